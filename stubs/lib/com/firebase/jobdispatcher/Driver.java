// Stand-in for Firebase JobDispatcher's Driver (not served here): the scheduler behind a
// FirebaseJobDispatcher.
package com.firebase.jobdispatcher;

public interface Driver {
    /** Returns FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS once the job is scheduled. */
    int schedule(Job job);
}
