/*
 * Shows the upcoming dates of one event, and when a date is tapped it opens a calendar insert
 * screen prefilled with that event. onCreate binds the list and adapter and routes date clicks to
 * the presenter. Once the presenter is ready, it receives the event read from the intent extra
 * "item", and the presenter then drives render and showEventDate through the view interface.
 */
package com.zenrator.android.ui.event.eventdates

import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.ur.moscow.R
import com.zenrator.android.ui.model.UiEvent
import com.zenrator.android.ui.model.UiEventDate
import kotlinx.android.synthetic.main.activity_more_dates.*
import me.zendalin.mvp.PresenterActivity
import me.zendalin.mvp.PresenterFactory

internal class EventDatesActivity : PresenterActivity<EventDatesActions, EventDatesView>(), EventDatesView {

    // views
    private val dateList: RecyclerView by lazy { eventdates_list }
    private val dateAdapter: DateAdapter by lazy { DateAdapter() }
    private val backIcon: ImageView by lazy { eventdates_close }

    override fun render(viewState: EventDatesViewState) {
        val list = viewState.event.upcomingDates

        // Only the event's upcomingDates are shown, and each render replaces the adapter's items.
        dateAdapter.setItems(list)
    }

    override fun showEventDate(event: UiEvent, date: UiEventDate) {
        val place = event.place
        // Location stays null when the event has no place; otherwise it joins title and address,
        // for example title "Hall" and address "Main St 1" become "Hall, Main St 1".
        val location = if (place == null) null else place.title + ", " + place.address

        // ACTION_INSERT on the events URI asks a calendar app for a new-event form, with begin and
        // end taken from the time values of the date's start and end.
        startActivity(Intent(Intent.ACTION_INSERT)
                .setData(Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, date.startDate.time)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, date.endDate.time)
                .putExtra(Events.TITLE, event.title)
                .putExtra(Events.DESCRIPTION, event.description)
                .putExtra(Events.EVENT_LOCATION, location)
        )
    }

    override fun onPresenterReady() {
        // The caller must have put a Serializable UiEvent under "item", or the cast fails; with no
        // presenter, the call is skipped.
        presenter?.onEventSelected(intent.getSerializableExtra("item") as UiEvent)
    }

    override fun createPresenterFactory() = object : PresenterFactory<EventDatesActions>() {
        override fun createPresenter(): EventDatesPresenter = EventDatesPresenter()
    }

    /**
     * The close icon also calls this, so both paths end the screen through finish().
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_more_dates)

        dateList.adapter = dateAdapter
        dateList.layoutManager = LinearLayoutManager(this)
        dateList.setHasFixedSize(true)
        // The presenter is looked up when the tap happens, so a tap with a null presenter does
        // nothing.
        dateAdapter.setOnDateClickListener { presenter?.onDateSelected(it) }

        backIcon.setOnClickListener { onBackPressed() }

    }
}
