/*
 * Starts the event and place detail screens, passing each its model as a serialized extra under
 * the key "item". Event screens can also get a shared-image transition.
 */
package com.zenrator.android.ui.misc;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;

import com.zenrator.android.ui.event.EventDetailActivity;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;
import com.zenrator.android.ui.place.PlaceDetailActivity;

import java.io.Serializable;

public final class DetailNavigationKt {

    /**
     * receiver is the activity that launches the screen. sharedImageView may be null, and then the
     * activity starts with no transition options.
     */
    public static final void openEventDetail(Activity receiver, UiEvent event, View sharedImageView) {


        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(event, "event");

        Bundle bundle = null;

        if(sharedImageView != null) {
            // Pairs the image view with the transition name "event_image", which the detail
            // screen's image has to share for the animation to link the two.
            bundle = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(receiver, new Pair<View, String>(sharedImageView, "event_image")).toBundle();
        }

        Bundle options = bundle;
        // The cast to Serializable throws at runtime unless the model class implements it.
        Intent intent = (new Intent((Context)receiver, EventDetailActivity.class)).putExtra("item", (Serializable)event);
        android.support.v4.app.ActivityCompat.startActivity((Context)receiver, intent, options);
    }

    public static final void openPlaceDetail(Activity receiver, UiPlace place) {


        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(place, "place");
        Intent intent = (new Intent((Context)receiver, PlaceDetailActivity.class)).putExtra("item", (Serializable)place);

        receiver.startActivity(intent);
    }
}
