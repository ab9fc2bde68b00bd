package app.ui.listeners;

import android.widget.TextView;

/**
 * Stores both incoming strings in the shared references and then rebinds the text view from them.
 */
public final class BindTextFieldsAction extends k5.d_2 implements j5.c_2 {
    public final k5.g_2<String> firstValue;

    public final k5.g_2<String> secondValue;

    public final TextView textView;

    public BindTextFieldsAction(TextView textView, k5.g_2 objectRef, k5.g_2 objectRef2) {
        this.firstValue = objectRef;
        this.secondValue = objectRef2;
        this.textView = textView;
    }

    @Override
    public final Object a(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        this.firstValue.a = str;
        this.secondValue.a = str2;
        AppInfoLoader.Companion.bindText(this.textView, this.firstValue, this.secondValue);
        return d5.e_2.a;
    }
}
