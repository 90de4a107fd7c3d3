/*
 * Connects a CurrentConditionsViewHolder to its layout. The constructor finds each required view
 * by id in source and writes it into the holder's fields. It also sets click listeners on the
 * alert count and menu views that call the holder's two handlers. unbind clears every field and
 * removes both listeners, and a second unbind throws.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class CurrentConditionsViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private CurrentConditionsViewHolder target;

  /**
   * Kept apart from the holder's fields so unbind can still reach these views after it nulls the
   * fields.
   */
  private View alertsCountView;
  private View menuView;

  public CurrentConditionsViewHolder_ViewBinding(final CurrentConditionsViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout mismatch fails when the holder is built.
    target.providerIconImageView = Utils.findRequiredViewAsType(source,
        R.id.provider_icon, "field 'providerIconImageView'", ImageView.class);
    // One lookup serves as both the field and the click source; castView then checks that it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.alerts_count,
        "field 'alertsCountTextView' and method 'onAlertsCountClicked'");
    target.alertsCountTextView = Utils.castView(view, R.id.alerts_count,
        "field 'alertsCountTextView'", TextView.class);
    alertsCountView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap reaches
    // onAlertsCountClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlertsCountClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source,
        R.id.title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source,
        R.id.description, "field 'descriptionTextView'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source,
        R.id.icon, "field 'iconImageView'", ImageView.class);
    target.temperatureTextView = Utils.findRequiredViewAsType(source,
        R.id.temperature, "field 'temperatureTextView'", TextView.class);
    target.temperatureHighTextView = Utils.findRequiredViewAsType(source,
        R.id.temperature_high, "field 'temperatureHighTextView'", TextView.class);
    target.temperatureLowTextView = Utils.findRequiredViewAsType(source,
        R.id.temperature_low, "field 'temperatureLowTextView'", TextView.class);
    // The menu field is a plain View, so no cast is needed; onMenuClicked only anchors a popup to
    // it.
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onMenuClicked'");
    target.menu = view;
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CurrentConditionsViewHolder target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providerIconImageView = null;
    target.alertsCountTextView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.iconImageView = null;
    target.temperatureTextView = null;
    target.temperatureHighTextView = null;
    target.temperatureLowTextView = null;
    target.menu = null;

    // Removing the listeners drops the anonymous classes, which hold the target, from the views.
    alertsCountView.setOnClickListener(null);
    alertsCountView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
