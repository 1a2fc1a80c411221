/*
 * schedule cancels and replaces any earlier runnable for the same work id, then posts a new one
 * that logs and hands the spec to the processor when it fires. cancel removes and cancels the
 * pending runnable for an id, if there is one.
 */
package app.work.delay;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import java.util.HashMap;
import java.util.Map;

import app.work.model.WorkSpec;

/**
 * Keeps one pending {@link Runnable} per work id and starts the work once its
 * delay has passed.
 */
public class DelayedWorkTracker {
    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    final WorkProcessor processor;
    private final RunnableScheduler scheduler;
    /**
     * Keyed by work id. An entry is removed only by a reschedule or a cancel, never when its
     * runnable runs.
     */
    private final Map<String, Runnable> pending;
    public DelayedWorkTracker(WorkProcessor processor,
                              RunnableScheduler scheduler) {
        this.processor = processor;
        this.scheduler = scheduler;
        this.pending = new HashMap<>();
    }

    public void schedule(final WorkSpec workSpec) {
        // Rescheduling the same id first cancels the old runnable, so at most one start per id is
        // pending.
        Runnable runnable = pending.remove(workSpec.id);
        if (runnable != null) {
            scheduler.cancel(runnable);
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Logger.get().a(TAG, String.format("Scheduling work %s", workSpec.id));
                processor.startWork(workSpec);
            }
        };
        pending.put(workSpec.id, r);

        // A run time already in the past gives a negative delay: a next run time 500ms ago gives
        // -500.
        long delay = workSpec.calculateNextRunTime() - System.currentTimeMillis();
        scheduler.scheduleWithDelay(delay, r);
    }

    public void cancel(String workSpecId) {
        Runnable runnable = pending.remove(workSpecId);
        if (runnable != null) {
            scheduler.cancel(runnable);
        }
    }
}
