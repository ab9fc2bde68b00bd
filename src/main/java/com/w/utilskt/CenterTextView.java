/*
 * When gravity is exactly 17, Gravity.CENTER, moves compound drawables toward the text after the
 * normal draw. It measures the text bounds, takes drawable sizes, padding and text size from the
 * view size, halves what is left and subtracts the drawable padding. Each present drawable then
 * gets bounds shifted by that offset.
 */
package com.w.utilskt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class CenterTextView extends AppCompatTextView {

    private Rect rect;

    /**
     * Created on first use and reused by every draw, so onDraw does not allocate a new Rect each
     * time.
     */
    private final Rect getRect() {
        if (rect == null) {
            rect = new Rect();
        }
        return rect;
    }

    protected CenterTextView() {
        super(null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only exact equality passes, so gravity with extra flags, such as center plus start,
        // leaves drawables unchanged.
        if (!(this.getGravity() == 17)) {
            return;
        }

        String str = getText().toString();
        getPaint().getTextBounds(str, 0, str.length(), getRect());
        int width = getRect().width();
        int height = getRect().height();
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0], drawableTop = drawables[1], drawableRight = drawables[2], drawableBottom = drawables[3];
        // Example: width 300, left drawable 40, padding 10 and 10, text 100 gives (300 - 40 - 20 -
        // 100) / 2 = 70; drawable padding 8 then makes it 62.
        int horizontalOffset = (getWidth() - (drawableLeft != null ? drawableLeft.getIntrinsicWidth() : 0) - (drawableRight != null ? drawableRight.getIntrinsicWidth() : 0) - getPaddingLeft() - getPaddingRight() - width) / 2;
        int verticalOffset = (getHeight() - (drawableTop != null ? drawableTop.getIntrinsicHeight() : 0) - (drawableBottom != null ? drawableBottom.getIntrinsicHeight() : 0) - getPaddingTop() - getPaddingBottom() - height) / 2;

        horizontalOffset -= getCompoundDrawablePadding();
        verticalOffset -= getCompoundDrawablePadding();

        // 让图片居中显示，又不影响padding
        if (drawableLeft != null) {
            drawableLeft.setBounds(horizontalOffset, 0, horizontalOffset + drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        }

        if (drawableRight != null) {
            // The right drawable moves by the negative offset, mirroring the left shift toward the
            // centered text.
            drawableRight.setBounds(-horizontalOffset, 0, -horizontalOffset + drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
        }

        if (drawableTop != null) {
            drawableTop.setBounds(0, verticalOffset, drawableTop.getIntrinsicWidth(), verticalOffset + drawableTop.getIntrinsicHeight());
        }

        if (drawableBottom != null) {
            drawableBottom.setBounds(0, -verticalOffset, drawableBottom.getIntrinsicWidth(), -verticalOffset + drawableBottom.getIntrinsicHeight());
        }
    }

}
