// Stand-in for Firebase JobDispatcher's Job (not served here): a job description, made by
// Job.Builder (from FirebaseJobDispatcher.newJobBuilder()).
package com.firebase.jobdispatcher;

/**
 * Unlike the library, this stub's setTrigger and getTrigger work only with execution-window
 * triggers, while the library's Builder takes any JobTrigger, such as Trigger.NOW, and build()
 * makes only the three checks shown.
 */
public final class Job implements JobParameters {
    private final Class<? extends JobService> service;
    private final String tag;
    private final JobTrigger.ExecutionWindowTrigger trigger;
    private final int lifetime;
    private final boolean recurring;
    private final int[] constraints;
    private final boolean replaceCurrent;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        trigger = builder.trigger;
        lifetime = builder.lifetime;
        recurring = builder.recurring;
        constraints = builder.constraints.clone();
        replaceCurrent = builder.replaceCurrent;
    }

    @Override
    public String getService() {
        return service.getName();
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public JobTrigger.ExecutionWindowTrigger getTrigger() {
        return trigger;
    }

    @Override
    public int getLifetime() {
        return lifetime;
    }

    @Override
    public boolean isRecurring() {
        return recurring;
    }

    @Override
    public int[] getConstraints() {
        return constraints.clone();
    }

    @Override
    public boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    Class<? extends JobService> serviceClass() {
        return service;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        /** Runs at once, like the real default Trigger.NOW. */
        private JobTrigger.ExecutionWindowTrigger trigger = Trigger.executionWindow(0, 0);
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private boolean recurring;
        private int[] constraints = new int[0];
        private boolean replaceCurrent;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(JobTrigger.ExecutionWindowTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints.clone();
            return this;
        }

        public Job build() {
            if (service == null) {
                throw new IllegalArgumentException("Job has no service");
            }
            if (tag == null) {
                throw new IllegalArgumentException("Job has no tag");
            }
            if (recurring && trigger.getWindowEnd() == 0) {
                throw new IllegalArgumentException("A recurring job needs a window end above 0");
            }
            return new Job(this);
        }
    }
}
