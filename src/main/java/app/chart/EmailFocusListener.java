package app.chart;

import android.view.View;

import com.w.applimit.view.EmailAutoCompleteTextView;

// Re-runs the suggestion filter when the field gains focus and already holds text.
public final class EmailFocusListener implements View.OnFocusChangeListener {

    public final EmailAutoCompleteTextView textView;

    public EmailFocusListener(EmailAutoCompleteTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String s = textView.getText().toString();
            // A blank field is skipped, so focusing an empty field shows no suggestions.
            if (!"".equals(s))
                textView.performFiltering(s, 0);
        }
    }
}
