/*
 * Binds the four views of a FeelsLikeViewHolder by id in the constructor and clears them in
 * unbind. No listeners are set, so unbind only nulls the fields.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class FeelsLikeViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a second unbind throws.
   */
  private FeelsLikeViewHolder target;

  public FeelsLikeViewHolder_ViewBinding(FeelsLikeViewHolder target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws IllegalStateException naming the field,
    // before the holder is used.
    target.feelsLikeTextView = Utils.findRequiredViewAsType(source,
        R.id.feels_like, "field 'feelsLikeTextView'", TextView.class);
    target.visibilityTextView = Utils.findRequiredViewAsType(source,
        R.id.visibility, "field 'visibilityTextView'", TextView.class);
    target.humidityTextView = Utils.findRequiredViewAsType(source,
        R.id.humidity, "field 'humidityTextView'", TextView.class);
    target.dewpointTextView = Utils.findRequiredViewAsType(source,
        R.id.dewpoint, "field 'dewpointTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeelsLikeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is cleared before its fields are nulled, so an exception later in this method
    // still leaves the binding marked as cleared.
    this.target = null;

    target.feelsLikeTextView = null;
    target.visibilityTextView = null;
    target.humidityTextView = null;
    target.dewpointTextView = null;
  }
}
