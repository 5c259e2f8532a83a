package com.zenrator.android.ui.main;

import a.a.i;
import a.c.b.k;

import android.content.res.Resources;
import android.support.v4.a.j;
import android.support.v4.a.o;
import android.support.v4.a.s;

import com.zenrator.android.ui.events.EventsFragment;
import com.zenrator.android.ui.favorites.FavoritesFragment;
import com.zenrator.android.ui.map.MapFragment;
import com.ur.moscow.R;

import java.util.List;

/**
 * Fixed tabs: feed, map and favorites. The title order must match the positions handled in a().
 */
public final class MainPagerAdapter extends s {
    private final List<CharSequence> tabTitles;

    public MainPagerAdapter(Resources res, o fm) {
        super(fm);
        k.b(res, "res");
        k.b(fm, "fm");

        String feedTitle = res.getString(R.string.main_tab_feed);
        k.a(feedTitle, "res.getString(R.string.main_tab_feed)");
        String mapTitle = res.getString(R.string.main_tab_map);
        k.a(mapTitle, "res.getString(R.string.main_tab_map)");
        String favoritesTitle = res.getString(R.string.main_tab_favorites);
        k.a(favoritesTitle, "res.getString(R.string.main_tab_favorites)");
        // b() returns this list's size, so a title added without a matching case in a() makes that
        // position throw.
        this.tabTitles = i.b(new CharSequence[]{(CharSequence)feedTitle, (CharSequence)mapTitle, (CharSequence)favoritesTitle});
    }

    @Override
    public j a(int position) {
        // Each call creates a new fragment instance.
        switch(position) {
            case 0:
                return (j)(new EventsFragment());
            case 1:
                return (j)(new MapFragment());
            case 2:
                return (j)(new FavoritesFragment());
            default:
                // Any position outside 0 to 2 is rejected.
                throw new RuntimeException("Unknown Screen (no fragment associated with this type");
        }
    }

    @Override
    public int b() {
        return this.tabTitles.size();
    }

}
