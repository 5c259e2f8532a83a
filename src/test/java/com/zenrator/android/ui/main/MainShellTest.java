/*
 * A single Robolectric test checking that MainActivity's bottom navigation and three-page
 * ViewPager follow each other in both directions, and that back on the map page with nothing
 * selected closes the activity.
 */
package com.zenrator.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;

import com.ur.moscow.R;
import com.zenrator.android.TestApi;
import com.zenrator.android.TestApp;
import com.zenrator.android.TestDb;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void database() {
        TestDb.reset();
    }

    @Test
    public void tabsAndPagerStayInStepAndBackGoesToTheVisibleTab() {
        MainActivity main = (MainActivity) TestApp.launch();
        ViewPager pager = main.findViewById(R.id.main_content_pager);
        BottomNavigationView navigation = main.findViewById(R.id.main_navigation_view);
        // The pager holds three pages: index 1 is the map and index 2 the favourites.
        assertEquals(3, pager.getAdapter().getCount());

        navigation.setSelectedItemId(R.id.nav_action_favorites);
        TestApp.idle();
        // Selecting the favourites tab moves the pager to page 2.
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(1);
        TestApp.idle();
        // Moving the pager to page 1 selects the map tab.
        assertEquals(R.id.nav_action_map, navigation.getSelectedItemId());

        // The map tab with nothing selected closes the screen; the other tabs are not asked.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
