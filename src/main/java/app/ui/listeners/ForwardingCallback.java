package app.ui.listeners;

import b4.Logger;

/**
 * Forwards callbacks to an optional delegate, which may be null.
 */
public final class ForwardingCallback implements h2.d_2 {
    public final h2.d_2 delegate;

    public ForwardingCallback(Logger logger) {
        this.delegate = logger;
    }

    @Override
    public final void e() {
        h2.d_2 listener = this.delegate;
        if (listener != null) {
            listener.e();
        }
    }

    @Override
    public final void f(c2.n_2 event, e2.c_2 helper) {
        h2.d_2 listener = this.delegate;
        if (listener != null) {
            listener.f(event, helper);
        }
        if (event != null) {
            // b() is called on the event even when there is no delegate.
            event.b();
        }
    }
}
