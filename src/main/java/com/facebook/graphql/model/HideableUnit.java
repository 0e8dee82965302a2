/*
 * Implementers receive a visibility state with a fetch time in milliseconds and a visible height.
 */
package com.facebook.graphql.model;

/**
 * A unit the viewer can hide.
 */
public interface HideableUnit {
  void updateStoryVisibility(long fetchTimeMs, HideableUnit$StoryVisibility storyVisibility, int visibleHeight);
}
