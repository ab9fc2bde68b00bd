package app.icons;

import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.listeners.OpenUserAgreementAction;
import d5.Unit;
import j5.Function0;
import k5.NullChecks;

/**
 * Span that runs its action when the text is tapped, here the user-agreement action.
 */
public final class InvokeClickSpan extends ClickableSpan {
    public final Function0<Unit> action;

    public InvokeClickSpan(OpenUserAgreementAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View widget) {
        NullChecks.checkParameterNotNull(widget, "widget");
        action.invoke();
    }
}
