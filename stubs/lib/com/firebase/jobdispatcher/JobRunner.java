// Part of the stand-in for Firebase JobDispatcher (not served here): keeps the scheduled jobs,
// one per tag, and runs each on the main looper (so Robolectric's ShadowLooper.idleFor moves
// them on) once its window opens and its constraints hold.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

final class JobRunner {
    /** While a constraint does not hold, it is checked again after this long. */
    private static final long RECHECK_MILLIS = 30_000L;
    /** A one-off job asking to be rescheduled waits 30 s, doubling each time, up to an hour. */
    private static final long INITIAL_BACKOFF_MILLIS = 30_000L;
    private static final long MAX_BACKOFF_MILLIS = 3_600_000L;

    private static final Map<String, JobRunner> SCHEDULED = new HashMap<>();

    private final Context context;
    private final Job job;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable start = this::start;

    // Read and written on the main thread once scheduled.
    private long periodStart;
    private int retries;
    private JobService running;

    private JobRunner(Context context, Job job) {
        this.context = context;
        this.job = job;
    }

    /**
     * An earlier job with the same tag is stopped and replaced when the new job says so;
     * otherwise the earlier job stays and the new one is dropped.
     */
    static int schedule(Context context, Job job) {
        JobRunner runner = new JobRunner(context, job);
        JobRunner previous;
        synchronized (SCHEDULED) {
            previous = SCHEDULED.get(job.getTag());
            if (previous != null && !job.shouldReplaceCurrent()) {
                return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
            }
            SCHEDULED.put(job.getTag(), runner);
        }
        if (previous != null) {
            previous.stop();
        }
        runner.periodStart = SystemClock.uptimeMillis();
        runner.handler.postAtTime(runner.start, runner.periodStart + runner.windowStartMillis());
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }

    static Job scheduledJob(String tag) {
        synchronized (SCHEDULED) {
            JobRunner runner = SCHEDULED.get(tag);
            return runner == null ? null : runner.job;
        }
    }

    /** Called by JobService.jobFinished, from any thread. */
    void jobFinished(JobService service, boolean needsReschedule) {
        handler.post(() -> finish(service, needsReschedule));
    }

    private long windowStartMillis() {
        return job.getTrigger().getWindowStart() * 1000L;
    }

    private boolean isCurrent() {
        synchronized (SCHEDULED) {
            return SCHEDULED.get(job.getTag()) == this;
        }
    }

    private void stop() {
        handler.removeCallbacks(start);
        handler.post(() -> {
            JobService service = running;
            if (service != null) {
                running = null;
                service.onStopJob(job);
                service.onDestroy();
            }
        });
    }

    private void start() {
        if (!isCurrent()) {
            return;
        }
        if (!constraintsHold()) {
            handler.postDelayed(start, RECHECK_MILLIS);
            return;
        }
        JobService service;
        try {
            service = job.serviceClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + job.getService(), e);
        }
        service.attach(context, this);
        service.onCreate();
        running = service;
        if (!service.onStartJob(job)) {
            finish(service, false);
        }
    }

    /**
     * A recurring job runs once per period of windowEnd seconds, windowStart seconds into it;
     * needsReschedule only retries a one-off job.
     */
    private void finish(JobService service, boolean needsReschedule) {
        if (running != service) {
            return;
        }
        running = null;
        service.onDestroy();
        long now = SystemClock.uptimeMillis();
        synchronized (SCHEDULED) {
            if (SCHEDULED.get(job.getTag()) != this) {
                return;
            }
            if (!job.isRecurring() && !needsReschedule) {
                SCHEDULED.remove(job.getTag());
                return;
            }
        }
        if (job.isRecurring()) {
            long periodMillis = job.getTrigger().getWindowEnd() * 1000L;
            periodStart = Math.max(periodStart + periodMillis, now - windowStartMillis());
            handler.postAtTime(start, periodStart + windowStartMillis());
        } else {
            long delay = Math.min(INITIAL_BACKOFF_MILLIS << Math.min(retries, 7), MAX_BACKOFF_MILLIS);
            retries++;
            handler.postAtTime(start, now + delay);
        }
    }

    private boolean constraintsHold() {
        for (int constraint : job.getConstraints()) {
            switch (constraint) {
                case Constraint.ON_ANY_NETWORK:
                    if (!networkConnected()) {
                        return false;
                    }
                    break;
                case Constraint.ON_UNMETERED_NETWORK:
                    if (!networkConnected() || connectivity().isActiveNetworkMetered()) {
                        return false;
                    }
                    break;
                case Constraint.DEVICE_CHARGING:
                    BatteryManager battery =
                            (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                    if (battery == null || !battery.isCharging()) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private boolean networkConnected() {
        NetworkInfo info = connectivity().getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
