/*
 * Keeps a nesting count per thread: enter() adds one and exit() subtracts one, so enter, enter,
 * exit leaves 1 on that thread.
 */
package com.facebook.inject;

/**
 * The scope of the application's Context, entered around the creation of a context-bound
 * instance. Entries nest per thread; an exit without an entry is an error.
 */
public class ContextScope {
  private final ThreadLocal<Integer> depth = ThreadLocal.withInitial(() -> 0);

  public void enter() {
    depth.set(depth.get() + 1);
  }

  public void exit() {
    // Checked before decrementing, so the count never drops below 0.
    if (depth.get() == 0) {
      throw new IllegalStateException("ContextScope exited without being entered");
    }
    depth.set(depth.get() - 1);
  }
}
