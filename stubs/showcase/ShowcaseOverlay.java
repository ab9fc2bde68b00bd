// Stand-in for the showcase overlay library's overlay view: dims the screen, cuts a hole around the target and
// shows a text under it; a touch dismisses it when allowed.
package showcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import shape.CircleShape;
import shape.Shape;
import target.ViewTarget;

/**
 * A single-use showcase is recorded as shown in this stub only when it is dismissed, so a showcase
 * that is shown but never dismissed appears again. The library's view records it as fired as soon
 * as show succeeds. This stub also draws no dismiss button, so it closes only on a touch when
 * dismissOnTouch is set.
 */
@SuppressLint("ViewConstructor")
public class ShowcaseOverlay extends View {
    private static final String PREFS = "material_showcaseview_prefs";

    public int maskColor = Color.parseColor("#dd335075");
    public boolean dismissOnTouch;
    public boolean fadeIn;
    public String title;
    public String contentText;
    public ViewTarget target;
    public Shape shape;
    public String singleUseId;
    private final Paint erase = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public ShowcaseOverlay(Context context) {
        super(context);
        erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        float density = context.getResources().getDisplayMetrics().density;
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(22 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(16 * density);
    }

    public static boolean hasShown(Context context, String id) {
        return id != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("status_" + id, 0) == -1;
    }

    /**
     * Adds the overlay over the activity's content, unless it is single-use and was shown before.
     */
    public boolean show(Activity activity) {
        if (hasShown(activity, singleUseId) || target == null) {
            return false;
        }
        if (shape == null) {
            shape = new CircleShape(0, 0, 0, 0);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (fadeIn) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(300).start();
        }
        return true;
    }

    public void dismiss() {
        if (singleUseId != null) {
            getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("status_" + singleUseId, -1).apply();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mask = new Canvas(bitmap);
        mask.drawColor(maskColor);
        Rect bounds = target.getBounds();
        int[] self = new int[2];
        getLocationOnScreen(self);
        bounds.offset(-self[0], -self[1]);
        shape.draw(mask, erase, bounds);
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        int width = Math.max(1, getWidth() - 2 * margin);
        float y = bounds.centerY() + shape.getHeight(bounds) + margin;
        if (title != null && !title.isEmpty()) {
            StaticLayout layout = new StaticLayout(title, titlePaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            y = drawText(canvas, layout, margin, y);
        }
        if (contentText != null && !contentText.isEmpty()) {
            drawText(canvas, new StaticLayout(contentText, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false), margin, y);
        }
    }

    private float drawText(Canvas canvas, StaticLayout layout, float x, float y) {
        if (y + layout.getHeight() > getHeight()) {
            y = Math.max(0, getHeight() - layout.getHeight());
        }
        int saveId = canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restoreToCount(saveId);
        return y + layout.getHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }
}
