/*
 * Shows feels-like temperature, visibility, humidity and dew point. Each value passes through a
 * shared format resource, and the two temperatures also get the units string after a space.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;

public final class FeelsLikeViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.feels_like)  TextView feelsLikeTextView;
  @BindView(R.id.visibility)  TextView visibilityTextView;
  @BindView(R.id.humidity)  TextView humidityTextView;
  @BindView(R.id.dewpoint)  TextView dewpointTextView;

  public FeelsLikeViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bind(String feelsLike, String visibility, String humidity, String dewPoint,
                   String units) {
    final Context context = itemView.getContext();
    // For feelsLike "68" and units "F", the text is the formatted temperature followed by " F";
    // dewpoint below is built the same way.
    feelsLikeTextView.setText(context.getString(R.string.storm_shield_temperature, feelsLike) + " " + units);
    // Visibility always uses the miles resource; the units argument only affects the two
    // temperatures.
    visibilityTextView.setText(context.getString(R.string.storm_shield_miles, visibility));
    humidityTextView.setText(context.getString(R.string.storm_shield_percentage, humidity));
    dewpointTextView.setText(context.getString(R.string.storm_shield_temperature, dewPoint) + " " + units);

  }
}
