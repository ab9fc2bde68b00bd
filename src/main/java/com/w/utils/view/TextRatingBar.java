/*
 * Draws a horizontal scale of labels from a string array, with a tick per label, a colored line up
 * to the selected tick, a gray line after it and a round thumb on top. onMeasure derives the
 * origin, step width and both y positions, and onDraw and onTouchEvent read those fields, so a
 * measure pass must come first. A touch down or move selects the first tick within 100 pixels and
 * redraws. When a listener is set, it also saves the rating under "font_size" and posts a font
 * scale update to the listener's activity.
 */
package com.w.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.w.applimit.ui.FontThemeActivity;
import com.w.utils.R$styleable;

import app.ui.listeners.FontRatingListener;
import app.ui.listeners.FontScaleRunnable;
import app.util.PreferencesHelper;
import app.util.ScreenUtils;

public class TextRatingBar extends View {
    public final Paint paint = new Paint();
    public final int activeColor;
    public final int labelCount;
    public final String[] labels;
    public int rating; // 最大为labels.lenth - 1
    public OnRatingListener listener;
    public int originX;
    public int baselineY;
    public int textY;
    public int stepWidth;
    public final int tickHalfHeight;
    public final int textSize = ScreenUtils.dpToPx(15);
    public final int strokeWidth = ScreenUtils.dpToPx(1);
    public final int thumbRadius = ScreenUtils.dpToPx(5);

    public TextRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        labels = context.getResources().getStringArray(2130903047);
        labelCount =  labels.length;
        rating = 0;
        tickHalfHeight = ScreenUtils.dpToPx(3);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.TextRatingBar);
        // Index 0 is the only attribute in the styleable array; opaque red is used when the layout
        // gives none, and recycle releases the TypedArray.
        activeColor = typedArray.getColor(0, 0xFFFF0000);
        typedArray.recycle();
    }

    public int getRating() {
        return rating;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        // 标尺完全显示之前未经过的地方less的paint
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(activeColor);
        // Example: with stepWidth 100 and rating 2, the active line ends at originX + 200, the
        // third tick.
        canvas.drawLine(originX, baselineY, originX + stepWidth * rating, baselineY, paint);
        for (int count = 0; count < labelCount; count++) {
            // 标尺paint
            paint.setColor(activeColor);
            canvas.drawLine(originX + count * stepWidth, baselineY - tickHalfHeight, originX + count * stepWidth, baselineY + tickHalfHeight, paint);

            // 标注字paint
            paint.setColor(rating == count ? activeColor : Color.BLACK);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(labels[count], (originX + count * stepWidth), textY, paint);
        }
        // 标尺完全显示之前未经过的地方more的paint
        paint.setColor(Color.GRAY);
        canvas.drawLine(originX + stepWidth * rating, baselineY, originX + stepWidth * (labelCount - 1), baselineY, paint);

        // 圆paint
        // 把圆最后画
        paint.setColor(activeColor);
        canvas.drawCircle(originX + stepWidth * rating, baselineY, thumbRadius, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: width 400 with 20 padding on each side gives originX 20; four labels give
        // stepWidth (400 - 40) / 3 = 120. A single label divides by zero and throws
        // ArithmeticException.
        originX = ((getPaddingLeft() + getPaddingRight()) / 2);
        // drawText treats y as the text baseline, so labels rise upward from the top padding line.
        textY = getPaddingTop();
        stepWidth = ((getMeasuredWidth() - 2 * originX) / (-1 + labelCount));
        baselineY = getMeasuredHeight() - getPaddingBottom();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE, so dragging keeps updating the selection;
        // up and cancel change nothing.
        if (event.getAction() == 0 || event.getAction() == 2) {
            float x = event.getX();
            for (int count = 0; count < labelCount; count++) {
                // The radius is a fixed 100 raw pixels, not dp; where the ranges of two ticks
                // overlap, the lower index wins because the loop stops at the first match.
                if (Math.abs(originX + count * stepWidth - x) < 100F) {
                    setRating(count);
                    // Any listener is cast to FontRatingListener, so another implementation throws
                    // ClassCastException here.
                    if (listener != null) {
                        // Saves the chosen size and applies the matching font scale on the preview
                        FontRatingListener ratingListener = (FontRatingListener) listener;
                        float primaryTextSize = ratingListener.primaryTextSize;
                        float secondaryTextSize = ratingListener.secondaryTextSize;
                        FontThemeActivity activity = ratingListener.activity;
                        PreferencesHelper.getInstance().putInt(rating, "font_size");
                        // Rating 0 maps to 0.8, 1 to 1.0, 2 to 1.3 and 3 to 1.6; any other value
                        // also falls through to 0.8.
                        float scale = rating != 1 ? rating != 2 ? rating != 3 ? 0.8F : 1.6F : 1.3F : 1.0F;
                        ((TextView) activity.findCachedViewById(2131296572)).post(new FontScaleRunnable(activity, primaryTextSize, scale, secondaryTextSize, rating));
                    }
                    // Leaves the loop so that one event selects one tick and triggers at most one
                    // save and one post.
                    break;
                }
            }
        }
        // Returning true even for ignored actions keeps the view receiving the move events that
        // follow a down.
        return true;
    }

    public void setRating(int rating) {
        this.rating = rating;
        // The change is not drawn until invalidate schedules a new onDraw.
        invalidate();
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; the touch handler uses it only as a type to cast.
     */
    public interface OnRatingListener {
    }
}
