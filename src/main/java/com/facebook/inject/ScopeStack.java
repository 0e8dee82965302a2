/*
 * Each thread gets its own stack of scope annotations, created on first use. Binding pushes
 * Singleton while it makes a singleton and pops it afterwards.
 */
package com.facebook.inject;

import java.lang.annotation.Annotation;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The scopes the current thread is creating an instance in, innermost last.
 */
public class ScopeStack {
  private static final ThreadLocal<ScopeStack> STACKS = ThreadLocal.withInitial(ScopeStack::new);

  private final Deque<Class<? extends Annotation>> scopes = new ArrayDeque<>();

  public static ScopeStack get() {
    return STACKS.get();
  }

  public void push(Class<? extends Annotation> scope) {
    scopes.push(scope);
  }

  public void pop(Class<? extends Annotation> scope) {
    // The scope is compared by identity with the top of the stack. Popping the wrong scope throws,
    // and so does popping an empty stack, where peek gives null.
    if (scopes.peek() != scope) {
      throw new IllegalStateException("Leaving scope " + scope.getName() + " while in " + scopes.peek());
    }
    scopes.pop();
  }
}
