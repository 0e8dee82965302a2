/*
 * Serializes tasks onto an underlying Executor in priority order: one queue per
 * PrioritySerialExecutor$Priority value and a single worker that drains them one task per run. The
 * running flag, guarded by this object's lock, keeps that worker scheduled at most once at a time;
 * the worker clears the flag when all queues are empty.
 */
package com.facebook.common.executors;

import com.google.common.collect.Lists;

import java.util.Queue;
import java.util.concurrent.Executor;

public class PrioritySerialExecutorImpl implements PrioritySerialExecutor {
    private static final Class<?> TAG = PrioritySerialExecutorImpl.class;
    private final Queue<Runnable>[] queues;
    private int numPriorities;
    final Executor executor;
    private final PrioritySerialExecutorImpl$Worker worker = new PrioritySerialExecutorImpl$Worker(this, (byte) 0);
    boolean running = false;

    public PrioritySerialExecutorImpl(Executor executor) {
        this.executor = executor;
        int priorities = PrioritySerialExecutor$Priority.values().length;
        // One queue per priority, indexed by ordinal, so queue 0 is served first by pollNext.
        this.queues = new Queue[priorities];
        for (int i = 0; i < priorities; i++) {
            this.queues[i] = Lists.newLinkedList();
        }
        this.numPriorities = priorities;
    }

    @Override
    public synchronized void execute(Runnable runnable) {
        // Plain execute always uses NORMAL priority; enqueue is private, so nothing here queues at
        // any other level.
        enqueue(runnable, PrioritySerialExecutor$Priority.NORMAL);
    }

    private synchronized void enqueue(Runnable runnable, PrioritySerialExecutor$Priority priority) {
        this.queues[priority.ordinal()].offer(runnable);
        scheduleWorker();
    }

    public final synchronized boolean isEmpty() {
        for (int i = 0; i < this.numPriorities; i++) {
            if (!this.queues[i].isEmpty()) {
                return false;
            }
        }
        return true;
    }

    // Takes the next task, highest priority (lowest ordinal) first.
    final synchronized Runnable pollNext() {
        for (int i = 0; i < this.numPriorities; i++) {
            Runnable runnable = this.queues[i].poll();
            if (runnable != null) {
                return runnable;
            }
        }
        return null;
    }

    private synchronized void scheduleWorker() {
        // Only a task added while idle schedules the worker; later ones just queue, and the worker
        // reschedules itself until the queues drain.
        if (!this.running && !isEmpty()) {
            this.running = true;
            this.executor.execute(this.worker);
        }
    }
}
