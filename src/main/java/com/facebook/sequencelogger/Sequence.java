/*
 * Defines chainable calls for timing a sequence's events. Each event is started by key and then
 * stopped, failed or cancelled by the same key, and annotations can be attached along the way. The
 * ...At forms also take an explicit time in nanoseconds, a nullable instance key and nullable
 * annotations. Every call returns a Sequence, so calls can be strung together.
 */
package com.facebook.sequencelogger;

import com.google.common.collect.ImmutableMap;

import javax.annotation.Nullable;

/**
 * A running sequence of timed events of one definition; each call returns the sequence for
 * chaining.
 */
public interface Sequence<T extends SequenceDefinition> {
  Sequence<T> startEvent(String key);

  Sequence<T> startEventAt(String key, @Nullable String instanceKey, @Nullable ImmutableMap<String, String> annotations, long timeNanos);

  Sequence<T> stopEvent(String key);

  Sequence<T> addAnnotations(String key, @Nullable ImmutableMap<String, String> annotations);

  Sequence<T> stopEventAt(String key, @Nullable String instanceKey, @Nullable ImmutableMap<String, String> annotations, long timeNanos);

  Sequence<T> failEvent(String key);

  Sequence<T> failEventAt(String key, @Nullable String instanceKey, @Nullable ImmutableMap<String, String> annotations, long timeNanos);

  Sequence<T> cancelEvent(String key);

  Sequence<T> addBooleanAnnotation(String key, boolean value);

  Sequence<T> addAnnotation(String key, String value);
}
