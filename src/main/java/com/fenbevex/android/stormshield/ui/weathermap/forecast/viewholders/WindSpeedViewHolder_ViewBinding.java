/*
 * Looks up the wind and pressure TextViews in the item layout and stores them in
 * WindSpeedViewHolder. Both lookups are required, so a missing or wrongly typed view makes the
 * constructor throw.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class WindSpeedViewHolder_ViewBinding implements Unbinder {
  private WindSpeedViewHolder target;

  public WindSpeedViewHolder_ViewBinding(WindSpeedViewHolder target, View source) {
    this.target = target;

    target.windTextView = Utils.findRequiredViewAsType(source, R.id.wind, "field 'windTextView'", TextView.class);
    target.pressureTextView = Utils.findRequiredViewAsType(source, R.id.pressure, "field 'pressureTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local because the field is cleared before the views are nulled.
    // Calling unbind twice throws.
    WindSpeedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.windTextView = null;
    target.pressureTextView = null;
  }
}
