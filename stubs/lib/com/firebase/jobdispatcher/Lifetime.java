// Stand-in for Firebase JobDispatcher's Lifetime (not served here): how long a job stays
// scheduled. The stand-in keeps jobs in memory, so either way they end with the process.
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int UNTIL_NEXT_BOOT = 1;
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
