/*
 * Hosts a nested vertical list of daily forecasts. The constructor binds the inner RecyclerView
 * and attaches its own DailyForecastAdapter once. bind only passes a new list to that adapter, so
 * a recycled holder reuses the same adapter and layout manager.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.network.weather.data.Daily;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.adapter.DailyForecastAdapter;

import java.util.List;

public final class DailyForecastViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  /**
   * Created once per holder and never replaced; each bind refills it.
   */
  final DailyForecastAdapter adapter;

  public DailyForecastViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    adapter = new DailyForecastAdapter();
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    // setHasFixedSize tells the inner list that adapter changes do not change its own size, so it
    // can skip resizing itself when the contents change.
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(true);
  }

  public void bind(List<Daily> items) {
    adapter.showDailies(items);
  }
}
