/*
 * Supplies the main screen's pager with three fragments, one per tab, and sizes it from a list of
 * localized titles read once at construction. getCount() and getItem() must agree: the count comes
 * from the title list, while a fixed switch picks the fragment for each index.
 */
package com.zenrator.android.ui.main;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenrator.android.ui.events.EventsFragment;
import com.zenrator.android.ui.favorites.FavoritesFragment;
import com.zenrator.android.ui.map.MapFragment;
import com.ur.moscow.R;

import java.util.List;

/**
 * Fixed tabs: feed, map and favorites. The title order must match the positions handled in getItem().
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Only getCount() reads this in this class, so its size is what bounds the pages.
     */
    private final List<CharSequence> tabTitles;

    public MainPagerAdapter(Resources res, FragmentManager fm) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(res, "res");
        Intrinsics.checkParameterIsNotNull(fm, "fm");

        String feedTitle = res.getString(R.string.main_tab_feed);
        // Each getString result is null-checked before use, so a null throws here and never enters
        // the list.
        Intrinsics.checkExpressionValueIsNotNull(feedTitle, "res.getString(R.string.main_tab_feed)");
        String mapTitle = res.getString(R.string.main_tab_map);
        Intrinsics.checkExpressionValueIsNotNull(mapTitle, "res.getString(R.string.main_tab_map)");
        String favoritesTitle = res.getString(R.string.main_tab_favorites);
        Intrinsics.checkExpressionValueIsNotNull(favoritesTitle, "res.getString(R.string.main_tab_favorites)");
        // getCount() returns this list's size, so a title added without a matching case in getItem() makes that
        // position throw.
        this.tabTitles = CollectionsKt.listOf(new CharSequence[]{(CharSequence)feedTitle, (CharSequence)mapTitle, (CharSequence)favoritesTitle});
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on every call: position 0 gives events, 1 the map and 2 favorites.
        switch(position) {
            case 0:
                return (Fragment)(new EventsFragment());
            case 1:
                return (Fragment)(new MapFragment());
            case 2:
                return (Fragment)(new FavoritesFragment());
            // Reached only for a position outside 0..2, such as 3 if a fourth title were added.
            default:
                throw new RuntimeException("Unknown Screen (no fragment associated with this type");
        }
    }

    @Override
    public int getCount() {
        return this.tabTitles.size();
    }

}
