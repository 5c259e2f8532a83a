/*
 * Stores one start and end date pair of an event as a db_event_dates row linked back to its
 * DbEvent. DbEvent's eager dates collection is filled from these rows.
 */
package com.zenrator.android.data.db.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(
        tableName = "db_event_dates"
)
public final class DbEventDate extends DbModel {
    @DatabaseField(
            generatedId = true
    )
    private long id;
    /**
     * DataType.DATE stores a java.util.Date value, and both dates may be null because nothing here
     * checks them.
     */
    @DatabaseField(
            dataType = DataType.DATE
    )
    private Date start_date;
    @DatabaseField(
            dataType = DataType.DATE
    )
    private Date end_date;
    /**
     * Only the event id is stored. Without auto-refresh, a loaded row's event has just its id
     * filled in.
     */
    @DatabaseField(
            foreign = true
    )
    private DbEvent event;


    public final Date getEnd_date() {
        return this.end_date;
    }

    public final DbEvent getEvent() {
        return this.event;
    }

    public final long getId() {
        return this.id;
    }

    public final Date getStart_date() {
        return this.start_date;
    }

    public final void setEnd_date(Date end_date) {
        this.end_date = end_date;
    }

    public final void setEvent(DbEvent event) {
        this.event = event;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setStart_date(Date start_date) {
        this.start_date = start_date;
    }
}
