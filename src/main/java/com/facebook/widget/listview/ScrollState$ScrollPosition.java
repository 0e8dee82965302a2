/*
 * The coarse position TOP, MIDDLE or BOTTOM that ScrollState holds.
 */
package com.facebook.widget.listview;

/**
 * Where a list is scrolled to.
 */
public enum ScrollState$ScrollPosition {
  TOP,
  MIDDLE,
  BOTTOM
}
