/*
 * Binds the five views of an HourlyItemViewHolder by id in the constructor and nulls them in
 * unbind. There are no click handlers, so clearing the fields is all unbind has to do.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class HourlyItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null means the bindings are cleared and a second
   * unbind throws.
   */
  private HourlyItemViewHolder target;

  public HourlyItemViewHolder_ViewBinding(HourlyItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is missing or the view
    // type differs, so the layout must contain all five views.
    target.timeTextView = Utils.findRequiredViewAsType(source,
        R.id.time, "field 'timeTextView'", TextView.class);
    target.percentageTextView = Utils.findRequiredViewAsType(source,
        R.id.percentage, "field 'percentageTextView'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source,
        R.id.icon, "field 'iconImageView'", ImageView.class);
    target.temperatureTextView = Utils.findRequiredViewAsType(source,
        R.id.temperature, "field 'temperatureTextView'", TextView.class);
    target.windDirection = Utils.findRequiredViewAsType(source,
        R.id.wind_direction, "field 'windDirection'", TextView.class);
  }

  @Override
  public void unbind() {
    HourlyItemViewHolder target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.timeTextView = null;
    target.percentageTextView = null;
    target.iconImageView = null;
    target.temperatureTextView = null;
    target.windDirection = null;
  }
}
