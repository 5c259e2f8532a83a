/*
 * Shows a place's detail screen: a header with title, address and map, then a paged list of that
 * place's events grouped under date headers. Scrolling, event clicks, favorite toggles, map clicks
 * and retries go to the presenter, and each PlaceDetailViewState comes back through render, which
 * rebuilds the whole adapter list with the place always first. The MapView gets every lifecycle
 * callback forwarded by hand. mapHelper exists only after getMapAsync completes, so map positions
 * requested before then are dropped until the next render.
 */
package com.zenrator.android.ui.place

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.customtabs.CustomTabsIntent
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.ur.moscow.R
import com.zenrator.android.ui.misc.formatFilterDate
import com.zenrator.android.ui.misc.getActionBarHeight
import com.zenrator.android.ui.misc.hide
import com.zenrator.android.ui.misc.setLightStatusBar
import com.zenrator.android.ui.misc.show
import com.zenrator.android.ui.misc.showToast
import com.zenrator.android.ui.misc.map.MapController
import com.zenrator.android.ui.misc.DetailNavigationKt.openEventDetail
import com.zenrator.android.ui.misc.scroll.NearEndScrollListener
import com.zenrator.android.ui.misc.widget.CollapsingAppBarLayout
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.LoadingItem
import com.zenrator.android.ui.model.UiEvent
import com.zenrator.android.ui.model.UiHeader
import com.zenrator.android.ui.model.UiPlace
import me.zendalin.mvp.PresenterActivity
import me.zendalin.mvp.PresenterFactory

class PlaceDetailActivity : PresenterActivity<PlaceDetailActions, PlaceDetailView>(), PlaceDetailView{

    private val placeTitle: TextView by lazy { findViewById(R.id.place_title) as TextView }
    private val placeAddress: TextView by lazy { findViewById(R.id.place_address) as TextView }
    private val placeMap: MapView by lazy { findViewById(R.id.place_map) as MapView }
    private val placeAppBar: CollapsingAppBarLayout by lazy { findViewById(R.id.detail_appbar) as CollapsingAppBarLayout }

    private val eventList: RecyclerView by lazy { findViewById(R.id.detail_recycler_view) as RecyclerView }
    private val eventAdapter: PlaceDetailAdapter by lazy { PlaceDetailAdapter() }

    private var mapHelper: MapController? = null

    override fun onPresenterReady() {
        // The "item" extra must hold a UiPlace; if the extra is missing, the cast of null to the
        // non-null type throws.
        presenter?.selectPlace(intent.getSerializableExtra("item") as UiPlace)
        placeMap.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap) {
                mapHelper = MapController(this@PlaceDetailActivity, map)
                mapHelper?.setCallback { presenter?.onMapClicked() }
                // The current state is rendered again, so the place reaches the map now that
                // mapHelper is set.
                presenter?.onMapReady()
            }

        })
    }

    override fun createPresenterFactory(): PresenterFactory<PlaceDetailActions>
            = PlaceDetailPresenterFactory()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_place)

        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(null as CharSequence?)
        // A null bundle means the MapView restores no saved map state.
        placeMap.onCreate(null)

        eventList.setAdapter(eventAdapter)
        eventList.setLayoutManager(LinearLayoutManager(this))
        eventList.setHasFixedSize(true)

        // Reaching the end of the list and pressing retry on the footer both call loadNextPage.
        eventList.addOnScrollListener(NearEndScrollListener {presenter?.loadNextPage()})
        eventAdapter.setOnEventClickListener {presenter?.onEventClicked(it)}
        eventAdapter.setOnFavoriteClickListener {presenter?.toggleFavorite(it)}
        eventAdapter.setOnPhoneClickListener { dialPhone(it) }
        eventAdapter.setOnLinkClickListener { openLink(it) }
        eventAdapter.setOnRetryListener { presenter?.loadNextPage() }

        placeAppBar.setScrimOffset(getActionBarHeight())
        placeAppBar.setCollapseListener(object : CollapsingAppBarLayout.CollapseListener {
            override fun onCollapsed() {
                setToolbarCollapsed(true)
                // The header text holds the title while expanded, so the toolbar shows it only
                // once the header has scrolled away.
                supportActionBar?.setTitle(title)
            }

            override fun onExpanded() {
                setToolbarCollapsed(false)
                supportActionBar?.setTitle(null as CharSequence?)
            }
        })
        // Applies the expanded look before any scroll has reported a state.
        setToolbarCollapsed(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        placeMap.onStart()
    }

    override fun onResume() {
        super.onResume()
        placeMap.onResume()
        // Runs on every onResume, including returns from other screens (the presenter arrives
        // when the loaders start, just after onStart).
        presenter?.perform()
    }

    /**
     * Teardown callbacks reach the MapView before super, and start callbacks reach it after super.
     */
    override fun onPause() {
        placeMap.onPause()
        super.onPause()
    }

    override fun onStop() {
        placeMap.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        placeMap.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        placeMap.onLowMemory()
    }

    override fun render(viewState: PlaceDetailViewState) {
        val place = viewState.place

        // An empty title marks the first render, which only fills the header texts. Later renders
        // only update the map, so the map is first placed on a render after this one, such as the
        // one onMapReady triggers.
        if(placeTitle.getText().length == 0) {
            placeTitle.text = place.title
            title = place.title
            placeAddress.text = place.address
        }else{
            showMapLocation(place.lat, place.lon)
        }


        val items = buildListItems(viewState.events, viewState.isHasNextEvents, viewState.isHasConnection)
        // The place is item 0, so adapter positions run one past their index in the built items.
        eventAdapter.setItems(listOf(place) + items)

        // The toast appears on every render while error is non-null, including re-renders caused
        // by onMapReady.
        if (viewState.error != null) {
            showToast(R.string.common_retry_connection_text)
        }
    }

    override fun showEvent(event: UiEvent) {
        var view: View? = null
        try {
            // Finds the event's image for the shared transition. If the event is not in the
            // adapter, its holder is off screen or any lookup is null, the exception is swallowed
            // and the detail opens with a null view.
            val eventHolder = eventList.findViewHolderForAdapterPosition(eventAdapter.indexOf(event))
            view = eventList.layoutManager!!.findViewByPosition(eventHolder!!.getAdapterPosition())!!.findViewById(R.id.event_image)
        }catch (ex: Exception) {
            // the event image view is optional
        }
        openEventDetail(this, event, view)
    }

    override fun openMapApp(place: UiPlace) {
        // The 0,0 centre is overridden by the query. For example, lat 55.75, lon 37.62 and title
        // Park give geo:0,0?q=55.75,37.62(Park), a pin labelled with the title.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${place.lat},${place.lon}(${place.title})")))
    }

    fun dialPhone(phone: String){
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:${phone}")
        // Without this check, a device with no dialer would throw ActivityNotFoundException; here
        // the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent)
        }
    }

    fun openLink(url: String){
        val builder = CustomTabsIntent.Builder()
        val colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary)
        // The Custom Tab gets a colorPrimary toolbar and shows the page title.
        val customTabsIntent = builder.setToolbarColor(colorPrimary).setShowTitle(true).build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    private fun showMapLocation(lat: Double?, lon: Double?){
        // Both coordinates are needed. If mapHelper is still null, the map is made visible but no
        // location is drawn yet.
        if(lat != null && lon != null){
            placeMap.show()
            mapHelper?.showLocation(lat, lon)
        }else{
            placeMap.hide()
        }
    }

    /**
     * Requires a non-empty list, because first() throws on an empty one; buildListItems only calls
     * this with events present. A header is added whenever the date differs from the previous
     * event's. For example, dates A, A, B give Header(A), e1, e2, Header(B), e3. Events without
     * nextDate share an empty-label header.
     */
    private fun buildEventItems(list: List<UiEvent>): List<ListItem> {
        var currentDate = list.first().nextDate?.let { it.formatFilterDate(this) } ?: ""

        val items = mutableListOf<ListItem>(UiHeader(currentDate))
        for (each in list) {
            val date = each.nextDate?.let { it.formatFilterDate(this) } ?: ""
            if (date != currentDate) {
                currentDate = date
                items.add(UiHeader(currentDate))
            }
            items.add(each)
        }

        return items
    }

    private fun buildListItems(list: List<UiEvent>, hasNextEvents: Boolean, hasConnection: Boolean): List<ListItem> {
        var items: List<ListItem>
        // An empty list shows only a loading item, whose hasConnection flag drives the footer
        // state. A non-empty list gets that footer only when more pages remain.
        if (list.isEmpty()) {
            items = listOf(LoadingItem(hasConnection))

        } else {
            items = buildEventItems(list)
            if(hasNextEvents){
                // items is a read-only List, so += builds a new list and reassigns the var.
                items += LoadingItem(hasConnection)
            }
        }
        return items
    }

    private fun setToolbarCollapsed(isCollapsed: Boolean) {
        // A collapsed toolbar gets a light status bar; an expanded one keeps the dark style.
        setLightStatusBar(isCollapsed)

        val toolbar = findViewById(R.id.toolbar) as Toolbar

        val navigationIcon = toolbar.navigationIcon
        if (navigationIcon != null) {
            DrawableCompat.setTintList(navigationIcon, resolveIconColor())
            // The options menu is also invalidated, so it is rebuilt for the new tint state.
            invalidateOptionsMenu()
        }
    }

    private fun resolveIconColor(@ColorRes iconColor: Int = R.color.gray_icon): ColorStateList? {
        // The color follows the app bar's own isCollapsed(), not the flag given to
        // setToolbarCollapsed. It is iconColor (gray_icon by default) when collapsed and white
        // otherwise.
        val colorResId = if (placeAppBar.isCollapsed()) iconColor else R.color.white
        return ResourcesCompat.getColorStateList(resources, colorResId, null)
    }
}
