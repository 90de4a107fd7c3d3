/*
 * Hosts a nested horizontal strip of hourly forecasts. The constructor sets up the inner
 * RecyclerView with its own HourlyForecastAdapter once. bind only passes a new list to that
 * adapter, so a recycled holder keeps the same adapter.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.network.weather.data.Hourly;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.adapter.HourlyForecastAdapter;

import java.util.List;

public final class HourForecastViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  /**
   * Created once in the constructor and reused by every bind.
   */
  private final HourlyForecastAdapter adapter;

  public HourForecastViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    adapter = new HourlyForecastAdapter();
    recyclerView.setAdapter(adapter);
    // Horizontal with reverseLayout false, so hours run from the start edge in list order.
    recyclerView.setLayoutManager(
        new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
    recyclerView.setHasFixedSize(true);
    // Nested scrolling stays enabled, so scroll gestures in the strip are shared with any
    // nested-scrolling parent.
    recyclerView.setNestedScrollingEnabled(true);
  }

  public void bind(List<Hourly> items) {
    adapter.showHourlies(items);
  }

}
