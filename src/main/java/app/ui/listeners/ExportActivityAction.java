/*
 * A Kotlin function with no arguments. When invoked, it shows a dialog through DialogUtils.show
 * for the held ExportActivity, passing it an ExportLineAction built on the same activity, and
 * returns Unit.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

import app.dialog.DialogUtils;

public final class ExportActivityAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ExportActivity activity;

    public ExportActivityAction(ExportActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ExportActivity activity = this.activity;
        DialogUtils.show(activity, new ExportLineAction(activity));
        return kotlin.Unit.INSTANCE;
    }
}
