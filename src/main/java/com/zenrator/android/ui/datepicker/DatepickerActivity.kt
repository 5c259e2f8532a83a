/*
 * Shows a calendar for picking a date range and keeps it in step with a presenter. User taps on
 * the calendar become a (start, end) pair of dates sent through setDateRange, and the presenter
 * pushes state back through render, which redraws the selection. The presenter comes from
 * DatepickerPresenterFactory, and onPresenterReady starts it with perform. The restoringSelection
 * flag is shared between render and the selection callback built in onCreate, so a restored
 * selection is not sent back to the presenter. The back, clear and apply controls only forward to
 * presenter methods.
 */
package com.zenrator.android.ui.datepicker

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.widget.Button
import android.widget.ImageView
import com.applikeysolutions.cosmocalendar.selection.RangeSelectionManager
import com.applikeysolutions.cosmocalendar.view.CalendarView
import com.ur.moscow.R
import kotlinx.android.synthetic.main.activity_datepicker.*
import me.zendalin.mvp.PresenterActivity
import me.zendalin.mvp.PresenterFactory

class DatepickerActivity : PresenterActivity<DatepickerPresenter, DatepickerView>(), DatepickerView {

    /**
     * lazy defers each view lookup to first use, which in onCreate comes after setContentView.
     */
    private val clearButton: Button by lazy { datepicker_clear_btn }
    private val backIcon: ImageView by lazy { datepicker_back_icon }
    private val applyButton: Button by lazy { datepicker_apply_btn }
    private val calendarView: CalendarView by lazy { datepicker_calendar }

    // Set while render() restores a selection, so the selection callback it triggers is skipped once
    private var restoringSelection = false

    override fun createPresenterFactory() = DatepickerPresenterFactory()

    class DatepickerPresenterFactory : PresenterFactory<DatepickerPresenter>() {
        override fun createPresenter() = DatepickerPresenterImpl()
    }

    /**
     * Rebuilds the selection from scratch: it clears it, toggles the start day, then toggles the
     * end day only if a start exists. So (null, X) shows no selection and (X, null) shows a single
     * day. The cast relies on the RangeSelectionManager assigned in onCreate; any other manager
     * type there would throw ClassCastException.
     */
    override fun render(viewState: DatepickerViewState) {
        timber.log.Timber.d("render")
        val selectionManager = calendarView.selectionManager as RangeSelectionManager
        val from = viewState.daterange.first
        val to = viewState.daterange.second
        selectionManager.clearSelections()
        from?.let {
            // Raised before each toggle because the callback clears it after skipping a single
            // call, so the second toggle needs it set again.
            restoringSelection = true
            selectionManager.toggleDay(com.applikeysolutions.cosmocalendar.model.Day(it))
            to?.let {
                restoringSelection = true
                selectionManager.toggleDay(com.applikeysolutions.cosmocalendar.model.Day(it))
            }
        }
        // Redraws the calendar so the rebuilt selection becomes visible.
        calendarView.update()
    }

    override fun onPresenterReady() {
        presenter?.perform()
    }

    override fun close() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_datepicker)

        with(calendarView) {
            val colorUrPrimaryText = ResourcesCompat.getColor(resources, R.color.text_primary, null)
            val colorUrSecondaryText = ResourcesCompat.getColor(resources, R.color.text_secondary_light, null)
            val colorUrPrimary = ResourcesCompat.getColor(resources, R.color.main_color, null)
            // Days from other months are drawn transparent, so hidden.
            val transparentColor = Color.TRANSPARENT

            setCalendarBackgroundColor(transparentColor)
            setMonthTextColor(colorUrPrimaryText)
            setDayTextColor(colorUrPrimaryText)
            setOtherDayTextColor(transparentColor)
            setWeekDayTitleTextColor(colorUrPrimaryText)
            setWeekendDayTextColor(colorUrPrimary)
            setCurrentDayIconRes(0)
            setCurrentDaySelectedIconRes(0)
            setSelectionType(2)
            setSelectedDayTextColor(Color.WHITE)
            setSelectedDayBackgroundColor(colorUrPrimary)
            setSelectedDayBackgroundStartColor(colorUrPrimary)
            setSelectedDayBackgroundEndColor(colorUrPrimary)

            // Installed after styling, and render depends on this exact type. The lambda runs on
            // selection changes and reports them unless restoringSelection is set, in which case
            // it only clears the flag.
            selectionManager = RangeSelectionManager {
                if (!restoringSelection) {
                    // The pair is (first selected, last other selected): selectedDays is in calendar
                    // order, so it is (start, end). With one day selected the second
                    // element is null, and with none both are null.
                    val firstSelectedDay = selectedDays.firstOrNull()
                    // Example: selected days A, B and C give the pair (A, C).
                    val lastOtherSelectedDay = selectedDays.findLast {
                        it != firstSelectedDay
                    }
                    presenter?.setDateRange(Pair(firstSelectedDay?.calendar?.time, lastOtherSelectedDay?.calendar?.time))
                } else {
                    restoringSelection = false
                }
            }
        }

        // Back goes through the presenter's closeView, and close finishes the
        // activity.
        backIcon.setOnClickListener { presenter?.closeView() }
        // Clear and apply only call the presenter; the activity changes no selection itself here.
        clearButton.setOnClickListener { presenter?.resetDateRange() }
        applyButton.setOnClickListener { presenter?.applyDateRange() }
    }

}
