/*
 * Wires WeatherMapActivity to its layout: it finds each view by id, stores it in the activity's
 * fields, and attaches click listeners that call the activity's handler methods. Five views
 * (settings, saved locations, map options, animation toggle, map pin hint close) get only a
 * listener and no field. The nine clickable views are also kept here, so that unbind can detach
 * their listeners after nulling the activity's fields. The constructor must run before any field
 * or handler is used, and unbind may run only once.
 */
package com.fenbevex.android.stormshield.ui.weathermap;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;
import com.wsi.mapsdk.map.WSIMapView;

public class WeatherMapActivity_ViewBinding implements Unbinder {
  private WeatherMapActivity target;

  /**
   * Each of these nine fields keeps a view that got a click listener, because unbind needs the
   * view itself to remove it, including the five views the activity never stores.
   */
  private View optionPastView;

  private View optionFutureView;

  private View currentLocationButtonView;

  private View alertsCountView;

  private View settingsButtonView;

  private View savedLocationsButtonView;

  private View mapOptionsButtonView;

  private View toggleMapAnimationButtonView;

  private View closeMapPinHintView;

  @UiThread
  public WeatherMapActivity_ViewBinding(WeatherMapActivity target) {
    // Binds against the window's decor view, which only holds the layout after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherMapActivity_ViewBinding(final WeatherMapActivity target, View source) {
    // Kept so unbind can reach the activity; a null here later marks the bindings as cleared.
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.calloutHolder = Utils.findRequiredViewAsType(source, R.id.callout_content_container, "field 'calloutHolder'", FrameLayout.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.weather_map_content_frame, "field 'contentFrame'", ConstraintLayout.class);
    target.wsiMapView = Utils.findRequiredViewAsType(source, R.id.wsi_map_view, "field 'wsiMapView'", WSIMapView.class);
    // mapLegendHolder, forecastContainer and futureWeatherSwitch are stored as plain View, so no
    // type check is made for them.
    target.mapLegendHolder = Utils.findRequiredView(source, R.id.map_legend_holder, "field 'mapLegendHolder'");
    target.mapLegend = Utils.findRequiredViewAsType(source, R.id.map_legend, "field 'mapLegend'", ImageView.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggle_button_image, "field 'toggleButton'", ImageView.class);
    target.radarTimestamp = Utils.findRequiredViewAsType(source, R.id.radar_timestamp, "field 'radarTimestamp'", TextView.class);
    target.forecastContainer = Utils.findRequiredView(source, R.id.forecast_container, "field 'forecastContainer'");
    target.currentConditionsTemperature = Utils.findRequiredViewAsType(source, R.id.current_conditions_temperature, "field 'currentConditionsTemperature'", TextView.class);
    target.currentConditionsIcon = Utils.findRequiredViewAsType(source, R.id.current_conditions_icon, "field 'currentConditionsIcon'", ImageView.class);
    target.futureWeatherSwitch = Utils.findRequiredView(source, R.id.future_weather_switch, "field 'futureWeatherSwitch'");
    // For a view that is both a field and a click target, the view is found once, cast for the
    // field, and the same instance receives the listener; the message names both uses, so a
    // missing id reports either.
    view = Utils.findRequiredView(source, R.id.option_past, "field 'optionPast' and method 'onPastWeatherClicked'");
    target.optionPast = Utils.castView(view, R.id.option_past, "field 'optionPast'", TextView.class);
    optionPastView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread, so a quick double tap reaches onPastWeatherClicked once; the listener
    // reaches the activity through the final constructor parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPastWeatherClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_future, "field 'optionFuture' and method 'onFutureWeatherClicked'");
    target.optionFuture = Utils.castView(view, R.id.option_future, "field 'optionFuture'", TextView.class);
    optionFutureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFutureWeatherClicked();
      }
    });
    target.currentLocationIcon = Utils.findRequiredViewAsType(source, R.id.current_location_icon, "field 'currentLocationIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.current_location_button, "field 'currentLocationButton' and method 'onCurrentLocationButtonClicked'");
    target.currentLocationButton = Utils.castView(view, R.id.current_location_button, "field 'currentLocationButton'", FrameLayout.class);
    currentLocationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentLocationButtonClicked();
      }
    });
    target.popupAnchor = Utils.findRequiredViewAsType(source, R.id.popup_anchor, "field 'popupAnchor'", FrameLayout.class);
    target.providerIcon = Utils.findRequiredViewAsType(source, R.id.provider_icon, "field 'providerIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alerts_count, "field 'alertsCount' and method 'onAlertsClicked'");
    target.alertsCount = Utils.castView(view, R.id.alerts_count, "field 'alertsCount'", TextView.class);
    alertsCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlertsClicked();
      }
    });
    // From here on, views have only a handler and no field, so the message names the method alone.
    view = Utils.findRequiredView(source, R.id.settings_button, "method 'onSettingsButtonClicked'");
    settingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.saved_locations_button, "method 'onSavedLocationsButtonClicked'");
    savedLocationsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavedLocationsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_options_button, "method 'onMapOptionsButtonClicked'");
    mapOptionsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapOptionsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_map_animation_button, "method 'onToggleMapAnimationButtonClicked'");
    toggleMapAnimationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleMapAnimationButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_map_pin_hint, "method 'onCloseMapPinHintClicked'");
    closeMapPinHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseMapPinHintClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherMapActivity target = this.target;
    // Tested before any field changes, so a second call throws and leaves nothing half cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so the activity must not read these fields
    // after unbind.
    target.calloutHolder = null;
    target.contentFrame = null;
    target.wsiMapView = null;
    target.mapLegendHolder = null;
    target.mapLegend = null;
    target.toggleButton = null;
    target.radarTimestamp = null;
    target.forecastContainer = null;
    target.currentConditionsTemperature = null;
    target.currentConditionsIcon = null;
    target.futureWeatherSwitch = null;
    target.optionPast = null;
    target.optionFuture = null;
    target.currentLocationIcon = null;
    target.currentLocationButton = null;
    target.popupAnchor = null;
    target.providerIcon = null;
    target.alertsCount = null;

    // Each listener holds the activity, so removing it stops the view from keeping the activity
    // reachable; the field is then nulled so this object keeps no view either.
    optionPastView.setOnClickListener(null);
    optionPastView = null;
    optionFutureView.setOnClickListener(null);
    optionFutureView = null;
    currentLocationButtonView.setOnClickListener(null);
    currentLocationButtonView = null;
    alertsCountView.setOnClickListener(null);
    alertsCountView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
    savedLocationsButtonView.setOnClickListener(null);
    savedLocationsButtonView = null;
    mapOptionsButtonView.setOnClickListener(null);
    mapOptionsButtonView = null;
    toggleMapAnimationButtonView.setOnClickListener(null);
    toggleMapAnimationButtonView = null;
    closeMapPinHintView.setOnClickListener(null);
    closeMapPinHintView = null;
  }
}
