/*
 * UNSET marks a value that is not known yet, kept apart from YES and NO.
 */
package com.facebook.common.util;

/**
 * A boolean that may not be known yet.
 */
public enum TriState {
  YES,
  NO,
  UNSET
}
