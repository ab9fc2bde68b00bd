/*
 * Chart selection listener that passes both selection and clearing events on to an optional
 * delegate. With a null delegate, clearing does nothing and selection only reads the entry's y
 * value.
 */
package app.ui.listeners;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public final class ForwardingCallback implements OnChartValueSelectedListener {
    public final OnChartValueSelectedListener delegate;

    public ForwardingCallback(OnChartValueSelectedListener listener) {
        this.delegate = listener;
    }

    @Override
    public final void onNothingSelected() {
        OnChartValueSelectedListener listener = this.delegate;
        // The delegate is null-checked on every call, so the wrapper can be built without one.
        if (listener != null) {
            listener.onNothingSelected();
        }
    }

    @Override
    public final void onValueSelected(Entry event, Highlight helper) {
        OnChartValueSelectedListener listener = this.delegate;
        if (listener != null) {
            listener.onValueSelected(event, helper);
        }
        if (event != null) {
            // getY() is called on the event even when there is no delegate.
            event.getY();
        }
    }
}
