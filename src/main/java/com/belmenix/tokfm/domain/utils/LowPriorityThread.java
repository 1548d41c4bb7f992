/*
 * Named thread set to minimum priority before it starts, so the scheduler favours other threads.
 */
package com.belmenix.tokfm.domain.utils;

public class LowPriorityThread extends Thread {
    public LowPriorityThread(Runnable runnable, String threadName) {
        super(runnable, threadName);
        this.setPriority(Thread.MIN_PRIORITY);
    }
}
