package com.zenrator.android.ui.misc;

import a.c.b.k;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.i.j;
import android.view.View;

import com.zenrator.android.ui.event.EventDetailActivity;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;
import com.zenrator.android.ui.place.PlaceDetailActivity;

import java.io.Serializable;

public final class DetailNavigationKt {

    /**
     * sharedImageView is optional. When it is null, no options bundle is built and null is passed
     * on.
     */
    public static final void openEventDetail(Activity receiver, UiEvent event, View sharedImageView) {


        k.b(receiver, "$receiver");
        k.b(event, "event");

        Bundle bundle = null;

        if(sharedImageView != null) {
            bundle = android.support.v4.a.b_2.a(receiver, new j<View, String>(sharedImageView, "event_image")).a();
        }

        Bundle options = bundle;
        // Events and places both travel under the extra key "item" as Serializable.
        Intent intent = (new Intent((Context)receiver, EventDetailActivity.class)).putExtra("item", (Serializable)event);
        android.support.v4.a.a_2.a((Context)receiver, intent, options);
    }

    /**
     * Starts with no options bundle, unlike openEventDetail.
     */
    public static final void openPlaceDetail(Activity receiver, UiPlace place) {


        k.b(receiver, "$receiver");
        k.b(place, "place");
        Intent intent = (new Intent((Context)receiver, PlaceDetailActivity.class)).putExtra("item", (Serializable)place);

        receiver.startActivity(intent);
    }
}
