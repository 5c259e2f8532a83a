/*
 * Hosts a three-page ViewPager driven by a bottom navigation bar, and keeps both in step with a
 * presenter. Tapping a menu item moves the pager to that item's index in navigationItemIds. Any
 * page change, by swipe or by that move, is passed to the presenter through selectTab. render maps
 * the presenter's tab index back to a menu id. The page listener is added in onCreate and removed
 * in onDestroy. A back press goes to the current page fragment first and reaches the default
 * handling only when no fragment takes it.
 */
package com.zenrator.android.ui.main

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.view.ViewPager
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import com.ur.moscow.R
import com.zenrator.android.ui.base.BaseFragment
import me.zendalin.mvp.PresenterActivity

class MainActivity : PresenterActivity<MainIntents, MainView>(),
        MainView {

    /**
     * Looked up on first use, which must come after setContentView in onCreate; the !! throws if
     * the layout lacks the id.
     */
    private val viewPager by lazy { findViewById<ViewPager>(R.id.main_content_pager)!! }
    private val naviagtionBar by lazy { findViewById<BottomNavigationView>(R.id.main_navigation_view)!! }
    private val pagerAdapter by lazy { MainPagerAdapter(resources, supportFragmentManager) }
    /**
     * List order is the pager order: feed 0, map 1, favorites 2.
     */
    private val navigationItemIds = listOf(
            R.id.nav_action_feed,
            R.id.nav_action_map,
            R.id.nav_action_favorites
    )

    override fun createPresenterFactory(): me.zendalin.mvp.PresenterFactory<MainIntents> = MainPresenterFactory()

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageSelected(position: Int) {
            // Safe call: a page change before a presenter is attached is dropped.
            presenter?.selectTab(position)
        }
    }

    /**
     * Lets the content lay out behind the status bar and consumes window insets on the given view
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun applyTranslucentWindow(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // The listener replaces the view's own inset handling and hands back the insets with
            // their system window part consumed.
            view.setOnApplyWindowInsetsListener(WindowInsetsConsumer)
        }
    }

    /**
     * Consumes the system window insets
     */
    private object WindowInsetsConsumer : View.OnApplyWindowInsetsListener {
        @Suppress("OverridingDeprecatedMember")
        override fun onApplyWindowInsets(view: View, windowInsets: WindowInsets): WindowInsets {
            return windowInsets.consumeSystemWindowInsets()
        }
    }

    override fun render(viewState: MainViewState) {
        // Tab must be 0 to 2 or the lookup throws; selecting the item behaves like a tap, so the
        // navigation listener also moves the pager.
        naviagtionBar.selectedItemId = navigationItemIds[viewState.tab]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The pager's parent, not the pager, gets the full-screen inset handling; the cast assumes
        // that parent is a View.
        val contentContainer = viewPager.parent as View
        applyTranslucentWindow(contentContainer)
        viewPager.adapter = pagerAdapter
        // A limit equal to the page count keeps every fragment alive while switching tabs, which
        // the back-press check depends on.
        viewPager.offscreenPageLimit = pagerAdapter.count
        naviagtionBar.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                viewPager.currentItem = navigationItemIds.indexOf(item.itemId)
                return true
            }
        })
        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    override fun onBackPressed() {
        // Visible BaseFragments handle the back press instead of the activity
        var handled = false
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is BaseFragment<*, *> && fragment.isVisible && fragment.userVisibleHint) {
                // Every page is kept alive, so all of them are visible: only the pager's current
                // page (the one with the user-visible hint) is asked to close.
                fragment.closeActivity()
                handled = true
            }
        }
        if (!handled)
            super.onBackPressed()
    }

    override fun onDestroy() {
        // Pairs with the add in onCreate.
        viewPager.removeOnPageChangeListener(pageChangeListener)
        super.onDestroy()
    }

    private class MainPresenterFactory : me.zendalin.mvp.PresenterFactory<MainIntents>() {
        override fun createPresenter() = MainPresenter()
    }
}
