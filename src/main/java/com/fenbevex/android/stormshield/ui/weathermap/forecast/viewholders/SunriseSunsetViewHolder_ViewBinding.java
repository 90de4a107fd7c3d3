/*
 * Fills SunriseSunsetViewHolder's three text view fields from the item layout by id and type, and
 * nulls them on unbind. Each lookup is required: a missing id, or a view that is not a TextView,
 * makes the constructor throw with the quoted field name in the message.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class SunriseSunsetViewHolder_ViewBinding implements Unbinder {
  private SunriseSunsetViewHolder target;

  public SunriseSunsetViewHolder_ViewBinding(SunriseSunsetViewHolder target, View source) {
    this.target = target;

    target.sunriseTextView = Utils.findRequiredViewAsType(source, R.id.sunrise, "field 'sunriseTextView'", TextView.class);
    target.sunsetTextView = Utils.findRequiredViewAsType(source, R.id.sunset, "field 'sunsetTextView'", TextView.class);
    target.observedTime = Utils.findRequiredViewAsType(source, R.id.observed_time, "field 'observedTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SunriseSunsetViewHolder target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sunriseTextView = null;
    target.sunsetTextView = null;
    target.observedTime = null;
  }
}
