/*
 * A start and end time pair. ApiEventMapper reads both as seconds and multiplies them by 1000 to
 * build Date values.
 */
package com.zenrator.android.data.api.model;

public final class ApiDate implements ApiModel {
    private final long end_time;
    private final long start_time;

    public ApiDate(long start_time, long end_time) {
        this.start_time = start_time;
        this.end_time = end_time;
    }

    public final long getEnd_time() {
        return this.end_time;
    }

    public final long getStart_time() {
        return this.start_time;
    }
}
