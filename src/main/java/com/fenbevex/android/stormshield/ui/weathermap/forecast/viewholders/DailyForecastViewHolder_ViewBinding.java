/*
 * Fills the holder's recyclerView field with the recycler_view view found in the item view,
 * throwing if it is absent or not a RecyclerView, and sets the field back to null on unbind.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

/**
 * Looks up the nested list of the daily section and clears it on unbind.
 */
public final class DailyForecastViewHolder_ViewBinding implements Unbinder {
  private DailyForecastViewHolder target;

  public DailyForecastViewHolder_ViewBinding(DailyForecastViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DailyForecastViewHolder target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
