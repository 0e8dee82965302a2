/*
 * Runs one queued task from its owning PrioritySerialExecutorImpl per execution on the owner's
 * executor, so that owner never has more than one task in flight.
 */
package com.facebook.common.executors;

class PrioritySerialExecutorImpl$Worker implements Runnable {
    final PrioritySerialExecutorImpl owner;

    private PrioritySerialExecutorImpl$Worker(PrioritySerialExecutorImpl owner) {
        this.owner = owner;
    }

    PrioritySerialExecutorImpl$Worker(PrioritySerialExecutorImpl owner, byte unused) {
        this(owner);
    }

    // Runs one task, then reschedules itself while tasks remain.
    @Override
    public void run() {
        try {
            Runnable next = this.owner.pollNext();
            if (next != null) {
                next.run();
            }
        } finally {
            // Checked under the owner's lock, the same one enqueue holds, so a task added
            // concurrently either sees running true or is found here; rescheduling happens even if
            // the task threw.
            synchronized (this.owner) {
                if (this.owner.isEmpty()) {
                    this.owner.running = false;
                } else {
                    this.owner.executor.execute(this);
                }
            }
        }
    }
}
