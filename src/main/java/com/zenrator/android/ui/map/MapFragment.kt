/*
 * Runs a map screen made of a Google map, a horizontal card list of events that snaps one card at
 * a time, and a collapsing search bar, all tied to a presenter through MapActions. User gestures
 * and map callbacks go to the presenter, and the presenter answers with render calls. Each render
 * moves the camera, gives the same list to the cards and the map markers, and applies a selected
 * index. An index above -1 shows the cards and hides the search bar and the refresh button, while
 * -1 does the reverse. The map controller exists only after the async map callback in
 * onPresenterReady, so map work in any earlier render is skipped through null-safe calls.
 */
package com.zenrator.android.ui.map

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.PagerSnapHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.google.android.gms.maps.SupportMapFragment
import com.ur.moscow.R
import com.zenrator.android.ui.base.BaseFragment
import com.zenrator.android.ui.datepicker.DatepickerActivity
import com.zenrator.android.ui.filter.FilterActivity
import com.zenrator.android.ui.misc.PermissionRequester
import com.zenrator.android.ui.misc.applyWindowPadding
import com.zenrator.android.ui.misc.formatRangeWithFallback
import com.zenrator.android.ui.misc.getActionBarHeight
import com.zenrator.android.ui.misc.getStatusBarHeight
import com.zenrator.android.ui.misc.hide
import com.zenrator.android.ui.misc.isVisible
import com.zenrator.android.ui.misc.DetailNavigationKt
import com.zenrator.android.ui.misc.show
import com.zenrator.android.ui.misc.showFragmentToast
import com.zenrator.android.ui.misc.widget.CollapsingAppBarLayout
import com.zenrator.android.ui.model.MapState
import com.zenrator.android.ui.model.UiEvent
import com.zenrator.android.ui.search.SearchActivity
import kotlinx.android.synthetic.main.fragment_map.*
import me.zendalin.mvp.PresenterFactory
import kotlin.math.sqrt

class MapFragment : BaseFragment<MapActions, MapItemsView>(), MapItemsView {

    /**
     * These lazy views resolve their synthetic references the first time they are read, which is
     * in onViewCreated, so they must not be read before the view exists.
     */
    private val eventsList by lazy { map_card_list }

    private val eventsAdapter by lazy { EventCardAdapter() }

    private lateinit var permissionResolver: PermissionRequester

    private val refreshBtn: Button by lazy { map_refresh_btn }

    private val fabLocation by lazy { map_my_location_btn }

    private val searchbarQuery by lazy { map_searchbar_q }

    private val searchbarCategories by lazy { map_searchbar_cat }

    private val searchbarDaterange by lazy { map_searchbar_date }

    private val searchbarReset: Button by lazy { map_searchbar_reset }

    private val searchbarCollapse: ImageButton by lazy { map_searchbar_collapse }

    private val searchbarQueryFake by lazy { map_searchbar_q_fake }

    private val searchbarWrapper: ViewGroup by lazy { map_searchbar_wrapper }

    private val appbar by lazy { map_appbar }

    private val toolbar by lazy { map_collapsing_toolbar }

    // Cached data
    private var title: String = ""
    /**
     * Holds the query, categories and date range joined together. It is shown in the search row
     * while the bar is collapsed, and title (the bare query) is shown while it is expanded.
     */
    private var summary: String = ""

    /**
     * Stays null until getMapAsync delivers the map, so every use goes through a null-safe call.
     */
    private var mapController: MapController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.applyWindowPadding()
        searchbarWrapper.applyWindowPadding()
        (refreshBtn.parent as View).applyWindowPadding()
        adjustAnchorHeight()

        // Set up events list
        eventsList.adapter = eventsAdapter
        eventsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(eventsList)
        // Reports a selection only when scrolling has settled and the list is fully slid in
        // (translationY 0). This way programmatic scrolls while the list is sliding do not change
        // the selection.
        eventsList.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && eventsList.translationY == 0f) {
                    val snapView = snapHelper.findSnapView(eventsList.layoutManager)
                    val position = eventsList.getChildAdapterPosition(snapView!!)
                    presenter.setSelectedIndex(position)
                }
            }
        })

        // After a refresh the button hides, and the next camera change shows it again through
        // showRefreshButton.
        refreshBtn.setOnClickListener {
            presenter?.refresh()
            hideRefreshButton()
        }

        eventsAdapter.setOnEventClickListener { item ->
            presenter?.showItem(item)
        }
        eventsAdapter.setOnFavoriteClickListener { item ->
            presenter?.toggleFavorite(item)
        }

        fabLocation.setOnClickListener {
            permissionResolver.requestPermission(this)
        }

        // Search bar buttons
        searchbarCategories.apply {
            setOnClearClickListener {
                presenter?.clearCategories()
            }
        }
        searchbarDaterange.apply {
            setOnClearClickListener {
                presenter?.clearDateRange()
            }
        }

        searchbarReset.setOnClickListener {
            presenter?.resetFilter()
        }

        // A toolbar alpha of exactly 1 means the bar is fully expanded. Clear then removes only
        // the query, while in any other state the row shows the whole summary, so clear resets the
        // full filter.
        searchbarQuery.apply {
            setOnClearClickListener {
                if (toolbar.alpha == 1f)
                    presenter?.clearQuery()
                else
                    presenter?.resetFilter()
            }
            // When expanded, a tap opens search. Otherwise the first tap only expands the bar.
            setOnClickListener {
                if (toolbar.alpha == 1f)
                    startActivity(Intent(this@MapFragment.context, SearchActivity::class.java))
                else
                    expandAppBar()
            }
        }

        searchbarCategories.setOnClickListener {
            startActivity(Intent(context, FilterActivity::class.java))
        }
        searchbarDaterange.setOnClickListener {
            startActivity(Intent(context, DatepickerActivity::class.java))
        }

        searchbarCollapse.setOnClickListener {
            collapseAppBar()
        }

        // App bar dimission on collapsing
        collapseAppBar()
        appbar.addOnOffsetChangedListener(android.support.design.widget.AppBarLayout.OnOffsetChangedListener { it, verticalOffset ->
            val offset = 1f * (verticalOffset + it.measuredHeight) / it.measuredHeight
            toolbar.alpha = offset
            with(searchbarQuery.parent as View) {
                alpha = sqrt(1.0 - offset).toFloat()
            }
        })
        appbar.setScrimOffset(context!!.getActionBarHeight())
        // Swaps both query rows between summary mode (collapsed, search icon) and title mode
        // (expanded, balloon icon), using the values cached by render.
        appbar.setCollapseListener(object : CollapsingAppBarLayout.CollapseListener {
            override fun onCollapsed() {
                with(searchbarQuery) {
                    setDrawableIcon(R.drawable.ic_search)
                    setHint(getString(R.string.search_bar_hint))
                    setText(summary)
                }
                with(searchbarQueryFake) {
                    setDrawableIcon(R.drawable.ic_search)
                    setHint(getString(R.string.search_bar_hint))
                    setText(summary)
                }
            }

            override fun onExpanded() {
                searchbarQuery.apply {
                    setDrawableIcon(R.drawable.ic_balloon)
                        setHint(getString(R.string.search_bar_hint_title))
                    setText(title)
                }
                with(searchbarQueryFake) {
                    setDrawableIcon(R.drawable.ic_balloon)
                        setHint(getString(R.string.search_bar_hint_title))
                    setText(title)
                }
            }
        })

        // Hide floating elems
        hideRefreshButton(false)
        hideEventsList(false)

        // Created last, which is fine because the location button reads it only when clicked. If
        // permission is granted the presenter shows the last location, and if not a retry toast
        // appears.
        permissionResolver = PermissionRequester(Manifest.permission.ACCESS_FINE_LOCATION,
                { presenter?.showLastLocation() },
                { showFragmentToast(R.string.common_retry_connection_text) })
    }

    /**
     * Order matters here: items are set before the selection is applied, so the scroll and marker
     * selection target the new list.
     */
    override fun render(viewState: MapViewState) {
        moveMap(viewState.mapState)
        showEvents(viewState.data)
        scrollToEvent(viewState.selectedItemPosition)

        val bullit = " ${getString(R.string.common_bullit)} "

        val cats = viewState.filter.filter.categories
        val freeCats = viewState.filter.filter.selectedCategories

        // zip pairs each category with its flag, keeps only flagged names, and stops at the
        // shorter list. For example, categories [A, B] with flags [true, false] and free-only on
        // produce "A", "Free", joined by the spaced common_bullit separator.
        val categories = cats.zip(freeCats) { cat, isFree -> if (isFree) cat.name else null }
                .plus(if (viewState.filter.filter.isFreeOnly) "Free" else null)
                .filterNotNull()
                .joinToString(bullit)

        val range = viewState.filter.daterange
        val daterange = range.formatRangeWithFallback(context!!)

        title = viewState.filter.query
        // Blank parts are dropped. For example, an empty query with categories "A" and date range
        // "D" gives the summary "A" plus separator plus "D".
        summary = listOf(title, categories, daterange).filter { it.isNotBlank() }.joinToString(bullit)
        // Matches the collapse listener: summary when collapsed, bare query when expanded, on both
        // query rows (the fake one shows while expanded).
        searchbarQuery.setText(if (appbar.isCollapsed) summary else title)
        searchbarQueryFake.setText(if (appbar.isCollapsed) summary else title)

        searchbarCategories.setText(categories)
        searchbarDaterange.setText(daterange)

        // A toast appears on every render whose state carries an error, not just the first one.
        if (viewState.error != null) {
            showFragmentToast(R.string.common_retry_connection_text)
        }
    }

    /**
     * Looks for the card image of the clicked event to use as a shared transition view. If any
     * lookup step fails (the item is not in the adapter or its holder is not laid out), the view
     * stays null and the detail opens without the transition.
     */
    override fun onItemClicked(event: UiEvent) {
        var transitionUi: View? = null
        try {
            val adapterPos = eventsAdapter.indexOf(event)
            val vh = eventsList.findViewHolderForAdapterPosition(adapterPos)
            val position = vh!!.adapterPosition
            transitionUi = eventsList.layoutManager!!.findViewByPosition(position)!!
                    .findViewById(R.id.event_image)
        } catch (e: Exception) {}
        activity?.let { DetailNavigationKt.openEventDetail(it, event, transitionUi) }
    }

    /**
     * While a card is selected the search bar is hidden, so back clears the selection instead of
     * closing the screen.
     */
    override fun closeActivity() {
        if (searchbarWrapper.isVisible()) {
            super.closeActivity()
        } else {
            presenter?.setSelectedIndex(-1)
        }
    }

    /**
     * The requester sees the result first, so it can run its granted or denied callback.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionResolver.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // The presenter is asked to perform every time the fragment starts.
        presenter?.perform()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenterFactory(): PresenterFactory<MapActions> {
        return MapPresenterFactory()
    }

    override fun onPresenterReady() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        // All listeners are wired and the controller is stored before initialize runs, so the
        // presenter's first render already finds a map to drive.
        mapFragment.getMapAsync { map ->
            val controller = MapController(context!!, map)

            // Each user camera move reports a non-animated state, which makes moveMap jump rather
            // than animate when it is rendered back, and reveals the refresh button.
            controller.setCameraChangeListener { target, bounds, zoom, cameraBearingTilt ->
                presenter?.setMapState(MapState(target, bounds, zoom, cameraBearingTilt, false))
                showRefreshButton()
            }

            // Selecting a marker passes its index straight through as the card position, which
            // relies on showEvents giving both views the same list. Both the marker and idle paths
            // collapse the bar.
            controller.setMarkerSelectListener {
                presenter?.setSelectedIndex(it)
                collapseAppBar()
            }
            controller.setIdleListener {
                presenter?.setSelectedIndex(-1)
                collapseAppBar()
            }

            mapController = controller

            presenter?.initialize()
        }
    }

    /**
     * The isAnimate flag decides between a smooth camera animation and an instant move.
     */
    private fun moveMap(mapState: MapState) {
        if (!mapState.isAnimate) {
            mapController?.moveCamera(mapState.target, mapState.zoom, mapState.bearing)
        } else {
            mapController?.animateCamera(mapState.target, mapState.zoom, mapState.bearing)
        }
    }

    private fun showEvents(list: List<UiEvent>) {
        eventsAdapter.setItems(list)
        mapController?.setItems(list)
    }

    /**
     * The marker is selected for any position. A position above -1 brings the list into view,
     * while -1 clears the selection state on the screen.
     */
    private fun scrollToEvent(position: Int) {
        mapController?.selectItem(position, true)

        with(position) {
            if (this > -1) {
                // If the list is already showing it scrolls smoothly. If not, it jumps to the
                // position first and then slides in, so the right card arrives with it.
                if (eventsList.translationY == 0f) {
                    eventsList.smoothScrollToPosition(this)
                } else {
                    eventsList.scrollToPosition(this)
                    showEventsList()
                }
                searchbarWrapper.hide()
                refreshBtn.hide()

                selectEvent(this)
            }
            else {
                hideEventsList()
                searchbarWrapper.show()
                refreshBtn.show()
            }
        }
    }

    /**
     * getOrNull and the safe cast skip tracking when the position is past the end or the item is
     * not a UiEvent.
     */
    private fun selectEvent(position: Int) {
        (eventsAdapter.items.getOrNull(position) as? UiEvent)?.let {
            presenter.trackEvent(it)
        }
    }

    /**
     * Only when the fit_system_window resource is true, this adds half the status bar height to
     * the anchor, because the window then draws under the status bar.
     */
    private fun adjustAnchorHeight() {
        val anchorWrapper = map_searchbar_anchor
        if (anchorWrapper.resources.getBoolean(R.bool.fit_system_window)) {
            val lp = anchorWrapper.layoutParams
            lp.height += anchorWrapper.context.getStatusBarHeight() / 2
            anchorWrapper.layoutParams = lp
        }
    }

    private fun collapseAppBar() = appbar.setExpanded(false)

    private fun expandAppBar() = appbar.setExpanded(true)

    private fun showRefreshButton(animate: Boolean = true) {
        // A translationY of 0 means the button is shown, so this acts only when it is hidden.
        if (refreshBtn.translationY != 0f) {
            if (animate) refreshBtn.animate().translationY(0f) else refreshBtn.translationY = 0f
        }
    }
    private fun hideRefreshButton(animate: Boolean = true) {
        if (refreshBtn.translationY == 0f) {
            // Moves the button up by four times space_large, which is out of view above its
            // position.
            val refreshBtnTranslatedPosition = resources.getDimensionPixelSize(R.dimen.space_large) * 4
            if (animate) refreshBtn.animate().translationY(-refreshBtnTranslatedPosition.toFloat()) else refreshBtn.translationY = -refreshBtnTranslatedPosition.toFloat()
        }
    }

    private fun hideEventsList(animate: Boolean = true) {
        if (eventsList.translationY == 0f) {
            // Moves the list down by 33 × space_small. hide runs at animation end so the list
            // stays visible while sliding.
            val eventListTranslatedPosition = resources.getDimensionPixelSize(R.dimen.space_small) * 33
            if (animate) eventsList.animate().translationY(eventListTranslatedPosition.toFloat()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    eventsList.hide()
                }
            }).start() else {
                eventsList.translationY = eventListTranslatedPosition.toFloat()
                eventsList.hide()
            }
        }
    }
    private fun showEventsList(animate: Boolean = true) {
        // The list is made visible before the slide. setListener(null) removes the hide-at-end
        // listener left by hideEventsList, which would otherwise hide the list when this animation
        // ends.
        eventsList.show()
        if (eventsList.translationY != 0f) {
            if (animate) eventsList.animate().translationY(0f).setListener(null).start() else eventsList.translationY = 0f
        }
    }

    /**
     * Returned from createPresenterFactory, and each call builds a new MapPresenter.
     */
    class MapPresenterFactory : PresenterFactory<MapActions>() {
        override fun createPresenter(): MapPresenter {
            return MapPresenter()
        }
    }

}
