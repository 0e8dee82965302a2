/*
 * Implements Sequence with every method ignoring its arguments and returning this same object.
 * Callers can therefore chain start, stop, fail, cancel and annotation calls without anything
 * being timed or recorded.
 */
package com.facebook.sequencelogger;

import com.google.common.collect.ImmutableMap;

import javax.annotation.Nullable;

/**
 * Has no fields, so none of its calls change any state.
 */
public class NoOpSequence<T extends SequenceDefinition> implements Sequence<T> {
  public final Sequence<T> startEvent(String key) {
    return this;
  }

  /**
   * The explicit timestamp, instance key and annotations are discarded like every other argument.
   */
  public final Sequence<T> startEventAt(String key, @Nullable String instanceKey, @Nullable ImmutableMap<String, String> annotations, long timeNanos) {
    return this;
  }

  public final Sequence<T> stopEvent(String key) {
    return this;
  }

  public final Sequence<T> addAnnotations(String key, @Nullable ImmutableMap<String, String> annotations) {
    return this;
  }

  public final Sequence<T> stopEventAt(String key, @Nullable String instanceKey, @Nullable ImmutableMap<String, String> annotations, long timeNanos) {
    return this;
  }

  public final Sequence<T> failEvent(String key) {
    return this;
  }

  public final Sequence<T> failEventAt(String key, @Nullable String instanceKey, @Nullable ImmutableMap<String, String> annotations, long timeNanos) {
    return this;
  }

  public final Sequence<T> cancelEvent(String key) {
    return this;
  }

  public final Sequence<T> addBooleanAnnotation(String key, boolean value) {
    return this;
  }

  public final Sequence<T> addAnnotation(String key, String value) {
    return this;
  }
}
