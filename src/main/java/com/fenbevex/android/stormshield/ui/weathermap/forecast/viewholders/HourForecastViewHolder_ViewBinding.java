/*
 * Looks up recycler_view in the hourly item view and assigns it to the holder, throwing if the id
 * is missing or of another type; unbind undoes the assignment.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

/**
 * Looks up the nested list of the hourly section and clears it on unbind.
 */
public final class HourForecastViewHolder_ViewBinding implements Unbinder {
  private HourForecastViewHolder target;

  public HourForecastViewHolder_ViewBinding(HourForecastViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HourForecastViewHolder target = this.target;
    // target is nulled on the first unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
