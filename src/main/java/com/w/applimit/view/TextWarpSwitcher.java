package com.w.applimit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.w.applimit.R;

/**
 * A TextSwitcher that slides its text in the direction of the change and reads back its text.
 */
public class TextWarpSwitcher extends TextSwitcher {

    public TextWarpSwitcher(Context context) {
        super(context);
    }

    public TextWarpSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence getText() {
        // The children must be TextViews. This returns "" before any child is shown.
        TextView current = (TextView) getCurrentView();
        return current == null ? "" : current.getText();
    }

    /** direction above 0 slides to the left, below 0 to the right, and -2 sets the text without animation. */
    public void switchText(int direction, CharSequence text) {
        // Checked before the sign test, so -2 never slides. A direction of 0 slides to the right.
        if (direction == -2) {
            setCurrentText(text);
            return;
        }
        // The animations are set on every call, because the direction may differ each time.
        if (direction > 0) {
            setInAnimation(getContext(), R.anim.slide_left_in);
            setOutAnimation(getContext(), R.anim.slide_left_out);
        } else {
            setInAnimation(getContext(), R.anim.slide_right_in);
            setOutAnimation(getContext(), R.anim.slide_right_out);
        }
        setText(text);
    }
}
