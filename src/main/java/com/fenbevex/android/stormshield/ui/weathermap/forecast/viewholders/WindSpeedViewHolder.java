/*
 * Row holder that shows wind as one line built from direction, speed and units, and shows the
 * pressure text unchanged.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;

public final class WindSpeedViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.wind)
  TextView windTextView;

  @BindView(R.id.pressure)
  TextView pressureTextView;

  public WindSpeedViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bind(String windDirection, String windSpeed, String windSpeedUnits, String pressureText) {
    // Joins the three parts with single spaces, so NW, 12 and mph give "NW 12 mph". A null part is
    // printed as the word null.
    String displayText = String.format("%s %s %s", windDirection, windSpeed,
        windSpeedUnits);
    windTextView.setText(displayText);
    pressureTextView.setText(pressureText);
  }
}
