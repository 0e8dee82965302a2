package com.facebook.base.activity;

/**
 * The framework's own implementation of an activity, which overriders are handed.
 */
public interface FbActivitySuper {
}
