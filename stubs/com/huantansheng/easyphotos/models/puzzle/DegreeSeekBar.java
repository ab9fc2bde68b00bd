// Stand-in for EasyPhotos' DegreeSeekBar: a horizontal scale dragged to pick a value in a range.
package com.huantansheng.easyphotos.models.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DegreeSeekBar extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minValue = -45;
    private int maxValue = 45;
    private int currentDegrees;
    private float lastX;
    private ScrollingListener listener;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    public void setDegreeRange(int min, int max) {
        minValue = min;
        maxValue = max;
        setCurrentDegrees(currentDegrees);
    }

    public void setCurrentDegrees(int degrees) {
        currentDegrees = Math.max(minValue, Math.min(maxValue, degrees));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) Math.max(1, maxValue - minValue);
        float centerY = getHeight() / 2f;
        for (int v = minValue; v <= maxValue; v += 5) {
            float x = (v - minValue) * step;
            canvas.drawLine(x, centerY - (v % 15 == 0 ? 12 : 6), x, centerY, paint);
        }
        float x = (currentDegrees - minValue) * step;
        canvas.drawCircle(x, centerY, 6, paint);
        canvas.drawText(currentDegrees + "°", getWidth() / 2f, centerY + paint.getTextSize() + 6, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (listener != null) {
                    listener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float step = getWidth() / (float) Math.max(1, maxValue - minValue);
                int delta = (int) ((event.getX() - lastX) / Math.max(1f, step));
                if (delta != 0) {
                    lastX = event.getX();
                    setCurrentDegrees(currentDegrees + delta);
                    if (listener != null) {
                        listener.onScroll(currentDegrees);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onScrollEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
