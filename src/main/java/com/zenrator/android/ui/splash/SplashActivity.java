/*
 * Starts the app by sending any VIEW intent URI to the presenter and then checking Google Play
 * services. Every services outcome reaches the presenter through onPlayServicesChecked, whether it
 * comes from the direct check, from cancelling the error dialog or from the dialog's activity
 * result. When asked through prepareMaps, the activity builds an off-screen MapView and reports
 * when its map is ready. The presenter's combined state comes back through render, which opens an
 * event, place or main screen and then finishes the splash.
 */
package com.zenrator.android.ui.splash;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.ur.moscow.R;
import com.zenrator.android.data.model.Selection;
import com.zenrator.android.ui.event.EventDetailActivity;
import com.zenrator.android.ui.main.MainActivity;
import com.zenrator.android.ui.misc.ViewUtils;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;
import com.zenrator.android.ui.place.PlaceDetailActivity;

import me.zendalin.mvp.PresenterActivity;
import me.zendalin.mvp.PresenterFactory;

public final class SplashActivity extends PresenterActivity<SplashPresenter, SplashView> implements SplashView {

    /**
     * Request code given to the error dialog, so that onActivityResult can recognise the dialog's
     * result and send it back into the services check.
     */
    private final int requestCode = 1001;

    private final GoogleApiAvailability apiAvailability;

    {
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "GoogleApiAvailability.getInstance()");
        apiAvailability = instance;
    }

    @Override
    protected PresenterFactory<SplashPresenter> createPresenterFactory() {
        return new SplashPresenterFactory();
    }

    @Override
    protected void onPresenterReady() {
        String uriStr;
        // Only a VIEW intent with a data URI counts as a deep link. Anything else sends an empty
        // string, so the presenter's data stream gets a value on every start.
        if (Intrinsics.areEqual(getIntent().getAction(), "android.intent.action.VIEW")
                && getIntent().getData() != null)
            uriStr = getIntent().getData().toString();
        else uriStr = "";

        // This is sent before checkPlayServices, so the data value reaches the presenter ahead of
        // any availability result.
        presenter.onIntentData(uriStr);

        checkPlayServices();
    }

    public void checkPlayServices() {
        int errorCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // SUCCESS: services available; 1 to 3: errors shown in a dialog
        if (1 <= errorCode && 3 >= errorCode) {
            showErrorDialog(errorCode);
        } else if (errorCode == ConnectionResult.SUCCESS) {
            if (presenter != null) {
                presenter.onPlayServicesChecked(true);
            }
        } else {
            // Any code outside 1 to 3 that is not SUCCESS is reported as unavailable, without
            // showing a dialog.
            if (presenter != null) {
                presenter.onPlayServicesChecked(false);
            }
        }
    }

    private void showErrorDialog(int code) {
        // The dialog's result comes back through onActivityResult under requestCode. Cancelling
        // the dialog instead reports unavailable directly.
        apiAvailability.getErrorDialog(this, code, requestCode, new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                if (presenter != null) {
                    presenter.onPlayServicesChecked(false);
                }
            }
        }).show();
    }

    @Override
    public void prepareMaps() {
        // The MapView is never added to a layout. It only serves getMapAsync, whose callback tells
        // the presenter that the map is ready.
        MapView mapView = new MapView(this);
        mapView.onCreate((Bundle) null);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public final void onMapReady(GoogleMap map) {
                presenter.onMapsReady();
            }
        });
    }

    @Override
    public void render(final SplashViewState viewState) {
        Intrinsics.checkParameterIsNotNull(viewState, "viewState");

        // An error only adds a toast. The navigation below still runs with the resolved selection.
        if (viewState.getError() != null) {
            ViewUtils.showToast(SplashActivity.this, R.string.common_retry_connection_text);
        }
        Intent intent;

        Selection selection = viewState.getAppScreen();
        if (selection instanceof Selection.EventSelection) {
            intent = new Intent(SplashActivity.this, EventDetailActivity.class);
            // The item holds the resolved id and an empty string, and its other arguments are
            // null, false or 0.
            intent.putExtra("item", new UiEvent(
                    ((Selection.EventSelection) viewState.getAppScreen()).getId(),
                    "", null, null, null, null,
                    null, null, null, null, null,
                    false, false, 0, null, 32764, null));

        } else if (selection instanceof Selection.PlaceSelection) {
            intent = new Intent(SplashActivity.this, PlaceDetailActivity.class);
            intent.putExtra("item", new UiPlace(
                    ((Selection.PlaceSelection) viewState.getAppScreen()).getId(),
                    "", null, null, null,
                    null, null, null, null, null,
                    1020, null));
        } else if (selection instanceof Selection.Any)
            intent = new Intent(SplashActivity.this, MainActivity.class);
        else throw new kotlin.NoWhenBranchMatchedException();

        startActivity(intent);
        // Finishing removes the splash, so pressing back on the opened screen does not return
        // here.
        finish();
    }

    /**
     * Results with any other request code are passed to the superclass.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == this.requestCode) {
            // A cancelled result reports unavailable; any other result rechecks, which may
            // show the dialog again.
            if (resultCode == RESULT_CANCELED) {
                if (presenter != null) {
                    presenter.onPlayServicesChecked(false);
                }
            } else checkPlayServices();
        } else super.onActivityResult(requestCode, resultCode, data);
    }
}
