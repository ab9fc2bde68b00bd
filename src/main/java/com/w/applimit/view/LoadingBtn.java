/*
 * A button that shows a spinner and disables itself when clicked. performClick starts the spinner
 * before the click listener runs, so the listener can call stopLoading. stopLoading removes the
 * spinner and enables the button again.
 */
package com.w.applimit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * A button that spins and stays disabled from its click until stopLoading is called.
 */
public class LoadingBtn extends AppCompatButton {

    /**
     * Built on the first startLoading and reused after that.
     */
    private CircularProgressDrawable progress;

    public LoadingBtn(Context context) {
        super(context);
    }

    public LoadingBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // Loading starts before super.performClick, so the listener already sees the button
        // disabled.
        startLoading();
        return super.performClick();
    }

    public void startLoading() {
        if (progress == null) {
            progress = new CircularProgressDrawable(getContext());
            // The stroke is 3 dp, converted to pixels.
            progress.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            // The spinner's colour is taken from the text colour at its first start and is not
            // updated later.
            progress.setColorSchemeColors(getCurrentTextColor());
            int size = (int) getTextSize();
            // setCompoundDrawables uses the drawable's own bounds, so they are set here, a square
            // the size of the text in pixels.
            progress.setBounds(0, 0, size, size);
        }
        // Disabling blocks further clicks until stopLoading runs.
        setEnabled(false);
        setCompoundDrawables(progress, null, null, null);
        progress.start();
    }

    public void stopLoading() {
        if (progress != null) {
            progress.stop();
        }
        // The drawable is removed even when it was never created, so stopLoading also works
        // without a prior start.
        setCompoundDrawables(null, null, null, null);
        setEnabled(true);
    }
}
