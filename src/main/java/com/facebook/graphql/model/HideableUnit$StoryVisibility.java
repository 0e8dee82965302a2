/*
 * The two visibility states passed to HideableUnit.updateStoryVisibility.
 */
package com.facebook.graphql.model;

/**
 * Whether a hideable unit shows, or the viewer hid it.
 */
public enum HideableUnit$StoryVisibility {
  VISIBLE,
  HIDDEN
}
