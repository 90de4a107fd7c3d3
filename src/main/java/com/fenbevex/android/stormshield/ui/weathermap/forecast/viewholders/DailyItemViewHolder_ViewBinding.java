/*
 * Binds the four views of a DailyItemViewHolder by id in the constructor and nulls them in unbind.
 * There are no click handlers, so only the field references need releasing.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class DailyItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws IllegalStateException.
   */
  private DailyItemViewHolder target;

  public DailyItemViewHolder_ViewBinding(DailyItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type, so a layout mismatch shows up when the row is created, not in bind.
    target.timeTextView = Utils.findRequiredViewAsType(source,
        R.id.time, "field 'timeTextView'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source,
        R.id.icon, "field 'iconImageView'", ImageView.class);
    target.percentageTextView = Utils.findRequiredViewAsType(source,
        R.id.percentage, "field 'percentageTextView'", TextView.class);
    // The view with id high_low is stored in temperatureTextView, which shows the joined high/low
    // pair.
    target.temperatureTextView = Utils.findRequiredViewAsType(source,
        R.id.high_low, "field 'temperatureTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTextView = null;
    target.iconImageView = null;
    target.percentageTextView = null;
    target.temperatureTextView = null;
  }
}
