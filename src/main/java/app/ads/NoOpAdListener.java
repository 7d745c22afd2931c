package app.ads;

/** Listener that ignores its callback. */
public final class NoOpAdListener implements b.b.b.a.a.q.c {
  /**
   * The b_2 argument is ignored; nothing is done.
   */
  @Override
  public void a(b.b.b.a.a.q.b_2 reward) {}
}
