/*
 * Two-argument callback that stores each pair of strings it receives into ObjectRef holders shared
 * with its creator, then redraws the range text on a TextView from those holders.
 */
package app.ui.listeners;

import android.widget.TextView;

public final class BindTextFieldsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.internal.Ref.ObjectRef<String> firstValue;

    public final kotlin.jvm.internal.Ref.ObjectRef<String> secondValue;

    public final TextView textView;

    public BindTextFieldsAction(TextView textView, kotlin.jvm.internal.Ref.ObjectRef objectRef, kotlin.jvm.internal.Ref.ObjectRef objectRef2) {
        super(2);
        this.firstValue = objectRef;
        this.secondValue = objectRef2;
        this.textView = textView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        // The values go into the shared refs before setRangeText runs, because setRangeText reads
        // the refs rather than the raw arguments.
        this.firstValue.element = str;
        this.secondValue.element = str2;
        LimitDialogHolder.LimitDialogs.setRangeText(this.textView, this.firstValue, this.secondValue);
        return kotlin.Unit.INSTANCE;
    }
}
