package app.timeline;

/**
 * Shared do-nothing action used before any refresh has been scheduled.
 */
public final class NoOpAction extends k5.d_2 implements j5.a_2 {
  public static final NoOpAction INSTANCE = new NoOpAction();

  public NoOpAction() {
  }

  @Override
  public final Object invoke() {
    return d5.e_2.a;
  }
}
