/*
 * Single-method contract for releasing the resources an object holds.
 */
package com.facebook.common.dispose;

/**
 * Something that holds resources until it is disposed of.
 */
public interface ListenableDisposable {
  void dispose();
}
