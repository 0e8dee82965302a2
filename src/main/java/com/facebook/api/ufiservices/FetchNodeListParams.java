/*
 * Immutable page request: how many items to fetch and the cursor to fetch after.
 */
package com.facebook.api.ufiservices;

/**
 * Which page of a feedback's comments or likers to fetch.
 */
public class FetchNodeListParams {
  public final int count;
  public final String afterCursor;

  public FetchNodeListParams(int count, String afterCursor) {
    this.count = count;
    this.afterCursor = afterCursor;
  }
}
