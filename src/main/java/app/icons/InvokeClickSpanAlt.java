/*
 * A clickable text span that runs its stored no-argument action on each tap; the constructor takes
 * an OpenPrivacyPolicyAction.
 */
package app.icons;

import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.listeners.OpenPrivacyPolicyAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeClickSpanAlt extends ClickableSpan {
    public final Function0<Unit> action;

    public InvokeClickSpanAlt(OpenPrivacyPolicyAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View widget) {
        // Throws when given a null view; the view is not otherwise used.
        Intrinsics.checkNotNullParameter(widget, "widget");
        action.invoke();
    }
}
