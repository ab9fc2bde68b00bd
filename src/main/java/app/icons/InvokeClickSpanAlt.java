package app.icons;

import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.listeners.OpenPrivacyPolicyAction;
import d5.Unit;
import j5.Function0;
import k5.NullChecks;

/**
 * Span that runs its action when the text is tapped, here the privacy-policy action.
 */
public final class InvokeClickSpanAlt extends ClickableSpan {
    public final Function0<Unit> action;

    public InvokeClickSpanAlt(OpenPrivacyPolicyAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View widget) {
        NullChecks.checkParameterNotNull(widget, "widget");
        action.invoke();
    }
}
