/*
 * Declaration order sets run order, so reordering these constants changes which tasks run first.
 */
package com.facebook.common.executors;

/**
 * Task priorities; a lower ordinal runs first.
 */
public enum PrioritySerialExecutor$Priority {
  HIGH,
  NORMAL,
  LOW
}
