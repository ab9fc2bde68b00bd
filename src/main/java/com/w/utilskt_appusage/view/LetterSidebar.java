/*
 * A vertical strip showing 24 hour labels, from "0:00" to "23:00". A touch or drag picks the label
 * under the finger. The listener is told when a touch starts and ends, and once each time the
 * picked index changes. The picked label is drawn highlighted until the finger lifts.
 */
package com.w.utilskt_appusage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical index of labels (the hours of the day); touching or dragging picks one.
 */
public class LetterSidebar extends View {

    /**
     * onTouchChanged(true) comes on press and onTouchChanged(false) on release or cancel.
     * onLetterSelected comes in between.
     */
    public interface OnLetterChangeListener {
        void onTouchChanged(boolean touched);

        void onLetterSelected(int index, String letter);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 means nothing is picked, so no label is highlighted.
     */
    private int selected = -1;

    public LetterSidebar(Context context) {
        this(context, null);
    }

    public LetterSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The labels are built once here and never changed.
        for (int hour = 0; hour < 24; hour++) {
            letters.add(hour + ":00");
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is 10 sp, scaled by the user's font setting.
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangedListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each label gets an equal slice of the height. For example, 480 px over 24 labels gives
        // 20 px each.
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == selected ? Color.parseColor("#FF643A") : Color.GRAY);
            // Subtracting half of descent plus ascent moves the baseline so the text sits centred
            // in its slice.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        // For example, y = 105 in a 480 px view gives 105 / 480 × 24 = 5.25, which rounds down to
        // index 5, "5:00".
        int index = (int) (event.getY() / getHeight() * letters.size());
        // A drag above or below the view is clamped to the first or last label.
        index = Math.max(0, Math.min(letters.size() - 1, index));
        switch (event.getAction()) {
            // The touch-start call comes before the first selection, so listeners learn of the
            // touch first.
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchChanged(true);
                }
                select(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                select(index);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing clears the highlight but does not report a selection.
                selected = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchChanged(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(int index) {
        // Moving within the same label does not repeat the callback.
        if (index != selected) {
            selected = index;
            invalidate();
            if (listener != null) {
                listener.onLetterSelected(index, letters.get(index));
            }
        }
    }
}
