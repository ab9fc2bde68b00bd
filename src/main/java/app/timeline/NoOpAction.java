/*
 * Zero-argument Kotlin function that does nothing and returns Unit; the shared INSTANCE is used as
 * a placeholder callback.
 */
package app.timeline;

public final class NoOpAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  public static final NoOpAction INSTANCE = new NoOpAction();

  public NoOpAction() {
    super(0);
  }

  @Override
  public final Object invoke() {
    return kotlin.Unit.INSTANCE;
  }
}
