/*
 * Shows the details of one event and acts as the view side of an MVP presenter, implementing
 * EventView. onCreate inflates the layout, wires each row's clicks to presenter calls and sets up
 * toolbar tinting, the enter transition and the scroll-driven title. onPresenterReady hands the
 * event from the "item" extra to the presenter and prepares the map, after which render fills the
 * screen and the other EventView methods open calendars, links, maps or other screens. isFavorite
 * and the bookmark icons are shared between render and the options menu through
 * invalidateOptionsMenu. Every lifecycle callback is forwarded to the MapView.
 */
package com.zenrator.android.ui.event

import android.annotation.TargetApi
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.support.constraint.ConstraintLayout
import android.support.customtabs.CustomTabsIntent
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.Toolbar
import android.text.format.DateUtils
import android.transition.Transition
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.maps.MapView
import com.ur.moscow.R.id as Ids
import com.zenrator.android.ui.event.eventdates.EventDatesActivity
import com.zenrator.android.ui.misc.formatDateRange
import com.zenrator.android.ui.misc.formatDateWithFlags
import com.zenrator.android.ui.misc.getActionBarHeight
import com.zenrator.android.ui.misc.hide
import com.zenrator.android.ui.misc.loadImage
import com.zenrator.android.ui.misc.map.MapController
import com.zenrator.android.ui.misc.DetailNavigationKt.openPlaceDetail
import com.zenrator.android.ui.misc.setLightStatusBar
import com.zenrator.android.ui.misc.setVisible
import com.zenrator.android.ui.misc.show
import com.zenrator.android.ui.misc.showToast
import com.zenrator.android.ui.misc.widget.CollapsingAppBarLayout
import com.zenrator.android.ui.misc.widget.DetailFieldView
import com.zenrator.android.ui.model.UiEvent
import com.zenrator.android.ui.model.UiPlace
import com.ur.moscow.R
import me.zendalin.mvp.PresenterActivity
import me.zendalin.mvp.PresenterFactory
import timber.log.Timber
import java.util.Date

class EventDetailActivity : PresenterActivity<EventActions, EventView>(), EventView {


    /**
     * Views are looked up lazily on first access, so none of these may be touched before
     * setContentView in onCreate.
     */
    private val eventAppBar: CollapsingAppBarLayout by lazy { findViewById<CollapsingAppBarLayout>(Ids.detail_appbar) }
    private val eventScrollView: NestedScrollView by lazy { findViewById<NestedScrollView>(Ids.detail_scroll_view) }

    private val eventImage: ImageView by lazy { findViewById<ImageView>(Ids.event_image) }
    private val eventTitle: TextView by lazy { findViewById<TextView>(Ids.event_title) }
    private val eventTag: TextView by lazy { findViewById<TextView>(Ids.event_tag) }

    private val eventDescriptionContainer: ViewGroup by lazy { findViewById<ConstraintLayout>(Ids.event_description_container) }
    private val eventDescription: TextView by lazy { findViewById<TextView>(Ids.event_description_text) }

    private val eventMap: MapView by lazy { findViewById<MapView>(Ids.event_map) }

    private val eventDate: DetailFieldView by lazy { findViewById<DetailFieldView>(Ids.event_date_field) }
    private val eventDateMore: Button by lazy { findViewById<Button>(Ids.event_date_more) }

    private val eventPlace: DetailFieldView by lazy { findViewById<DetailFieldView>(Ids.event_place_field) }
    private val eventTicket: DetailFieldView by lazy { findViewById<DetailFieldView>(Ids.event_ticket_field) }

    private val eventFbLink: DetailFieldView by lazy { findViewById<DetailFieldView>(Ids.event_fb_field) }
    private val eventSrcLink: DetailFieldView by lazy { findViewById<DetailFieldView>(Ids.event_src_field) }

    /**
     * Stays null until the map is ready, so showMap calls made earlier only toggle the view and
     * place no location.
     */
    private var mapController: MapController? = null

    /**
     * Set on each render and read by onCreateOptionsMenu to pick the filled or lined bookmark.
     */
    private var isFavorite: Boolean = false
    private var favoriteIcon: Drawable? = null
    private var unfavoriteIcon: Drawable? = null
    private var arrowBackIcon: Drawable? = null


    /**
     * The nested factory builds a fresh EventPresenter.
     */
    override fun createPresenterFactory() = EventDetailPresenterFactory()

    private fun setupSharedElementTransition() {
        // Shared element transitions exist only from API 21, so older devices show the content
        // without this animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Removes itself on end so the toolbar fade runs once; a cancelled transition leaves
            // the listener attached.
            window.sharedElementEnterTransition?.addListener(object : Transition.TransitionListener {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                override fun onTransitionEnd(transition: Transition) {
                    findViewById<Toolbar>(Ids.toolbar).animate().alpha(1f)
                    window.sharedElementEnterTransition.removeListener(this)
                }

                override fun onTransitionStart(transition: Transition) {
                    val dataLayout = findViewById<LinearLayout>(Ids.event_data_container)
                    dataLayout.alpha = 0f
                    // The data block starts one image height lower and slides up while fading in;
                    // with a 600 px image it starts 600 px down.
                    dataLayout.translationY = eventImage.height.toFloat()
                    dataLayout.animate().alpha(1f).translationY(0f)

                    val toolbar: Toolbar = findViewById(Ids.toolbar)
                    // The toolbar stays transparent until the transition ends and onTransitionEnd
                    // fades it back in.
                    toolbar.alpha = 0f
                }

                override fun onTransitionCancel(transition: Transition) {
                }

                override fun onTransitionPause(transition: Transition) {
                }

                override fun onTransitionResume(transition: Transition) {
                }
            })
        }
    }

    /**
     * Hides the data block and toolbar before super.onBackPressed runs, so they are already hidden
     * when the activity finishes.
     */
    private fun hideContentForBackPress() {
        val dataLayout = findViewById<LinearLayout>(Ids.event_data_container)
        dataLayout.hide()
        val toolbar: Toolbar = findViewById(Ids.toolbar)
        toolbar.hide()
    }

    /**
     * A null start hides the date row; a null end falls back to the start, so a one-day event
     * formats as the range (start, start).
     */
    private fun showDates(startDate: Date?, endDate: Date?) {
        if (startDate != null) {
            eventDate.show()

            eventDate.setPrimaryText(formatDateWithFlags(startDate, this, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY))
            val dateRange = Pair(startDate, endDate ?: startDate)
            eventDate.setSecondaryText(dateRange.formatDateRange(this))
        } else {
            eventDate.hide()
        }
    }

    /**
     * Both coordinates are needed; render calls this on every pass, so a render after the
     * controller exists can place the location.
     */
    private fun showMap(lat: Double?, lng: Double?) {
        if (lat != null && lng != null) {
            eventMap.show()

            mapController?.showLocation(lat, lng)
        } else {
            eventMap.hide()
        }
    }

    /**
     * A null or blank link hides the ticket row; otherwise the link is shown as its secondary
     * text.
     */
    private fun showTicket(link: String?, isFreeEvent: Boolean) {
        if (!link.isNullOrBlank()) {
            eventTicket.show()
            eventTicket.setSecondaryText(link)
        } else {
            eventTicket.hide()
        }
    }

    /**
     * With no place the row is hidden; otherwise it shows the title over the address.
     */
    private fun showPlace(place: UiPlace?) {
        if (place != null) {
            eventPlace.show()
            eventPlace.setPrimaryText(place.title)
            eventPlace.setSecondaryText(place.address)
        } else {
            eventPlace.hide()
        }
    }

    /**
     * A null or blank description hides the whole container, not just the text.
     */
    private fun showDescription(description: String?) {
        if (!description.isNullOrBlank()) {
            eventDescriptionContainer.show()
            eventDescription.text = description
        } else {
            eventDescriptionContainer.hide()
        }
    }

    /**
     * Runs on every collapse change: the status bar turns light when collapsed and the back arrow
     * is re-tinted. The menu refresh that re-tints the bookmark happens only when the toolbar has
     * a navigation icon.
     */
    private fun setToolbarCollapsed(isCollapsed: Boolean) {
        setLightStatusBar(isCollapsed)

        val tbToolbar = findViewById<Toolbar>(Ids.toolbar)
        tbToolbar.apply {
            navigationIcon?.let {
                DrawableCompat.setTintList(
                        it,
                        resolveIconTint()
                )
                invalidateOptionsMenu()
            }
        }
    }

    private fun showFacebookLink(link: String?) {
        if (!link.isNullOrBlank()) {
            eventFbLink.show()
            eventFbLink.setSecondaryText(link)
        } else {
            eventFbLink.hide()
        }
    }

    // White icons while the app bar is expanded over the image
    private fun resolveIconTint(normalColorIdRes: Int = R.color.gray_icon): ColorStateList? {
        // Expanded gives white whatever is passed; collapsed gives the argument, so the favorite
        // icon passes main_color and the others fall back to gray_icon.
        val colorId = if (!eventAppBar.isCollapsed) {
            R.color.white
        } else {
            normalColorIdRes
        }
        return ResourcesCompat.getColorStateList(resources, colorId, null)
    }

    /**
     * Same show-or-hide rule as the other link rows, for the origin URL.
     */
    private fun showSourceLink(link: String?) {
        if (!link.isNullOrBlank()) {
            eventSrcLink.show()
            eventSrcLink.setSecondaryText(link)
        } else {
            eventSrcLink.hide()
        }
    }

    /**
     * An empty title text marks the first render: only then are the fields filled. Later renders
     * refresh the map, tag, favorite state and error only, so other event changes are not redrawn.
     */
    override fun render(viewState: EventDetailViewState) {
        val event = viewState.event

        if (eventTitle.text.isEmpty()) {
            eventImage.loadImage(event.imageUrl, R.drawable.pic_placeholder_event)

            eventTitle.text = event.title
            // The activity title is kept for the scroll listener, which copies it to the action
            // bar once the title view scrolls away.
            title = event.title
            val nextEvent = event.nextDate
            showDescription(event.description)

            showDates(nextEvent?.startDate, nextEvent?.endDate)

            showPlace(event.place)

            event.place.let {
                showMap(it?.lat, it?.lon)
            }

            showTicket(event.ticketUrl, event.isFree)

            showFacebookLink(event.facebookUrl)
            showSourceLink(event.originUrl)

            // upcomingDates includes the date already shown, so three upcoming dates read as 2
            // more; one or none hides the button.
            val moreDatesCount = event.upcomingDates.size - 1
            if (moreDatesCount > 0) {
                eventDateMore.text = resources.getQuantityString(R.plurals.detail_more_dates, moreDatesCount, moreDatesCount)
            } else {
                eventDateMore.hide()
            }
        } else {
            event.place.let {
                showMap(it?.lat, it?.lon)
            }
        }

        // Only the first tag is shown; no tags, or a blank first tag, hides the view.
        val firstTag = event.tags.firstOrNull()
        eventTag.text = firstTag
        eventTag.setVisible(!firstTag.isNullOrBlank())

        this.isFavorite = event.isFavored
        // Makes onCreateOptionsMenu run again so the bookmark matches the new isFavorite.
        invalidateOptionsMenu()

        // Any non-null error shows the retry toast, again on each render that still carries it.
        viewState.error?.let { showToast(R.string.common_retry_connection_text) }
    }

    /**
     * Does nothing when the event has no next date. Times are passed as epoch milliseconds, and
     * the location reads as "title, address", or is null without a place.
     */
    override fun addToCalendar(event: UiEvent) {

        val placeTitle = event.place?.let {
            it.title + ", " + it.address
        }

        event.nextDate?.let {
            startActivity(Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it.startDate.time)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it.endDate.time)
                    .putExtra(CalendarContract.Events.TITLE, event.title)
                    .putExtra(CalendarContract.Events.DESCRIPTION, event.description)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, placeTitle))
        }
    }

    /**
     * Delegates to openPlaceDetail with this activity as the context.
     */
    override fun openPlace(place: UiPlace) {
        openPlaceDetail(this, place)
    }

    /**
     * Opens the URL in a Custom Tab with the primary color toolbar and the page title shown.
     */
    override fun openLink(url: String) {
        val otherAppsBuilder = CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setShowTitle(true)

        val build = otherAppsBuilder.build()
        build.launchUrl(this, Uri.parse(url))
    }

    override fun onPresenterReady() {
        // The event comes in as a Serializable under "item", the same key showMoreDates uses for
        // the dates screen.
        presenter?.onEventSelected(intent.getSerializableExtra("item") as UiEvent)

        // The controller exists only after the map is ready. presenter.onMapReady runs after it is
        // set.
        eventMap.getMapAsync { map ->
            mapController = MapController(this, map)

            // Map taps are forwarded to the presenter rather than handled here.
            mapController?.setCallback {
                presenter?.onMapClicked()
            }

            presenter?.onMapReady()
        }
    }

    /**
     * Builds a geo URI centered on 0,0 that searches the event coordinates with a label; for a
     * place "Park" at 1.5,2.5 it queries "1.5,2.5(Jazz Night at Park)".
     */
    override fun openMapApp(event: UiEvent) {

        val placeString = event.place?.let {
            " at ${it.title}"
        }

        val eventString = "${event.title}$placeString"

        startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=${event.place?.lat},${event.place?.lon}($eventString)")
        ))
    }

    /**
     * Passes the whole event under the "item" key to the dates screen.
     */
    override fun showMoreDates(event: UiEvent) {
        startActivity(Intent(this, EventDatesActivity::class.java).apply {
            putExtra("item", event)
        })
    }

    /**
     * The toolbar up button also routes here, so both back paths hide the content first.
     */
    override fun onBackPressed() {
        hideContentForBackPress()
        super.onBackPressed()
    }

    /**
     * The layout must be set before any lazy view is read. The action bar title is cleared so it
     * appears only once the title view scrolls away. The date row's click is set on its parent
     * view, not on the field itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_detail_event)

        setSupportActionBar(findViewById(Ids.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(null)

        // MapView needs its own onCreate; passing null restores no saved map state.
        eventMap.onCreate(null)

        (eventDate.parent as View).setOnClickListener { presenter?.onDateClicked() }
        eventPlace.setOnClickListener { presenter?.onPlaceClicked() }
        eventTicket.setOnClickListener { presenter?.onTicketClicked() }

        eventFbLink.setOnClickListener { presenter?.onFacebookClicked() }
        eventSrcLink.setOnClickListener { presenter?.onSourceClicked() }

        eventDateMore.setOnClickListener { presenter?.onMoreDatesClicked() }

        // Load icons
        // Copies of their own: the tints below must not reach the rows' bookmarks.
        favoriteIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark_fill, null)?.mutate()
        unfavoriteIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark_lined, null)?.mutate()
        arrowBackIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back, null)

        // listener for toolbar collapse or expand state changing
        eventAppBar.setScrimOffset(getActionBarHeight())
        // Re-tints icons and the status bar whenever the app bar crosses the collapsed state.
        eventAppBar.setCollapseListener(object : CollapsingAppBarLayout.CollapseListener {
            override fun onCollapsed() {
                setToolbarCollapsed(true)
            }

            override fun onExpanded() {
                setToolbarCollapsed(false)
            }
        })
        // Applies the expanded look at start, before any collapse callback has fired.
        setToolbarCollapsed(false)

        setupSharedElementTransition()

        eventScrollView.viewTreeObserver.addOnScrollChangedListener {

            val scrollBounds = Rect()
            eventScrollView.getHitRect(scrollBounds)
            // getLocalVisibleRect reports whether any part of the title is on screen; while it is,
            // the action bar title stays empty.
            if (eventTitle.getLocalVisibleRect(scrollBounds)) {
                supportActionBar?.setTitle(null)
            } else {
                supportActionBar?.title = title
            }
        }
    }

    /**
     * The bookmark is tinted at each menu rebuild: filled in main_color when favored, lined in
     * gray otherwise, and white for both while expanded. Exceptions are logged and the menu is
     * still returned.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.detail_event_menu, menu)

        try {
            val favorItem = menu.findItem(R.id.action_favor)
            val icon = if (isFavorite) {
                favoriteIcon?.also { DrawableCompat.setTintList(it, resolveIconTint(R.color.main_color)) }
            } else {
                unfavoriteIcon?.also { DrawableCompat.setTintList(it, resolveIconTint()) }
            }
            favorItem?.icon = icon
        } catch (e: Exception) {
            Timber.e(e)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Routes up navigation through onBackPressed so the content is hidden as with the
            // hardware back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_favor -> {
                presenter.onFavoriteClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * From here on each lifecycle callback is forwarded to the MapView, which requires it to work.
     */
    override fun onStart() {
        super.onStart()
        eventMap.onStart()
    }

    override fun onResume() {
        // The presenter arrives when the loaders start, just after onStart: tracked from here.
        super.onResume()
        eventMap.onResume()
        // Runs on every resume, not only the first.
        presenter?.onScreenShown()
    }

    override fun onPause() {
        eventMap.onPause()
        super.onPause()
    }

    override fun onStop() {
        eventMap.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        eventMap.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        eventMap.onLowMemory()
    }

    /**
     * Creates the presenter that this activity receives once it is ready.
     */
    class EventDetailPresenterFactory : PresenterFactory<EventActions>() {
        override fun createPresenter(): EventPresenter {
            return EventPresenter()
        }
    }
}
