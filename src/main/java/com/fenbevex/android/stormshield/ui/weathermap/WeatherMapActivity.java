/*
 * Runs the main weather map screen: a WSI map view with a raster layer, geo overlays,
 * saved-location pins, a current-location pin, a current-conditions badge and an alert count.
 * onCreate binds the views, creates the billing provider and wires the map callbacks.
 * mapReadySubject replays the map-ready event, so camera moves and pin drawing queued in onResume
 * via combineLatest wait until the map exists. Fused location fixes flow into
 * locationPublishSubject, are geocoded off the main thread and become a CurrentLocationUpdate that
 * drives the blue pin, push registration and the forecast. Location use follows a fixed chain:
 * permission check, then location settings check, then connectLocationClient; onStop saves the
 * active layer and overlays that setOverlays later restores.
 */
package com.fenbevex.android.stormshield.ui.weathermap;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.fenbevex.android.StormShieldProperties;
import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.AuthToken;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.Utils;
import com.fenbevex.android.stormshield.billing.BillingProvider;
import com.fenbevex.android.stormshield.billing.BillingProviderImpl;
import com.fenbevex.android.stormshield.billing.HandlesBilling;
import com.fenbevex.android.stormshield.billing.dialog.InAppPurchaseDialogFragment;
import com.fenbevex.android.stormshield.billing.dialog.InAppPurchaseDialogListener;
import com.fenbevex.android.stormshield.database.SavedLocationsManager;
import com.fenbevex.android.stormshield.domains.CurrentLocation;
import com.fenbevex.android.stormshield.domains.CurrentLocationUpdate;
import com.fenbevex.android.stormshield.domains.MediaProvider;
import com.fenbevex.android.stormshield.domains.SavedLocation;
import com.fenbevex.android.stormshield.domains.StormShieldAddress;
import com.fenbevex.android.stormshield.domains.wsi.WsiAlert;
import com.fenbevex.android.stormshield.domains.wsi.WsiAlertResult;
import com.fenbevex.android.stormshield.messaging.FenbevexGCMRegistrationService;
import com.fenbevex.android.stormshield.network.weather.ForecastService;
import com.fenbevex.android.stormshield.network.weather.data.Condition;
import com.fenbevex.android.stormshield.network.weather.responses.CurrentConditionsResponse;
import com.fenbevex.android.stormshield.preferences.SavedCameraPosition;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProvider;
import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiRegisterPacket;
import com.fenbevex.android.stormshield.pushsettings.domain.unregister.WsiUnregisterPacket;
import com.fenbevex.android.stormshield.pushsettings.manager.UpdatePushNotificationsUseCase;
import com.fenbevex.android.stormshield.pushsettings.manager.WsiPushManager;
import com.fenbevex.android.stormshield.ui.Dialogs;
import com.fenbevex.android.stormshield.ui.alerts.AlertsPerLocationActivity;
import com.fenbevex.android.stormshield.ui.onboarding.onboarding.OnboardingActivity;
import com.fenbevex.android.stormshield.ui.savedlocations.SavedLocationsActivity;
import com.fenbevex.android.stormshield.ui.settings.SettingsActivity;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.DetailedForecastDialogFragment;
import com.fenbevex.android.stormshield.ui.weathermap.options.MapOptionsDialogFragment;
import com.fenbevex.android.stormshield.utils.LayerUtil;
import com.squareup.picasso.Picasso;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.map.camera.CameraPosition;
import com.weather.pangea.model.overlay.Icon;
import com.wsi.mapcalloutsbasic.WSIMapGeoCalloutView;
import com.wsi.mapsdk.map.OnWSIMapMarkerClickListener;
import com.wsi.mapsdk.map.OnWSIMapViewReadyCallback;
import com.wsi.mapsdk.map.WSIMap;
import com.wsi.mapsdk.map.WSIMapCalloutDetailProvider;
import com.wsi.mapsdk.map.WSIMapCalloutInfoList;
import com.wsi.mapsdk.map.WSIMapDelegate;
import com.wsi.mapsdk.map.WSIMapGeoOverlay;
import com.wsi.mapsdk.map.WSIMapRasterLayer;
import com.wsi.mapsdk.map.WSIMapRasterLayerDataDisplayMode;
import com.wsi.mapsdk.map.WSIMapRasterLayerTimeDisplayMode;
import com.wsi.mapsdk.map.WSIMapSelectMode;
import com.wsi.mapsdk.map.WSIMapType;
import com.wsi.mapsdk.map.WSIMapView;
import com.wsi.mapsdk.map.WSIMapViewDelegate;
import com.wsi.mapsdk.map.WSIRasterLayerLoopTimes;
import com.wsi.mapsdk.markers.WSIMarkerView;
import com.wsi.mapsdk.markers.WSIMarkerViewOptions;
import com.wsi.mapsdk.utils.DrawUtils;
import com.wsi.mapsdk.utils.WCameraPosition;
import com.wsi.mapsdk.utils.WLatLng;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Implementing HandlesBilling lets purchase dialogs reach this screen's billing provider, its
 * purchase dialog listener and the activity itself through the three getters at the end of the
 * class.
 */
public class WeatherMapActivity extends AppCompatActivity implements HandlesBilling {

    /**
     * Public tag shared by the marker click handler, the purchase listener and
     * onSaveInstanceState, which all look up the open forecast dialog by it; at most one forecast
     * dialog is meant to exist under this tag.
     */
    public static final String DETAILED_FORECAST_FRAGMENT_TAG = "detailed_forecast_fragment_tag";

    /**
     * Request code for the location-settings resolution dialog; its answer comes back through
     * onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 2;
    /**
     * Request code for the runtime location permission prompt, matched in
     * onRequestPermissionsResult together with REQUEST_CODE_PUSH_PERMISSION below.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSIONS = 1;
    private static final int REQUEST_CODE_PUSH_PERMISSION = 3;
    /**
     * Milliseconds checkPushPermissionRequestIfNeeded waits on the main thread before asking for
     * notification permission.
     */
    private static final long PUSH_PERMISSION_DELAY = 750L;
    /**
     * Three minutes, i.e. 180000 ms, between requested location fixes.
     */
    private static final long LOCATION_REQUEST_INTERVAL = TimeUnit.MINUTES.toMillis(3);
    /**
     * Minimum movement in meters before the fused provider reports a new fix, so small jitter does
     * not trigger geocoding and push updates.
     */
    private static final float LOCATION_REQUEST_DISPLACEMENT = 1000.0f;
    /**
     * The show and find calls both use this constant, so its text only has to be consistent, not
     * match the field name.
     */
    private static final String MAP_OPTIONS_DIALOG_FRAGMENT_TAG = "map_options_dialog_fragment_tap";
    private static final String IN_APP_PURCHASE_DIALOG_FRAGMENT_TAG = "in_app_purchase_dialog_fragment_tag";

    /**
     * Values stored by saveMapType and compared case-insensitively in setOverlays to choose the
     * SDK map type.
     */
    public static final String MAP_TYPE_SATELLITE = "Satellite";
    public static final String MAP_TYPE_NORMAL = "Light";

    /**
     * Sentinel for "no saved location picked"; onPause resets savedLocationId to it so a pick from
     * the saved locations screen only moves the camera on the resume right after that screen
     * returns.
     */
    private static final int NO_LOCATION_ID = -2;
    /**
     * Kept so the rationale dialog can be closed in onPause and before a new one is shown,
     * avoiding stacked dialogs.
     */
    private AlertDialog rationaleDialog;
    @BindView(R.id.popup_anchor) FrameLayout popupAnchor;
    private PopupWindow popupWindow;
    @BindView(R.id.wsi_map_view) WSIMapView wsiMapView;
    @BindView(R.id.weather_map_content_frame) ConstraintLayout contentFrame;
    @BindView(R.id.radar_timestamp) TextView radarTimestamp;
    @BindView(R.id.toggle_button_image) ImageView toggleButton;
    @BindView(R.id.forecast_container) View forecastContainer;
    @BindView(R.id.current_location_button) FrameLayout currentLocationButton;
    @BindView(R.id.current_location_icon) ImageView currentLocationIcon;
    @BindView(R.id.current_conditions_temperature) TextView currentConditionsTemperature;
    @BindView(R.id.current_conditions_icon) ImageView currentConditionsIcon;
    @BindView(R.id.future_weather_switch) View futureWeatherSwitch;
    @BindView(R.id.option_past) TextView optionPast;
    @BindView(R.id.option_future) TextView optionFuture;
    @BindView(R.id.map_legend) ImageView mapLegend;
    @BindView(R.id.map_legend_holder) View mapLegendHolder;
    @BindView(R.id.provider_icon) ImageView providerIcon;
    @BindView(R.id.alerts_count) TextView alertsCount;
    /**
     * Receives callout views from mapViewDelegate and changeListener; onCreate gives it a touch
     * listener that consumes every touch.
     */
    @BindView(R.id.callout_content_container) FrameLayout calloutHolder;


    /**
     * Both locationCallback and getLastKnownLocation push fixes here; the single subscriber built
     * in onCreate turns them into CurrentLocationUpdate objects.
     */
    private final PublishSubject<Location> locationPublishSubject = PublishSubject.create();
    /**
     * A BehaviorSubject keeps the last map-ready event, so subscribers that attach in onResume
     * after the map is already ready still get an emission immediately.
     */
    private final BehaviorSubject<Object> mapReadySubject = BehaviorSubject.create();
    /**
     * Assigned in onCreate; connectLocationClient, disconnectLocationClient and
     * getLastKnownLocation use it and so must not run before that.
     */
    private  FusedLocationProviderClient client;
    /**
     * Set from the saved locations screen result in onActivityResult and read by onResume's
     * findById lookup.
     */
    private long savedLocationId = NO_LOCATION_ID;
    /**
     * True only between a successful requestLocationUpdates call and the matching
     * removeLocationUpdates, so disconnectLocationClient does not unregister a callback that was
     * never registered.
     */
    private boolean isLocationServicesConnected = false;
    /**
     * Created in onStart and disposed in onStop.
     */
    private Disposable inventoryUpdates;
    /**
     * Created in onCreate and disposed in onDestroy.
     */
    private Disposable locationUpdates;
    private WSIMapGeoCalloutView calloutView;
    /**
     * The blue pin for the device position; it is kept apart from markers so
     * updateCurrentLocationPin can replace it alone.
     */
    private WSIMarkerView currentLocationMarker;
    /**
     * Receives raster layer and data events from the SDK map; only the layer-change and tile-frame
     * callbacks act, the rest are empty.
     */
    private final WSIMapDelegate mapDelegate = new WSIMapDelegate() {

        // Formats a frame time like 15:05 local as "3:05PM" with the device locale's AM/PM
        // markers.
        private final SimpleDateFormat layerFormat = new SimpleDateFormat("h:mma", Locale.getDefault());

        @Override
        public void onActiveRasterLayerChanged(WSIMapRasterLayer wsiMapRasterLayer) {
            // A newly active layer jumps to the frame nearest the current time and gets its
            // looping parameters recomputed.
            setFrameToNowTime();
        }

        @Override
        public void onActiveRasterLayerDataDisplayModeChanged(WSIMapRasterLayerDataDisplayMode wsiMapRasterLayerDataDisplayMode) {
        }

        @Override
        public void onActiveRasterLayerTimeDisplayModeChanged(WSIMapRasterLayerTimeDisplayMode wsiMapRasterLayerTimeDisplayMode) {
        }

        @Override
        public void onActveRasterLayerLoopTimesChanged(WSIRasterLayerLoopTimes wsiRasterLayerLoopTimes) {
        }

        @Override
        public void onActiveRasterLayerTilesFrameChanged(int frameIndex,
                                                         int frameCount,
                                                         long startTimeMs,
                                                         long endTimeMs,
                                                         WSIRasterLayerLoopTimes wsiRasterLayerLoopTimes) {
            // Each displayed frame's start time, in the device time zone, becomes the radar
            // timestamp text; for example startTimeMs at 09:40 local shows "9:40AM".
            String timeText = layerFormat.format(new Date(startTimeMs));
            radarTimestamp.setText(timeText);
        }

        @Override
        public void onDataCompleted() {

        }

        @Override
        public void onDataFailed(String s) {

        }

        @Override
        public void onDataStartLoading() {

        }

        @Override
        public void onTimeChanged(String s, long l) {

        }

        @Override
        public void onActiveRasterLayerTilesUpdateFailed(String s) {

        }

        @Override
        public void onGeoOverlayUpdated(WSIMapGeoOverlay wsiMapGeoOverlay) {
        }

        @Override
        public void onGeoOverlayUpdateFailed(WSIMapGeoOverlay wsiMapGeoOverlay) { }
    };

    /**
     * Pins for saved locations other than the current location; updateMapPins removes all of them
     * before adding the new set.
     */
    private final List<WSIMarkerView> markers = new ArrayList<>();
  /**
   * Maps a pin's position to the title, coordinates and zip shown in the forecast dialog;
   * onMarkerClick looks it up with marker.getPosition(), so a tag is found only when that position
   * equals the stored WLatLng key.
   */
  private final HashMap<WLatLng, MarkerTag> markerTags = new HashMap<>();
  /**
   * Every map-ready report from the view becomes one event on mapReadySubject, which all
   * map-dependent setup listens to.
   */
  private final OnWSIMapViewReadyCallback mapReadyCallback = new OnWSIMapViewReadyCallback() {
    @Override
    public void onMapReady(WSIMapView mapView) {
      mapReadySubject.onNext(new Object());
    }
  };
    /**
     * Set when a callout opens and reused when details refresh, so both callout views use the same
     * zone.
     */
    private TimeZone timeZone;
    /**
     * When callout details change, a new callout view is built from the last calloutInfoList and
     * swapped into calloutHolder; views without children are ignored, leaving the current callout
     * in place.
     */
    WSIMapCalloutDetailProvider.ChangeListener changeListener =
      new WSIMapCalloutDetailProvider.ChangeListener() {
        @Override
        public void detailsUpdated() {
          WSIMapGeoCalloutView calloutView = new WSIMapGeoCalloutView(wsiMapView, calloutInfoList, timeZone);
          if (calloutView.getChildCount() != 0) {
            if (calloutHolder != null) {
              WeatherMapActivity.this.calloutView = calloutView;
              // The swap is posted to the holder's message queue so view changes run on the main
              // thread.
              calloutHolder.post(new Runnable() {
                @Override
                public void run() {
                  calloutHolder.removeAllViews();
                  calloutHolder.addView(calloutView);
                }
              });

            }

          }
        }
      };
    /**
     * Time of the last accepted marker click, used for a two-second guard against repeated taps.
     */
    private long lastMarkerClickTime = 0;

  private WSIMapCalloutDetailProvider detailProvider;

  private WSIMapCalloutInfoList calloutInfoList;

    /**
     * Shared by checkLocationSettings and connectLocationClient, so the settings check asks for
     * exactly the accuracy and spacing that the update request later uses.
     */
    private final LocationRequest locationRequest =
        LocationRequest.create()
            .setInterval(LOCATION_REQUEST_INTERVAL)
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            .setSmallestDisplacement(LOCATION_REQUEST_DISPLACEMENT);
    /**
     * Hosts map callouts in calloutHolder instead of letting the SDK place them, and hides the
     * holder when the SDK dismisses one.
     */
    private final WSIMapViewDelegate mapViewDelegate = new WSIMapViewDelegate() {
        @Override
        public void onDismissGeoCalloutView(View view, Object object) {
          if (calloutHolder != null) {
            calloutHolder.removeAllViews();
            calloutHolder.setVisibility(View.GONE);
          }
        }

        @Override
        public View onOpenGeoCalloutView(WSIMapView view, WSIMapCalloutInfoList calloutInfoList, Object o) {
          // Empty or null callout lists open nothing and return null.
          if (calloutInfoList != null && !calloutInfoList.isEmpty()) {
            if (calloutHolder != null) {
              calloutHolder.setVisibility(View.VISIBLE);
              WeatherMapActivity.this.calloutInfoList = calloutInfoList;
              // Only one detail provider is live at a time; the previous one is cancelled before
              // being replaced.
              if (detailProvider != null) {
                detailProvider.cancel();
              }
              detailProvider = new WSIMapCalloutDetailProvider();
              // The default zone is captured here and reused by changeListener for later rebuilds.
              timeZone = TimeZone.getDefault();
              calloutView = new WSIMapGeoCalloutView(view, WeatherMapActivity.this.calloutInfoList, timeZone);
              // A callout with no child views counts as nothing to show and returns null.
              if (calloutView.getChildCount() != 0) {
                if (calloutHolder != null) {
                  calloutHolder.addView(calloutView);
                  calloutView = null;
                }
                return calloutView;
              } else {
                return null;
              }
            }
          }
          return null;
        }

    };
  /**
   * Opens the forecast dialog for a tapped pin and prepares the lightning ring when the Lightning
   * overlay is on. A tap is accepted only if more than 2000 ms passed since the last accepted one:
   * clicks at 10000 and 11500 ms differ by 1500, so the second is ignored.
   */
  private final OnWSIMapMarkerClickListener onMarkerClickListener = new OnWSIMapMarkerClickListener() {
    @Override
    public boolean onMarkerClick(WSIMarkerView marker) {
      if (System.currentTimeMillis() - lastMarkerClickTime > 2000) {
        WLatLng latLng = marker.getPosition();

        final MarkerTag markerTag = markerTags.get(latLng);
        FragmentManager fragmentManager = getSupportFragmentManager();
        DetailedForecastDialogFragment oldFrag = (DetailedForecastDialogFragment) fragmentManager.findFragmentByTag(
            DETAILED_FORECAST_FRAGMENT_TAG);

        // Any forecast dialog already open is dismissed first so only one is shown.
        if (oldFrag != null) {
          oldFrag.dismiss();
        }
        if (latLng != null) {
          // The debounce clock restarts only when a dialog is actually shown.
          lastMarkerClickTime = System.currentTimeMillis();
          DetailedForecastDialogFragment.newInstance(markerTag.title, markerTag.latitude, markerTag.longitude,
              markerTag.zip).show(
              fragmentManager, DETAILED_FORECAST_FRAGMENT_TAG);
        }

        // The previous lightning ring is cleared on every accepted tap.
        if (circle != null) {
          circle.remove();
        }
        WSIMap wsiMap = wsiMapView.getWSIMap();

        if (wsiMap == null) {
          return false;
        }

        // Every overlay is scanned; for a turned-on overlay named Lightning the SDK gets the
        // tapped point and new ring options are built around it.
        for (WSIMapGeoOverlay overlay : wsiMap.getAllGeoOverlays()) {
          WLatLng wlatLng = marker.getPosition();
          if (overlay.getName().equals("Lightning")) {
            if (overlay.isTurnedOn(wsiMapView)) {
              WSIMapView.setLightningLocation(wlatLng.latitude, wlatLng.longitude);
              circleOptions = new CircleOptions()
                  .strokeWidth(4)
                  .strokeColor(Color.argb(255, 66, 66, 66))
                  .radius(241000);
            }
          }
        }
      }
      // Returns false on every path.
      return false;
    }
  };

  /**
   * Built in onMarkerClick when the Lightning overlay is on; read by no other shown method.
   */
  private CircleOptions circleOptions;
  /**
   * Removed on each accepted marker tap and when lightning alerts are switched off.
   */
  private Circle circle;
  /**
   * Callbacks for the map options dialog, handed out through getMapOptionsDelegate; each one
   * applies or stores a choice and refreshes the views that depend on it.
   */
  private final MapOptionsDialogFragment.MapOptionsDelegate mapOptionsDelegate
        = new MapOptionsDialogFragment.MapOptionsDelegate() {
        @Override
        public void onMapLegendToggled() {
            App app = App.get();
            // The stored flag is flipped first because updateMapLegendView reads it back from
            // preferences.
            app.dependencies.stormShieldPreferencesProvider().toggleMapLegendEnabled();
            updateMapLegendView();
        }

        @Override
        public void onMapTypeChanged(String type) {
            final App app = App.get();
            // The type is only stored here; setOverlays applies it on the next inventory update.
            app.dependencies.stormShieldPreferencesProvider().saveMapType(type);
        }

        @Override
        public void onActiveRasterLayerChanged() {
            updateMapLegendView();
            updateFutureWeather();

          // After a layer switch the map returns to past, still frames, and the toggle button is
          // redrawn to show play.
          WSIMap wsiMap = wsiMapView.getWSIMap();
          if (wsiMap != null) {
            wsiMap.setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST);
            wsiMap.setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
            updateRadarAnimationToggleButton();
          }

        }

        @Override
        public void updateLightningAlerts(boolean lightningAlertsEnabled) {
            // Turning lightning alerts on only shows a hint dialog; turning them off also removes
            // any lightning ring.
            if (lightningAlertsEnabled) {
                new AlertDialog.Builder(WeatherMapActivity.this)
                    .setMessage("To see lightning around one of your locations, tap that location's pin on the map.")
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            } else {
                if (circle != null) {
                    circle.remove();
                }
            }
        }

        @Override
        public void showLightningPurchaseDialog() {
            // The string argument selects which subscription offer the purchase dialog shows.
            InAppPurchaseDialogFragment
                .newInstance("lightning_alerts_subscription")
                .show(getSupportFragmentManager(),
                    IN_APP_PURCHASE_DIALOG_FRAGMENT_TAG);
        }

        @Override
        public void showFutureWeatherPurchaseDialog() {
            InAppPurchaseDialogFragment
                .newInstance("future_weather_subscription")
                .show(getSupportFragmentManager(),
                    IN_APP_PURCHASE_DIALOG_FRAGMENT_TAG);
        }
    };
    /**
     * Added in onStart and removed in onStop, so registration toasts appear only while the screen
     * is started.
     */
    private final WsiPushManager.RegistrationListener registrationListener = new WsiPushManager.RegistrationListener() {
        @Override
        public void onRegistered(WsiRegisterPacket wsiRegisterPacket) {
            Toast.makeText(WeatherMapActivity.this, "Registered", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onUnregistered(WsiUnregisterPacket wsiUnregisterPacket) {
            Toast.makeText(WeatherMapActivity.this, "Unregistered", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Throwable throwable) {
            Toast.makeText(WeatherMapActivity.this, "Registration error", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Tapping the offer closes the purchase dialog and the options and forecast dialogs beneath
     * it; each lookup may return null when that dialog is not open.
     */
    private final InAppPurchaseDialogListener inAppPurchaseDialogListener = new InAppPurchaseDialogListener() {
        @Override
        public void onOfferClicked() {
            FragmentManager fragmentManager = getSupportFragmentManager();

            InAppPurchaseDialogFragment inAppPurchaseDialogFragment
                = (InAppPurchaseDialogFragment) fragmentManager.findFragmentByTag(IN_APP_PURCHASE_DIALOG_FRAGMENT_TAG);
            if (inAppPurchaseDialogFragment != null) {
                inAppPurchaseDialogFragment.dismiss();
            }

            MapOptionsDialogFragment mapOptionsDialogFragment
                = (MapOptionsDialogFragment) fragmentManager.findFragmentByTag(MAP_OPTIONS_DIALOG_FRAGMENT_TAG);
            if (mapOptionsDialogFragment != null) {
                mapOptionsDialogFragment.dismiss();
            }

            DetailedForecastDialogFragment detailedForecastDialogFragment
            = (DetailedForecastDialogFragment) fragmentManager.findFragmentByTag(DETAILED_FORECAST_FRAGMENT_TAG);

            if (detailedForecastDialogFragment != null) {
              detailedForecastDialogFragment.dismiss();
            }
        }

        // Dismiss closes only the purchase dialog and leaves the dialogs under it open.
        @Override
        public void onDismissClicked() {
            FragmentManager fragmentManager = getSupportFragmentManager();
            InAppPurchaseDialogFragment inAppPurchaseDialogFragment
                = (InAppPurchaseDialogFragment) fragmentManager.findFragmentByTag(IN_APP_PURCHASE_DIALOG_FRAGMENT_TAG);
            if (inAppPurchaseDialogFragment != null) {
                inAppPurchaseDialogFragment.dismiss();
            }
        }
    };

    /**
     * Created in onCreate and set to null in onDestroy; inventory queries across the class assume
     * it is set.
     */
    private BillingProviderImpl billingProvider;
    /**
     * Set while the settings resolution dialog is launched; setOverlays skips its permission check
     * while it is true, and onResume clears it.
     */
    private boolean triedToResolveLocationPermission = false;
    /**
     * Guard that stops checkLocationSettings from starting a second check while one is pending;
     * every outcome path clears it, including a location callback arriving.
     */
    private boolean checkingLocationSettings = false;
    /**
     * Receives fused location results on the main looper and forwards them to
     * locationPublishSubject.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(final LocationResult locationResult) {
            checkingLocationSettings = false;

            Timber.d("onLocationResult(), result: %s", locationResult);
            Location location = locationResult.getLastLocation();
            // A result without a last location is dropped instead of pushing null into the
            // subject.
            if (location != null) {
                locationPublishSubject.onNext(location);
            }
        }

        @Override
        public void onLocationAvailability(final LocationAvailability locationAvailability) {
            checkingLocationSettings = false;

            super.onLocationAvailability(locationAvailability);

            if (locationAvailability.isLocationAvailable()) {
                // When location becomes available the cached last fix is fetched, so a pin can
                // appear without waiting for the next three-minute update.
                getLastKnownLocation();
            }
        }
    };
    /**
     * Handles local broadcasts about push registration; a null action becomes an empty string so
     * the switch does not throw, and only RegistrationSuccess leads to action.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction() != null ? intent.getAction() : "";
            switch (action) {
                case "RegistrationSuccess":
                    Timber.d("push registration token received");
                    // With a fresh push token, weather and lightning alert subscriptions are
                    // re-sent using the current purchase inventory.
                    UpdatePushNotificationsUseCase updatePushNotificationsUseCase = new UpdatePushNotificationsUseCase(context, billingProvider.getInventory());
                    updatePushNotificationsUseCase.updateWeatherAndLightningAlerts();
                    break;
            }
        }
    };

    /**
     * Starts this screen from any context; no extras are set, so the map opens at the saved camera
     * position.
     */
    public static void launch(@NonNull final Context context) {
        context.startActivity(new Intent(context, WeatherMapActivity.class));
    }

    /**
     * Starts the map view, listens for push registration results and reacts to purchase inventory
     * changes while the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        wsiMapView.onStart();
        App.get().dependencies.wsiPushManager().addRegistrationListener(registrationListener);
      // Disposed in onStop, so one listener follows the updates while the screen is started.
      inventoryUpdates = billingProvider.inventoryUpdateNotifications()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<BillingProviderImpl.InventoryUpdate>() {
        @Override
        public void accept(BillingProviderImpl.InventoryUpdate inventory) throws Exception {
          // Reapplies map type, layer and overlays, since purchases decide which overlays
          // setOverlays may turn back on.
          setOverlays();
          UpdatePushNotificationsUseCase updatePushNotificationsUseCase = new UpdatePushNotificationsUseCase(WeatherMapActivity.this, billingProvider.getInventory());
          updatePushNotificationsUseCase.updateLightningAlerts();

          WSIMap wsiMap = wsiMapView.getWSIMap();
          if (wsiMap != null) {
            for (WSIMapGeoOverlay overlay : wsiMap.getAllGeoOverlays()) {
              if (overlay.getName().equals("Lightning")) {
                overlay.isTurnedOn(wsiMapView);
              }
            }
          }
        }
      }, new Consumer<Throwable>() {
        // Errors from the inventory stream are ignored; providing this consumer keeps RxJava from
        // routing them to its global error handler.
        @Override
        public void accept(Throwable throwable) throws Exception {

        }
      });

    }

    /**
     * Picks the layer named RadarSmooth in past mode, but only when no raster layer is active, so
     * a restored layer is left as is; if no layer has that name nothing changes. This reads
     * getWSIMap() without a null check, so it needs the map object to exist.
     */
    private void setDefaultRasterLayer() {
        WSIMap wsiMap = wsiMapView.getWSIMap();
        if (wsiMap.getActiveRasterLayer() == null) {
          List<WSIMapRasterLayer> availableRasterLayers = wsiMap.getAvailableRasterLayers();
          if (availableRasterLayers != null) {
            for (WSIMapRasterLayer rasterLayer : availableRasterLayers) {
              if (rasterLayer.getName().equals("RadarSmooth")) {
                LayerUtil.setActiveRasterLayer(this, wsiMapView, rasterLayer);
                wsiMap.setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST);
              }
            }
          }
        }
    }

    /**
     * Restores the saved map type, raster layer and overlays, then starts the location chain if
     * the user enabled it. Overlays tied to a purchase are skipped unless entitled: saved
     * {"Lightning", "StormTracks"} with lightning alerts off and future weather bought turns on
     * only StormTracks.
     */
    private void setOverlays() {
        App app = App.get();
      StormShieldPreferencesProvider stormShieldPreferencesProvider = app.dependencies.stormShieldPreferencesProvider();
      String mapType = stormShieldPreferencesProvider.getMapType();

      if (wsiMapView != null && wsiMapView.getWSIMap() != null) {
        // A stored type other than Satellite or Light leaves the map type unchanged; no stored
        // type falls back to satellite.
        if (mapType != null) {
          if (mapType.equalsIgnoreCase(MAP_TYPE_SATELLITE)) {
            wsiMapView.getWSIMap().setMapType(WSIMapType.SATELLITE);
          } else if (mapType.equalsIgnoreCase(MAP_TYPE_NORMAL)) {
            wsiMapView.getWSIMap().setMapType(WSIMapType.LIGHT);
          }
        } else {
          wsiMapView.getWSIMap().setMapType(WSIMapType.SATELLITE);
       }
      }

      // The last saved layer name from onStop is looked up and made active.
      WSIMapRasterLayer layer = LayerUtil.findRasterLayer(wsiMapView, stormShieldPreferencesProvider.getLastActiveRasterLayer());
      LayerUtil.setActiveRasterLayer(this, wsiMapView, layer);

        boolean lightningAlertsEnabled
            = app.dependencies.stormShieldPreferencesProvider().isLightningAlertsEnabled();

        boolean futureWeatherPurchased = billingProvider.getInventory().isFutureWeatherPurchased();


        Set<String> overlays = stormShieldPreferencesProvider.getLastSelectedOverlays();
        if (overlays != null && overlays.size() > 0) {
          for (String overlay : overlays) {
            if (overlay.equalsIgnoreCase("Lightning")) {
              if (!lightningAlertsEnabled) {
                continue;
              }
            } else if (overlay.equalsIgnoreCase("StormTracks") || overlay.equalsIgnoreCase("Storm Tracks")) {
              if (!futureWeatherPurchased) {
                continue;
              }
            }

            LayerUtil.setActiveOverlayByName(this, wsiMapView, overlay);
            // Looping parameters depend on the active layer and mode, so they are recomputed after
            // each overlay is switched on.
            updateRadarFrameCount();
          }
        }

        // Skipped while a settings resolution is pending, so the resolution dialog is not launched
        // twice.
        if (stormShieldPreferencesProvider.isLocationServicesEnabled()
            && !triedToResolveLocationPermission) {
            checkLocationPermission();
        }
    }

    /**
     * Refreshes every map control from current state and starts the streams that fill pins, the
     * camera target, the provider logo and the alert count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wsiMapView.onResume();

        // Runs before the update calls below so they see an active layer on first launch.
        setDefaultRasterLayer();
        // Cleared here so a later setOverlays call may start the location settings check again.
        triedToResolveLocationPermission = false;

        updateCurrentLocationButton();
        updateCurrentLocationForecastContainer();
        updateRadarAnimationToggleButton();
        updateRasterLayerTransparency();
        updateFutureWeather();


        App app = App.get();
        // Shows the first media provider's logo; an empty logo URL hides the icon, and an empty or
        // null list leaves it as it was.
        app.dependencies.mediaProviderManager()
            .getProvider()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<MediaProvider>>() {
                @Override
                public void accept(List<MediaProvider> providers) throws Exception {
                    if (providers != null && !providers.isEmpty()) {
                        MediaProvider mediaProvider = providers.get(0);
                        String logoUrl = mediaProvider.logo_url();
                        boolean hasLogo = !logoUrl.isEmpty();
                        providerIcon.setVisibility(hasLogo ? View.VISIBLE : View.GONE);
                        if (hasLogo) {
                            Picasso.with(WeatherMapActivity.this)
                                .load(logoUrl)
                                .into(providerIcon);
                        }
                    }
                }
            });

        SavedLocationsManager savedLocationsManager = app.dependencies.savedLocationsManager();
        // Loaded on the IO scheduler and shared, so pin drawing and alert counting both work from
        // this one saved-locations source.
        Observable<List<SavedLocation>> savedLocationsObs = savedLocationsManager
            .loadSavedLocations()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .share();
        // combineLatest waits for both the list and a map-ready event, then passes the list
        // through unchanged, so pins are never drawn before the map exists.
        Observable.combineLatest(savedLocationsObs,
            mapReadySubject,
            new BiFunction<List<SavedLocation>, Object, List<SavedLocation>>() {
                @Override
                public List<SavedLocation> apply(List<SavedLocation> savedLocationList, Object event) throws Exception {
                    return savedLocationList;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<SavedLocation>>() {
                @Override
                public void accept(List<SavedLocation> savedLocations) throws Exception {
                    Timber.d("saved locations: %s", savedLocations);
                    updateMapPins(savedLocations);
                }
            });

        // if we're coming back from the saved locations screen (i.e. user tapped on a saved location item)
        Observable.combineLatest(savedLocationsManager
                .findById(savedLocationId)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<List<SavedLocation>>() {
                    @Override
                    public boolean test(List<SavedLocation> savedLocations) throws Exception {
                        // An id that matches no saved location yields an empty list, which is
                        // dropped here so the camera does not move.
                        return !savedLocations.isEmpty();
                    }
                })
                .map(new Function<List<SavedLocation>, SavedLocation>() {
                    @Override
                    public SavedLocation apply(List<SavedLocation> savedLocations) throws Exception {
                        // findById yields a list; its first entry is the chosen location.
                        return savedLocations.get(0);
                    }
                }),
            mapReadySubject,
            new BiFunction<SavedLocation, Object, SavedLocation>() {
                @Override
                public SavedLocation apply(SavedLocation savedLocation, Object event) throws Exception {
                    return savedLocation;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<SavedLocation>() {
                @Override
                public void accept(SavedLocation savedLocation) throws Exception {
                    // The saved-location zoom is used so a picked location is shown close up.
                    updateCameraLocation(savedLocation.latitude(), savedLocation.longitude(), SavedCameraPosition.SAVED_LOCATION_CAMERA_ZOOM);
                }
            });
        // Shows a zero count while alert queries are running.
        int alertsCountNum = 0;
        alertsCount.setText(getResources()
            .getQuantityString(R.plurals.weather_map_alerts_count,
                alertsCountNum,
                alertsCountNum));

        ForecastService forecastService = app.dependencies.forecastService();

        // Queries alerts for each saved location in parallel on IO and keeps a running total. A
        // failed query counts as no alerts. scan first emits the empty seed list and then the list
        // after each result, so with 2, 0 and 1 alerts the count shows 0, then totals ending at 3;
        // the arrival order of results is not fixed.
        savedLocationsObs
            .flatMapIterable(new Function<List<SavedLocation>, Iterable<SavedLocation>>() {
                @Override
                public Iterable<SavedLocation> apply(List<SavedLocation> locations) throws Exception {
                    return locations;
                }
            })
            .flatMap(new Function<SavedLocation, ObservableSource<WsiAlertResult>>() {
                @Override
                public ObservableSource<WsiAlertResult> apply(SavedLocation location) throws Exception {
                    return forecastService
                        .getAlertsForLocation(AuthToken.getAuthToken(), location.latitude(), location.longitude())
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .onErrorReturn(new Function<Throwable, WsiAlertResult>() {
                            @Override
                            public WsiAlertResult apply(Throwable throwable) throws Exception {
                                return WsiAlertResult.empty();
                            }
                        });
                }
            })
            .scan(new ArrayList<WsiAlert>(), new BiFunction<ArrayList<WsiAlert>, WsiAlertResult, ArrayList<WsiAlert>>() {
                @Override
                public ArrayList<WsiAlert> apply(ArrayList<WsiAlert> wsiAlerts, WsiAlertResult wsiAlertResult) throws Exception {
                    List<WsiAlert> alerts = wsiAlertResult.getAlerts();
                    if (alerts != null && !alerts.isEmpty()) {
                        // The seed list is reused across emissions and grows in place.
                        wsiAlerts.addAll(alerts);
                    }
                    return wsiAlerts;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ArrayList<WsiAlert>>() {
                @Override
                public void accept(ArrayList<WsiAlert> wsiAlerts) throws Exception {
                    // The count view is enabled and tinted with the alert color only when at least
                    // one alert was found.
                    boolean alertsAvailable = wsiAlerts != null && !wsiAlerts.isEmpty();
                    alertsCount.setEnabled(alertsAvailable);
                    int alertsCountNum = alertsAvailable ? wsiAlerts.size() : 0;
                    alertsCount.setText(getResources()
                        .getQuantityString(R.plurals.weather_map_alerts_count,
                            alertsCountNum,
                            alertsCountNum));
                    alertsCount.setTextColor(alertsAvailable
                        ? getResources().getColor(R.color.weather_map_alert_text)
                        : getResources().getColor(R.color.colorPrimary));
                }
            });

        // One receiver is registered for both actions; onPause unregisters it, so broadcasts sent
        // while paused are missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
            new IntentFilter("RegistrationSuccess"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
            new IntentFilter("RegistrationError"));

        // Notification permission is requested only on Android 13 and above, after a short delay.
        checkPushPermissionRequestIfNeeded();
    }

    /**
     * Stops location updates and clears per-visit state: the picked location id, the rationale
     * dialog, the popup and the broadcast receiver.
     */
    @Override
    protected void onPause() {
        wsiMapView.onPause();
        disconnectLocationClient();
        // Reset so the next resume does not move the camera to a location picked earlier.
        savedLocationId = NO_LOCATION_ID;
        super.onPause();
        dismissRationaleDialog();
        dismissPopupWindow();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * Saves the active layer name, or "" when none, and the names of overlays that are turned on,
     * so setOverlays can restore them; then drops the listeners added in onStart.
     */
    @Override
    protected void onStop() {
        wsiMapView.onStop();
        String activeLayer = wsiMapView.getWSIMap().getActiveRasterLayer() != null ?
            wsiMapView.getWSIMap().getActiveRasterLayer().getName() : "";
        List<WSIMapGeoOverlay> overlays = wsiMapView.getWSIMap().getAllGeoOverlays();
        Set<String> activeOverlays = new HashSet<>();
        for (WSIMapGeoOverlay overlay : overlays) {
           if (overlay.isTurnedOn(wsiMapView)) {
               activeOverlays.add(overlay.getName());
           }
        }
        App app = App.get();
        StormShieldPreferencesProvider stormShieldPreferencesProvider = app.dependencies.stormShieldPreferencesProvider();
        stormShieldPreferencesProvider.saveActiveLayer(activeLayer);
        stormShieldPreferencesProvider.saveOverlays(activeOverlays);
        app.dependencies.wsiPushManager().removeRegistrationListener(registrationListener);
        inventoryUpdates.dispose();

        super.onStop();
    }

    /**
     * Releases the map, the location stream and the billing provider; billingProvider is null
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        wsiMapView.onDestroy();
        locationUpdates.dispose();
        billingProvider.onDestroy();
      billingProvider = null;
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        wsiMapView.onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SavedLocationsActivity.REQUEST_CODE:
                // Result from the saved locations screen. It carries the chosen id, or -1 if the
                // extra is missing.
                if (data != null) {
                    savedLocationId = data.getLongExtra(SavedLocationsActivity.RESULT_LOCATION_ID, -1);
                }
                break;
            // Cancelling the settings dialog turns the app's location preference off; accepting it
            // reruns the permission check, which leads back to checkLocationSettings once
            // permission is held.
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                        setLocationServicesDisabled();
                        break;
                    case Activity.RESULT_OK:
                        checkLocationPermissionRequestIfNeeded();
                        break;
                    default:
                }
                break;
            default:
        }
    }

    /**
     * Only the first grant result is checked; for the location request that entry is the coarse
     * permission.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        App app = App.get();
        StormShieldPreferencesProvider stormShieldPreferencesProvider = app.dependencies.stormShieldPreferencesProvider();

        switch (requestCode) {
            case REQUEST_CODE_LOCATION_PERMISSIONS:
                // Granted location goes on to the settings check; denial turns the app's location
                // preference off.
                if (granted) {
                    checkLocationSettings();
                } else {
                    setLocationServicesDisabled();
                }
                // Marked as seen either way, so a later request shows the rationale dialog instead
                // of the system prompt.
                stormShieldPreferencesProvider.markHasSeenLocationPermissionDialog();
                break;
            case REQUEST_CODE_PUSH_PERMISSION:
                // The notification prompt is asked once; the flag is stored whatever the user
                // chose.
                stormShieldPreferencesProvider.markHasSeenPushPermissionDialog();
                break;
        }
    }

    /**
     * Returns at most one address, looked up on the IO scheduler. Geocoder errors become an empty
     * list, which the caller filters out.
     */
    private Observable<List<Address>> geocode(@NonNull Context context, @NonNull Location location) {
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        // Built with the device locale, so address text follows the device language.
        final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        return Observable.fromCallable(new Callable<List<Address>>() {
            @Override
            public List<Address> call() throws Exception {
                return geocoder.getFromLocation(latitude, longitude, 1);
            }
        })
        .subscribeOn(Schedulers.io())
        .onErrorReturn(new Function<Throwable, List<Address>>() {
            @Override
            public List<Address> apply(Throwable throwable){
                return Collections.emptyList();
            }
        });
    }
    /**
     * Only the stored preference changes; a running location client is not stopped here.
     */
    private void setLocationServicesDisabled() {
        App app = App.get();
        StormShieldPreferencesProvider stormShieldPreferencesProvider = app.dependencies.stormShieldPreferencesProvider();
        stormShieldPreferencesProvider.setLocationServicesDisabled();
    }
    public WSIMapView getWsiMapView() {
        return wsiMapView;
    }

    public MapOptionsDialogFragment.MapOptionsDelegate getMapOptionsDelegate() {
        return mapOptionsDelegate;
    }

    /**
     * Opens settings with the active layer and overlays as strings: layer RadarSmooth with
     * Lightning and StormTracks on gives "wsi_LayerRadarSmooth" and "[wsi_OverlayLightning,
     * wsi_OverlayStormTracks]"; no active layer gives "".
     */
    @OnClick(R.id.settings_button)
    void onSettingsButtonClicked() {

        String layerName = wsiMapView.getWSIMap().getActiveRasterLayer() != null ?
            "wsi_Layer" + wsiMapView.getWSIMap().getActiveRasterLayer().getName() : "";
        List<WSIMapGeoOverlay> overlays = wsiMapView.getWSIMap().getAllGeoOverlays();
        StringBuilder activeOverlays = new StringBuilder();
        activeOverlays.append("[");
        for (WSIMapGeoOverlay overlay : overlays) {
            if (overlay.isTurnedOn(wsiMapView)) {
                // A length above 1 means something beyond "[" was already written, so a separator
                // is needed before the next name.
                activeOverlays.append(activeOverlays.length() > 1 ? ", " : "");
                activeOverlays.append("wsi_Overlay").append(overlay.getName());
            }
        }
        activeOverlays.append("]");
        SettingsActivity.launchActivity(layerName, activeOverlays.toString(),this);

    }

    /**
     * Cleared after dismissal so later calls are no-ops until a new popup is created.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


  /**
   * Flips the app's current location use. The condition reduces to "enabled and permission
   * granted", so only that case turns location off, stops updates and re-sends alert
   * subscriptions; enabled without permission, or disabled, turns it on and restarts the
   * permission check. The location button and forecast badge are refreshed in both cases.
   */
  private void toggleCurrentLocationSettings() {
        // Cleared so the permission path below can start a new settings check even if an earlier
        // one never finished.
        checkingLocationSettings = false;

        boolean permissionGranted = Utils.checkPermissions(this,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION);
        App app = App.get();
        StormShieldPreferencesProvider stormShieldPreferencesProvider = app.dependencies.stormShieldPreferencesProvider();
        boolean oldValue = stormShieldPreferencesProvider.isLocationServicesEnabled();

        if (stormShieldPreferencesProvider.isLocationServicesEnabled() && !(oldValue && !permissionGranted)) {
            stormShieldPreferencesProvider.setLocationServicesDisabled();
            disconnectLocationClient();
            UpdatePushNotificationsUseCase updatePushNotificationsUseCase = new
                UpdatePushNotificationsUseCase(this, billingProvider.getInventory());
            updatePushNotificationsUseCase.updateWeatherAndLightningAlerts();
        } else {
            stormShieldPreferencesProvider.setLocationServicesEnabled();
            checkLocationPermissionRequestIfNeeded();
        }

        updateCurrentLocationButton();
        updateCurrentLocationForecastContainer();
    }

    @OnClick(R.id.saved_locations_button)
    void onSavedLocationsButtonClicked() {
        // Launched for a result; the chosen id arrives in onActivityResult under
        // SavedLocationsActivity.REQUEST_CODE.
        SavedLocationsActivity.launchActivityForResult(this);
    }

    @OnClick(R.id.map_options_button)
    void onMapOptionsButtonClicked() {
        showMapOptionsDialog();
    }

    private void showMapOptionsDialog() {
        MapOptionsDialogFragment.newInstance()
            .show(getSupportFragmentManager(), MAP_OPTIONS_DIALOG_FRAGMENT_TAG);
    }

    /**
     * Switches between looping and still frames; before a loop starts, frame step and time range
     * are recomputed for the current layer. With no map the button is only redrawn.
     */
    @OnClick(R.id.toggle_map_animation_button)
    void onToggleMapAnimationButtonClicked() {
        WSIMap wsiMap = wsiMapView.getWSIMap();
        if (wsiMap != null) {

            WSIMapRasterLayerDataDisplayMode layerDataDisplayMode = wsiMap.getActiveRasterLayerDataDisplayMode();
            switch (layerDataDisplayMode) {
                case LOOPING:
                    wsiMap.setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
                    break;
                case STATIC:
                    updateRadarFrameCount();

                    wsiMap.setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.LOOPING);
                    break;
                default:
            }
        }

        updateRadarAnimationToggleButton();

    }

    @OnClick(R.id.alerts_count)
    void onAlertsClicked() {
        AlertsPerLocationActivity.launchActivity(this);
    }

    @OnClick(R.id.option_past)
    void onPastWeatherClicked() {
        // Past mode needs no purchase; the Past/Future switch is re-tinted to match.
        WSIMap wsiMap = wsiMapView.getWSIMap();
        if (wsiMap != null) {
            wsiMap.setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST);
            updateFutureWeather();
        }

    }

    /**
     * Future mode is applied only when future weather is bought; otherwise the purchase offer
     * opens. With no map object nothing happens in either case.
     */
    @OnClick(R.id.option_future)
    public void onFutureWeatherClicked() {
        WSIMap wsiMap = wsiMapView.getWSIMap();
        boolean futureWeatherPurchased = billingProvider.getInventory().isFutureWeatherPurchased();
        if (wsiMap != null) {
            if (futureWeatherPurchased) {
                wsiMap.setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE);
                updateFutureWeather();
            } else {
                InAppPurchaseDialogFragment
                    .newInstance("future_weather_subscription")
                    .show(getSupportFragmentManager(),
                        IN_APP_PURCHASE_DIALOG_FRAGMENT_TAG);
            }
        }
    }
    /**
     * Hides the first-run pin hint and records it, so updateMapPins does not show it again.
     */
    @OnClick(R.id.close_map_pin_hint)
    void onCloseMapPinHintClicked() {
        findViewById(R.id.map_pin_hint).setVisibility(View.GONE);
        App app = App.get();
        app.dependencies.stormShieldPreferencesProvider().markHasSeenMapPinHint();
    }

    /**
     * Unlike checkLocationPermissionRequestIfNeeded, this never prompts: without both permissions
     * it does nothing.
     */
    private void checkLocationPermission() {
        if (Utils.checkPermissions(this,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)) {
            checkLocationSettings();

        }
    }

    /**
     * Three outcomes: permission held goes straight to the settings check; never asked shows the
     * system prompt; asked before shows the app's rationale dialog instead.
     */
    private void checkLocationPermissionRequestIfNeeded() {
        final String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
        boolean granted = Utils.checkPermissions(this, perms);
        App app = App.get();
        StormShieldPreferencesProvider stormShieldPreferencesProvider = app.dependencies.stormShieldPreferencesProvider();
        boolean seenLocationDialog = stormShieldPreferencesProvider.hasSeenLocationPermissionDialog();
        if (granted) {
            checkLocationSettings();
        } else if (!granted && !seenLocationDialog) {
            ActivityCompat.requestPermissions(this,
                perms,
                REQUEST_CODE_LOCATION_PERMISSIONS);
        } else {
            dismissRationaleDialog();
            rationaleDialog = Dialogs.locationServicesRationaleDialog(this);
            rationaleDialog.show();
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from Android 13 (Tiramisu), so older
     * versions skip the request.
     */
    private void checkPushPermissionRequestIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        Observable.timer(PUSH_PERMISSION_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        App app = App.get();
                        StormShieldPreferencesProvider stormShieldPreferencesProvider = app.dependencies.stormShieldPreferencesProvider();
                        boolean seenPushDialog = stormShieldPreferencesProvider.hasSeenPushPermissionDialog();
                        // The seen flag is set in onRequestPermissionsResult, so the prompt
                        // appears until the user answers it once.
                        if (!seenPushDialog) {
                            ActivityCompat.requestPermissions(WeatherMapActivity.this,
                                    new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                                    REQUEST_CODE_PUSH_PERMISSION);
                        }
                    }
                });
    }

    private void dismissRationaleDialog() {
        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
            rationaleDialog = null;
        }
    }

    /**
     * Asks the platform whether device settings satisfy locationRequest. On success location
     * updates start; a resolvable failure opens the system dialog through
     * locationSettingsRequestException. setAlwaysShow makes that dialog appear even when the user
     * declined it before.
     */
    private void checkLocationSettings() {

        if (checkingLocationSettings) {
            return;
        }

        checkingLocationSettings = true;

        App app = App.get();
        StormShieldPreferencesProvider stormShieldPreferencesProvider = app.dependencies.stormShieldPreferencesProvider();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
            .setAlwaysShow(true)
            .addLocationRequest(locationRequest);

        LocationServices.getSettingsClient(this)
            .checkLocationSettings(builder.build())
            .addOnCompleteListener(this, new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(Task<LocationSettingsResponse> task) {
                    try {
                        // getResult rethrows a failure as ApiException, which sends settings
                        // problems to the handler below.
                        task.getResult(ApiException.class);
                        connectLocationClient();
                        checkingLocationSettings = false;
                    } catch (ApiException e) {
                        locationSettingsRequestException(e);
                    }
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toast.makeText(WeatherMapActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Sorts settings failures by status code. Each branch clears checkingLocationSettings, so a
     * later check can run.
     */
    private void locationSettingsRequestException(Exception e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            switch (apiException.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        // Set before launching so setOverlays does not start another check while
                        // the dialog is up; reset if launching fails.
                        triedToResolveLocationPermission = true;
                        ResolvableApiException resolvableApiException = (ResolvableApiException) apiException;
                        resolvableApiException.startResolutionForResult(
                            WeatherMapActivity.this,
                            REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException | ClassCastException ex) {
                        triedToResolveLocationPermission = false;
                        Timber.d(ex);
                    } finally {
                        checkingLocationSettings = false;
                    }
                    break;
                // Settings cannot be changed from the app, so no dialog is shown and location
                // stays off.
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    triedToResolveLocationPermission = false;
                    checkingLocationSettings = false;
                    Timber.d("settings change unavailable, e: %s", apiException);
                    break;
                default:
                    checkingLocationSettings = false;
            }
        }
    }

    /**
     * Registers for updates on the main looper, so locationCallback runs on the main thread. The
     * lint check is suppressed because callers reach this only after the permission check; a
     * SecurityException from a revoked permission is logged and leaves the connected flag false.
     */
    @SuppressLint("MissingPermission")
    private void connectLocationClient() {
        try {
            client.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            isLocationServicesConnected = true;
        } catch (SecurityException e) {
            Timber.d(e);
        }
    }

    /**
     * Replaces the blue pin with one at the newly geocoded position and records its tag so a tap
     * opens that location's forecast.
     */
    private void updateCurrentLocationPin(@NonNull CurrentLocationUpdate currentLocationUpdate) {
        WSIMap wsiMap = wsiMapView.getWSIMap();
        if (wsiMap != null) {
            if (currentLocationMarker != null) {
                wsiMap.removeMarker(currentLocationMarker);
            }
            CurrentLocation location = currentLocationUpdate.getCurrentLocation();

            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String zip = location.getZip();

            final MarkerTag markerTag = MarkerTag.from(latitude, longitude, zip);
            WLatLng latLng = new WLatLng(latitude, longitude);
            Icon icon = DrawUtils.getMarkerIconFromDrawableSized(this, R.drawable.ic_map_pin_blue_24dp, null);
            WSIMarkerViewOptions markerViewOptions =
                new WSIMarkerViewOptions().position(latLng)
                    .title(markerTag.title)
                    .icon(icon);

            WSIMarkerView marker = wsiMap.addMarker(markerViewOptions);
            markerTags.put(latLng, markerTag);
            currentLocationMarker = marker;
        }
    }

    /**
     * Current location counts as in use only when the app preference is on and both location
     * permissions are held; either alone is not enough.
     */
    private boolean isUsingCurrentLocation() {
        App app = App.get();
        boolean locationServicesEnabled = app.dependencies.stormShieldPreferencesProvider().isLocationServicesEnabled();
        boolean permissionGranted = Utils.checkPermissions(this,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION);

        return locationServicesEnabled && permissionGranted;
    }

    /**
     * Closes the three dialogs with state loss allowed, since state is being saved, and stores the
     * camera target and zoom that the next map-ready event restores.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        wsiMapView.onSaveInstanceState(outState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        InAppPurchaseDialogFragment inAppPurchaseDialogFragment
            = (InAppPurchaseDialogFragment) fragmentManager.findFragmentByTag(IN_APP_PURCHASE_DIALOG_FRAGMENT_TAG);
        if (inAppPurchaseDialogFragment != null) {
            inAppPurchaseDialogFragment.dismissAllowingStateLoss();
        }

        MapOptionsDialogFragment mapOptionsDialogFragment
            = (MapOptionsDialogFragment) fragmentManager.findFragmentByTag(MAP_OPTIONS_DIALOG_FRAGMENT_TAG);
        if (mapOptionsDialogFragment != null) {
            mapOptionsDialogFragment.dismissAllowingStateLoss();
        }

        DetailedForecastDialogFragment detailedForecastDialogFragment
            = (DetailedForecastDialogFragment) fragmentManager.findFragmentByTag(DETAILED_FORECAST_FRAGMENT_TAG);

        if (detailedForecastDialogFragment != null) {
            detailedForecastDialogFragment.dismissAllowingStateLoss();
        }

        WSIMap wsiMap = wsiMapView.getWSIMap();
        if (wsiMap != null) {
            App app = App.get();
            StormShieldPreferencesProvider stormShieldPreferencesProvider = app.dependencies.stormShieldPreferencesProvider();

            CameraPosition pos = wsiMap.getCameraPosition();
            if (pos != null) {
                LatLng position = pos.getTarget();
                stormShieldPreferencesProvider.saveWeatherMapCameraPosition(position.getLatitude(), position.getLongitude(), (float) pos.getZoom());
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Loads the forecast badge when current location is in use and hides it otherwise; on success
     * the load itself makes the badge visible.
     */
    private void updateCurrentLocationForecastContainer() {
        if (isUsingCurrentLocation()) {
            getCurrentLocationForecast();
        } else {
            forecastContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the camera to the stored current location at saved-location zoom.
     */
    private void moveMapCameraToCurrentLocation() {
        App app = App.get();

      app.dependencies.currentLocationManager().loadCurrentLocation()
              .subscribe(new Consumer<CurrentLocation>() {
                @Override
                public void accept(CurrentLocation currentLocation) throws Exception {
                  updateCameraLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), SavedCameraPosition.SAVED_LOCATION_CAMERA_ZOOM);
                }
              });
    }

    /**
     * Fetches current conditions for the stored current location and fills the badge with
     * temperature and icon. Coordinates pass through Utils.truncateDouble with two places before
     * the request. A response without data ends the chain with no emission, leaving the badge as
     * it was; errors are only logged.
     */
    private void getCurrentLocationForecast() {
        App app = App.get();

        final ForecastService forecastService = app.dependencies.forecastService();

        app.dependencies.currentLocationManager().loadCurrentLocation()
          .flatMap(new Function<CurrentLocation, SingleSource<CurrentConditionsResponse>>() {
            @Override
            public SingleSource<CurrentConditionsResponse> apply(CurrentLocation currentLocation) throws Exception {
              double latitude = currentLocation.getLatitude();
              double longitude = currentLocation.getLongitude();

              latitude = Utils.truncateDouble(latitude, 2);
              longitude = Utils.truncateDouble(longitude, 2);
              return forecastService.getCurrentConditions(AuthToken.getAuthToken(),
                  latitude,
                  longitude)
                      .subscribeOn(Schedulers.io());
            }
          })
          .filter(new Predicate<CurrentConditionsResponse>() {
            @Override
            public boolean test(CurrentConditionsResponse response) throws Exception {
              List<Condition> data = response.getData();
              return data != null && !data.isEmpty();
            }
          })
          .map(new Function<CurrentConditionsResponse, Condition>() {
            @Override
            public Condition apply(CurrentConditionsResponse response) throws Exception {
              return response.getData().get(0);
            }
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Condition>() {
            @Override
            public void accept(Condition condition) throws Exception {
              forecastContainer.setVisibility(View.VISIBLE);
              String temp = getString(R.string.storm_shield_temperature, condition.getTemperature());
              currentConditionsTemperature.setText(temp);
              Picasso.with(WeatherMapActivity.this).load(condition.getIcon()).into(currentConditionsIcon);
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
              Timber.d(e);
            }
          });
    }

    /**
     * The button shows the action it will perform: pause while looping, play while still.
     * runOnUiThread runs the block at once on the main thread and posts it from any other thread.
     */
    private void updateRadarAnimationToggleButton() {
        WSIMap wsiMap = wsiMapView.getWSIMap();
        if (wsiMap != null) {
            WSIMapRasterLayerDataDisplayMode mode = wsiMap.getActiveRasterLayerDataDisplayMode();
            switch (mode) {
                case LOOPING:
                    toggleButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_black_24dp));
                    radarTimestamp.setVisibility(View.VISIBLE);
                    break;
                case STATIC:
                    runOnUiThread(new Runnable() {
                       @Override
                       public void run() {

                         toggleButton.setImageDrawable(ContextCompat.getDrawable(WeatherMapActivity.this, R.drawable.ic_play_arrow_black_24dp));
                         radarTimestamp.setVisibility(View.VISIBLE);
                       }
                     }
                    );

                    break;
                default:
            }

        }
    }

    /**
     * Builds a full-screen popup with two options above the location button. The first toggles
     * current location use; the second moves the camera there when location is in use, and is grey
     * and only closes the popup otherwise. A tap outside the options closes the popup too.
     */
    @OnClick(R.id.current_location_button)
    void onCurrentLocationButtonClicked() {
      View popupView = getLayoutInflater().inflate(R.layout.view_current_location_options_popup, null, false);
      popupView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismissPopupWindow();
        }
      });

      LinearLayout optionsContainer = popupView.findViewById(R.id.options_container);
      CardView cardView = popupView.findViewById(R.id.options_card);
      // The options card is lifted by the button's measured height and aligned with the icon's
      // left edge.
      int bottomMargin = currentLocationButton.getMeasuredHeight();

      final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) optionsContainer
              .getLayoutParams();
      layoutParams.bottomMargin = bottomMargin;
      layoutParams.leftMargin = currentLocationIcon.getLeft();

      optionsContainer.setLayoutParams(layoutParams);

      View option1 = cardView.findViewById(R.id.option1);
      TextView option1Text = option1.findViewById(R.id.option_text);
      String title = isUsingCurrentLocation() ? getString(R.string.disable_current_location)
          : getString(R.string.enable_current_location);
      int option1TextColor = R.color.colorPrimary;
      option1Text.setTextColor(ContextCompat.getColor(this, option1TextColor));
      option1Text.setText(title);

      option1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismissPopupWindow();
          toggleCurrentLocationSettings();
        }
      });
      View option2 = cardView.findViewById(R.id.option2);
      TextView option2Text = option2.findViewById(R.id.option_text);
      option2Text.setText(getString(R.string.go_to_current_location));
      View.OnClickListener clickListener;

      int option2TextColor = R.color.disabled_current_location_text_color;
      if (isUsingCurrentLocation()) {
        option2TextColor = R.color.colorPrimary;
        clickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismissPopupWindow();
            moveMapCameraToCurrentLocation();
          }
        };
      } else {
        clickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              dismissPopupWindow();
          }
        };
      }
      option2Text.setTextColor(ContextCompat.getColor(this, option2TextColor));

      option2.setOnClickListener(clickListener);

      // Any open popup is closed first so only one exists.
      dismissPopupWindow();
      popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      popupWindow.showAtLocation(contentFrame, Gravity.CENTER, 0, 0);
    }

    /**
     * Moves the camera at once to the point and zoom; does nothing while the map object is
     * missing.
     */
    private void updateCameraLocation(final double latitude, final double longitude, final float zoom) {
        final WSIMap wsiMap = wsiMapView.getWSIMap();
        if (wsiMap != null) {
            WLatLng coordinates = new WLatLng(latitude, longitude);
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                wsiMap.moveCamera(WCameraPosition.newLatLngZoom(coordinates, zoom));
              }
            });

        }
    }

    /**
     * Shows the Past/Future switch only for layers that support future mode, except the names
     * RadarOverSatellite, Satellite and Snowfall, which are always hidden. The active mode gets
     * the primary-color fill with white text and the other option the reverse; for example in
     * PAST, Past is filled and Future is white.
     */
    private void updateFutureWeather() {
        WSIMap wsiMap = wsiMapView.getWSIMap();
        if (wsiMap != null && wsiMap.getActiveRasterLayer() != null) {
            boolean supportsFutureWeather = wsiMap.getActiveRasterLayer()
                .supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE);
            String name = wsiMap.getActiveRasterLayer() != null ?
                wsiMap.getActiveRasterLayer().getName() : "";
            switch (name) {
                case "RadarOverSatellite":
                case "Satellite":
                case "Snowfall":
                    supportsFutureWeather = false;
                    break;
                default:
            }
            futureWeatherSwitch.setVisibility(supportsFutureWeather ? View.VISIBLE : View.GONE);
            if (supportsFutureWeather) {
                WSIMapRasterLayerTimeDisplayMode displayMode = wsiMap.getActiveRasterLayerTimeDisplayMode();
                ColorStateList tint = ColorStateList.valueOf(
                    getResources().getColor(android.R.color.white)
                );
                int whiteColor = getResources().getColor(android.R.color.white);
                ColorStateList colorPrimaryTint = ColorStateList.valueOf(
                    getResources().getColor(R.color.colorPrimary)
                );
                int colorPrimary = getResources().getColor(R.color.colorPrimary);
                switch (displayMode) {
                    case PAST:
                        optionPast.setBackgroundTintList(colorPrimaryTint);
                        optionPast.setTextColor(whiteColor);
                        optionFuture.setBackgroundTintList(tint);
                        optionFuture.setTextColor(colorPrimary);
                        break;
                    case FUTURE:
                        optionPast.setBackgroundTintList(tint);
                        optionPast.setTextColor(colorPrimary);
                        optionFuture.setBackgroundTintList(colorPrimaryTint);
                        optionFuture.setTextColor(whiteColor);
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Removes every pin and tag, then redraws one pin per saved location; the entry with
     * CurrentLocation.ID gets the blue icon and becomes currentLocationMarker. On the first run
     * with at least one other pin, the camera moves to the first one and the hint is revealed from
     * that pin.
     */
    private void updateMapPins(List<SavedLocation> savedLocations) {
        WSIMap wsiMap = wsiMapView.getWSIMap();
        if (wsiMap != null) {
            if (currentLocationMarker != null) {
                wsiMap.removeMarker(currentLocationMarker);
            }
            for (WSIMarkerView marker : markers) {
                wsiMap.removeMarker(marker);
            }
            markers.clear();
            markerTags.clear();
            for (SavedLocation savedLocation : savedLocations) {
                // the current location is stored as a saved location with id -1
                boolean isCurrentLocation = savedLocation._id() == CurrentLocation.ID;
                final MarkerTag markerTag = MarkerTag.from(savedLocation);

                WLatLng latLng = new WLatLng(savedLocation.latitude(), savedLocation.longitude());
                Icon icon = DrawUtils.getMarkerIconFromDrawableSized(this,
                    R.drawable.ic_map_pin_24dp, null);
                WSIMarkerViewOptions markerViewOptions =
                    new WSIMarkerViewOptions().position(latLng)
                        .title(markerTag.title);

                if (isCurrentLocation) {
                    markerViewOptions.icon(DrawUtils.getMarkerIconFromDrawableSized(this,
                            R.drawable.ic_map_pin_blue_24dp, null));
                } else {
                    markerViewOptions.icon(icon);
                }

                WSIMarkerView marker = wsiMap.addMarker(markerViewOptions);
                markerTags.put(latLng, markerTag);

                if (isCurrentLocation) {
                    currentLocationMarker = marker;
                } else {
                    markers.add(marker);
                }
            }

            App app = App.get();
            boolean seenHint = app.dependencies.stormShieldPreferencesProvider().hasSeenMapPinHint();

            if (!markers.isEmpty() && !seenHint) {
                WLatLng position = markers.get(0).getPosition();
                // A zoom of 3.5 is used for the hint so the whole area around the first pin is in
                // view.
                updateCameraLocation(position.latitude, position.longitude, 3.5f);

                com.mapbox.mapboxsdk.geometry.LatLng firstPin =
                        new com.mapbox.mapboxsdk.geometry.LatLng(position.latitude, position.longitude);

                // The first pin's screen point becomes the reveal center.
                PointF point = wsiMap.getProjection().toScreenLocation(firstPin);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The longer screen side is the final reveal radius, so the circle covers the
                // screen in either orientation.
                int height = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);

                final View view = findViewById(R.id.map_pin_hint);

                // The reveal grows from a radius of 15 pixels over 1000 ms after a 1000 ms delay;
                // the hint view becomes visible only when the animation starts.
                Animator anim = ViewAnimationUtils.createCircularReveal(view, (int) point.x, (int) point.y,
                        15, height);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setStartDelay(1000);
                anim.setDuration(1000);
                anim.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        view.setVisibility(View.VISIBLE);
                    }
                });
                anim.start();

            }


        }
    }

    /**
     * Sets up the screen in order: onboarding check, map SDK setup, views, billing, location
     * client, map callbacks and the location stream; later lifecycle calls rely on these fields
     * being set.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      App app = App.get();
      StormShieldPreferencesProvider stormShieldPreferencesProvider = app.dependencies.stormShieldPreferencesProvider();
      boolean seenOnboarding = stormShieldPreferencesProvider.hasSeenOnboarding();
      // Without onboarding the activity is finished, but the setup below still runs in this call.
      if (!seenOnboarding) {
        OnboardingActivity.launch(this);
        finish();
      }

        /** Initialize code for the WSIMapView. */
        WSIMapView.setApiKey(this, getString(R.string.twc_sdk_api_key));
        // Runs before setContentView inflates the layout that holds the map view.
        WSIMapView.initBeforeCreate(this);
        setContentView(R.layout.activity_weather_map);
        ButterKnife.bind(this);
        billingProvider = new BillingProviderImpl(this);
        // Lives for the whole activity: an UPDATED inventory copies the lightning purchase into
        // the lightning alerts preference, and any update refreshes the future weather switch.
        billingProvider.inventoryUpdateNotifications()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BillingProviderImpl.InventoryUpdate>() {
                @Override
                public void accept(BillingProviderImpl.InventoryUpdate inventory) throws Exception {
                    if (inventory == BillingProviderImpl.InventoryUpdate.UPDATED) {
                        boolean lightningPurchased =
                            billingProvider.getInventory().isLightningPurchased();
                        App app = App.get();
                        app.dependencies.stormShieldPreferencesProvider()
                            .setLightningAlertsEnabled(lightningPurchased);
                    }
                    updateFutureWeather();
                }
            });

        client = LocationServices.getFusedLocationProviderClient(this);

        // Errors while creating the map view are only logged, so the screen still opens.
        try{

            wsiMapView.onCreate(savedInstanceState);
            WSIMapView.setMemberIdAndMapId(getString(R.string.twc_member_id), getString(R.string.twc_map_id));
        } catch (Exception e) {
            Timber.d(e, "google play services error");

        }
        // The ready callback and delegates are set before the map can report readiness, so no
        // event is missed.
        wsiMapView.setOnMapReadyCallback(mapReadyCallback);
        wsiMapView.setDelegate(mapViewDelegate);
        wsiMapView.getWSIMap().setDelegate(mapDelegate);

        /* Once the map is ready, move the camera to the pushed location if opened from a push,
         * otherwise to the last saved camera position. */
        mapReadySubject.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
              // A push launch carries from_push with lat and lng; missing coordinates fall back to
              // the default camera position.
              if (getIntent().getBooleanExtra("from_push", false)) {
                double lat = getIntent().getDoubleExtra("lat", SavedCameraPosition.DEFAULT_CAMERA_LATITUDE);
                double lng = getIntent().getDoubleExtra("lng", SavedCameraPosition.DEFAULT_CAMERA_LONGITUDE);

                updateCameraLocation(lat, lng, SavedCameraPosition.SAVED_LOCATION_CAMERA_ZOOM);

              } else {
                App app = App.get();
                SavedCameraPosition position =
                    app.dependencies.stormShieldPreferencesProvider()
                        .getSavedWeatherMapCameraPosition();
                updateCameraLocation(position.latitude, position.longitude, position.zoom);
              }

              updateRadarAnimationToggleButton();
              updateRasterLayerTransparency();
              updateFutureWeather();
              updateMapLegendView();
              WSIMap wsiMap = wsiMapView.getWSIMap();
              if (wsiMap != null) {
                // A marker click listener is added on each map-ready event.
                wsiMap.addOnMarkerClickListener(onMarkerClickListener);
              }
            }
        });

        // Geocoding runs off the main thread, so an answer can come after the screen is gone:
        // onDestroy disposes this.
        locationUpdates = locationPublishSubject.flatMap(new Function<Location, ObservableSource<CurrentLocationUpdate>>() {
            @Override
            public ObservableSource<CurrentLocationUpdate> apply(Location location) throws Exception {
                // A geocode with no results is filtered out, so bestPossibleAddress completes
                // empty and combineLatest emits nothing: a fix with no address produces no update.
                Observable<Address> bestPossibleAddress = geocode(WeatherMapActivity.this, location)
                    .filter(new Predicate<List<Address>>() {
                        @Override
                        public boolean test(List<Address> addresses) throws Exception {
                            return addresses.size() > 0;
                        }
                    })
                    .map(new Function<List<Address>, Address>() {
                        @Override
                        public Address apply(List<Address> addresses) throws Exception {
                            return addresses.get(0);
                        }
                    })
                    .map(new Function<Address, Address>() {
                        @Override
                        public Address apply(Address address) throws Exception {
                            return StormShieldAddress.Factory.bestPossibleAddress(address);
                        }
                    });

                return Observable.combineLatest(Observable.just(location),
                    bestPossibleAddress,
                    new BiFunction<Location, Address, CurrentLocationUpdate>() {
                        @Override
                        public CurrentLocationUpdate apply(Location location, Address address) throws Exception {
                            // The update is stamped with the current time in milliseconds.
                            return CurrentLocationUpdate.create(Calendar.getInstance().getTime().getTime(),
                                location,
                                address);
                        }
                    });
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<CurrentLocationUpdate>() {
            @Override
            public void accept(CurrentLocationUpdate currentLocationUpdate) throws Exception {
                App app = App.get();
                // The update is stored first, because getCurrentLocationForecast below reads the
                // current location back from that store.
                app.dependencies.currentLocationManager().addCurrentLocationUpdate(currentLocationUpdate);

                UpdatePushNotificationsUseCase updatePushNotificationsUseCase = new
                    UpdatePushNotificationsUseCase(WeatherMapActivity.this, billingProvider.getInventory());
                updatePushNotificationsUseCase.updateWeatherAndLightningAlerts();

                updateCurrentLocationPin(currentLocationUpdate);
                getCurrentLocationForecast();
            }
        });

      // Must follow setContentView because setLocalId uses the activity's own preferences file.
      setLocalId();
      initPush();

      // Returning true consumes every touch on the callout, so taps on it never reach the map
      // underneath.
      calloutHolder.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          return true;
        }
      });
    }


    //This method is used to initialize the map on the last available image of the radar
    private void setFrameToNowTime() {
      // Jumps the active layer to its frame at the current time, then resets looping parameters
      // for it.
      if (wsiMapView != null) {
        wsiMapView.getWSIMap().setActiveRasterLayerTilesTime(System.currentTimeMillis(), WSIMapSelectMode.FLOOR);
      }
      updateRadarFrameCount();
    }

    /**
     * Unregisters the location callback only if it was registered, and removes the blue pin from
     * the map.
     */
    private void disconnectLocationClient() {
        if (isLocationServicesConnected) {
            client.removeLocationUpdates(locationCallback);
            isLocationServicesConnected = false;
        }
        if (currentLocationMarker != null) {
            wsiMapView.getWSIMap().removeMarker(currentLocationMarker);
        }
    }

    /**
     * The icon reflects isUsingCurrentLocation, so it shows off while permission is missing even
     * if the preference is on.
     */
    private void updateCurrentLocationButton() {
        int imageId = isUsingCurrentLocation() ? R.drawable.ic_near_me_on_black_24dp : R.drawable.ic_near_me_off_black_24dp;
        currentLocationIcon.setImageDrawable(ContextCompat.getDrawable(this, imageId));
    }

    /**
     * The legend holder shows when legends are enabled and the layer has a legend or is
     * RadarOverSatellite. The image choice groups as (enabled and hasLegend) or
     * RadarOverSatellite, so that layer gets its fixed legend image even while the holder is
     * hidden. The name is resolved to a drawable in this package at run time.
     */
    private void updateMapLegendView() {
        App app = App.get();
        boolean mapLegendEnabled = app.dependencies.stormShieldPreferencesProvider().isMapLegendEnabled();
        WSIMapRasterLayer activeRasterLayer = wsiMapView.getWSIMap().getActiveRasterLayer();
        if (activeRasterLayer != null) {
            boolean hasLegend = activeRasterLayer.hasLegend();
            boolean radarOverSatellite = activeRasterLayer.getName().equals("RadarOverSatellite");
            boolean display = mapLegendEnabled &&  (hasLegend || radarOverSatellite);
            mapLegendHolder.setVisibility(display ? View.VISIBLE : View.GONE);

            if (mapLegendEnabled && hasLegend || radarOverSatellite) {
                String legendName = radarOverSatellite ? "legendsprecipitation4"
                        : activeRasterLayer.getLegendName(wsiMapView.getWSIMap()
                        .getActiveRasterLayerTimeDisplayMode(), true);

                if (!TextUtils.isEmpty(legendName)) {
                    int resId = getResources()
                            .getIdentifier(legendName, "drawable", getPackageName());
                    mapLegend.setImageDrawable(ContextCompat.getDrawable(this, resId));
                }
            }
        }
    }

    /**
     * Sets transparency from the stored opacity: up to 79, 20 is added first, so opacity 50 gives
     * 100 - 70 = 30; from 80 nothing is added, so 90 gives 10. This runs only when a layer is
     * active.
     */
    private void updateRasterLayerTransparency() {
        WSIMap wsiMap = wsiMapView.getWSIMap();
        if (wsiMap != null) {
            App app = App.get();
            StormShieldPreferencesProvider stormShieldPreferencesProvider = app.dependencies.stormShieldPreferencesProvider();
            if (wsiMap.getActiveRasterLayer() != null) {
                wsiMap.setActiveRasterLayerTransparency(wsiMap.getActiveRasterLayer(),

                    100 - (stormShieldPreferencesProvider.getOpacity() + (stormShieldPreferencesProvider.getOpacity() > 79 ? 0 : 20)));

            }
        }
    }

    /**
     * Sets the frame cap, the time step between frames and the time window for looping based on
     * the active layer's name and whether the map is in past mode. Defaults are a 5-minute step
     * and 80 minutes on each side. RadarSmooth in past mode, for example, gets a 5-minute step, 80
     * minutes before and 420 minutes after; in future mode its step is 15 minutes.
     */
    private void updateRadarFrameCount() {

        WSIMap wsiMap = wsiMapView.getWSIMap();

        // Default time step (minutes) between looping frames and the looping time range
        int frameStepMinutes = 5;
        long timeRangeLimitsStartTime = TimeUnit.MINUTES.toMillis(80);
        long timeRangeLimitsEndTime = TimeUnit.MINUTES.toMillis(80);

        boolean isPastMode = wsiMap.getActiveRasterLayerTimeDisplayMode().equals(WSIMapRasterLayerTimeDisplayMode.PAST);

        WSIMapView.WSIMapViewController mapController = wsiMapView.getWSIMapViewController();

        if (mapController != null) {
            App app = App.get();
            StormShieldPreferencesProvider
                stormShieldPreferencesProvider =
                app.dependencies.stormShieldPreferencesProvider();

            boolean hasWifi = LayerUtil.isWifi(this);

            // A limit of 0 is passed on Wi-Fi and the cellular frame count from settings otherwise,
            // so looping on a metered connection never requests more frames than the user chose.
            int frameLimits = hasWifi ? 0 : stormShieldPreferencesProvider.getMinNumberOfCellularFrames();
            wsiMap.setFrameLimitForLooping(frameLimits);
            // Set how much time between each frame

            String name = wsiMapView.getWSIMap().getActiveRasterLayer() != null ?
                wsiMapView.getWSIMap().getActiveRasterLayer().getName() : "";

            // -1 marks an unlisted name and falls to the default branch, keeping the 80-minute
            // window with a 5-minute step.
            int layerIndex = -1;

            switch (name) {
                case "RadarSmooth":
                    layerIndex = 0;
                    break;
                case "RadarOverSatellite":
                    layerIndex = 1;
                    break;
                case "Satellite":
                    layerIndex = 2;
                    break;
                case "TemperatureLand":
                    layerIndex = 3;
                    break;
                case "RoadWeather":
                    layerIndex = 4;
                    break;
                case "WindSpeed":
                    layerIndex = 5;
                    break;
                case "Snowfall":
                    layerIndex = 6;
                    break;
                case "WaterTemperature":
                    layerIndex = 7;
                    break;
                default:
            }

            switch (layerIndex) {
                case 0:// RadarSmooth
                    frameStepMinutes = isPastMode ? 5 : 15;
                    timeRangeLimitsEndTime = TimeUnit.MINUTES.toMillis(420);
                    break;
                case 1:// RadarOverSatellite
                    frameStepMinutes = 5;
                    timeRangeLimitsStartTime = TimeUnit.MINUTES.toMillis(80);
                    break;
                case 2:// Satellite
                    frameStepMinutes = 15;
                    timeRangeLimitsStartTime = TimeUnit.MINUTES.toMillis(240);
                    break;
                case 3:// TemperatureLand
                    frameStepMinutes = 15;
                    timeRangeLimitsStartTime = TimeUnit.MINUTES.toMillis(120);
                    timeRangeLimitsEndTime = TimeUnit.MINUTES.toMillis(420);
                    break;
                case 4:// RoadWeather
                    frameStepMinutes = 15;
                    timeRangeLimitsStartTime = TimeUnit.MINUTES.toMillis(120);
                    break;
                case 5:// WindSpeed
                    frameStepMinutes = 15;
                    timeRangeLimitsStartTime = TimeUnit.MINUTES.toMillis(120);
                    // WindSpeed's end limit is given in hours, 120 hours, unlike the minute-based
                    // limits elsewhere.
                    timeRangeLimitsEndTime = TimeUnit.HOURS.toMillis(120);
                    break;
                case 6:// Snowfall
                    frameStepMinutes = 15;
                    timeRangeLimitsStartTime = TimeUnit.MINUTES.toMillis(120);
                    break;
                default:// WaterTemperature and unknown layers
                    frameStepMinutes = 5;
                    break;
            }


            // The same step feeds both the map's frame spacing and the controller's looping speed,
            // together with fixed 8-, 2- and 2-second values.
            wsiMap.setTimeStepForLooping(TimeUnit.MINUTES.toMillis(frameStepMinutes));
            mapController.setRasterLayerFrameLoopingSpeed(TimeUnit.MINUTES.toMillis(frameStepMinutes), TimeUnit.SECONDS.toMillis(8), TimeUnit.SECONDS.toMillis(2), TimeUnit.SECONDS.toMillis(2));
            wsiMap.setTimeLimitsForLooping(timeRangeLimitsStartTime, timeRangeLimitsEndTime);

        }
    }

    /**
     * Pushes the cached last fix, if any, into the location stream; a SecurityException from a
     * missing permission is ignored and nothing is sent.
     */
    @SuppressLint("MissingPermission")
    private void getLastKnownLocation() {
        try {
            client.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                locationPublishSubject.onNext(location);
                            }
                        }
                    });
        } catch (SecurityException e) {

        }
    }

    /**
     * Starts push registration only when Google Play services is available; if the problem can be
     * fixed by the user, a system notification offers the fix and no registration starts.
     */
    private void initPush() {

      GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        int result = instance.isGooglePlayServicesAvailable(
            getApplicationContext());

        if (result != ConnectionResult.SUCCESS) {
            if (instance.isUserResolvableError(result)) {
                instance.showErrorNotification(getApplicationContext(), result);
            }
        } else {
            Intent intent = new Intent(this, FenbevexGCMRegistrationService.class);
            startService(intent);
        }
    }

  /**
   * Keeps a stable id per install: the stored localId is read, or a new random UUID is used when
   * none exists, then written back and published through StormShieldProperties. A UUID is
   * generated on every call but is discarded when a stored id exists.
   */
  public void setLocalId() {
    final SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
    String localId = prefs.getString("localId", UUID.randomUUID().toString());
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putString("localId", localId);
    editor.apply();
    StormShieldProperties.getInstance().localId = localId;
  }

  /**
   * Returns the provider created in onCreate; after onDestroy the field is null.
   */
  @NonNull
    @Override
    public BillingProvider getBillingProvider() {
        return billingProvider;
    }

    @NonNull
    @Override
    public InAppPurchaseDialogListener getBillingListener() {
        return inAppPurchaseDialogListener;
    }

    @NonNull
    @Override
    public AppCompatActivity getActivity() {
        return this;
    }
}
