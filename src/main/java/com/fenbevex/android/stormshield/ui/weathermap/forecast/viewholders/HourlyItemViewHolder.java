/*
 * One hourly cell. bind sets the time, formats the precipitation chance and temperature through
 * string resources, loads the icon with Picasso, renders the wind text as HTML, and colors the
 * cell background. Every value comes from bind's arguments; the holder keeps no state of its own.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;
import com.squareup.picasso.Picasso;

public class HourlyItemViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.time) TextView timeTextView;
  @BindView(R.id.percentage) TextView percentageTextView;
  @BindView(R.id.temperature) TextView temperatureTextView;
  @BindView(R.id.icon) ImageView iconImageView;
  @BindView(R.id.wind_direction) TextView windDirection;

  public HourlyItemViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * background is a color resource id, not a color value; it is resolved through
   * getResources().getColor before use.
   */
  public void bind(String title, String precipChance, String icon, String temp,
                   String windDirectionSpeed, int background) {
    final Context context = itemView.getContext();

    timeTextView.setText(title);
    percentageTextView.setText(context.getString(R.string.storm_shield_percentage, precipChance));
    // Reloading into the same ImageView replaces any earlier pending Picasso request for it.
    Picasso.with(itemView.getContext()).load(icon).into(iconImageView);
    temperatureTextView.setText(context.getString(R.string.storm_shield_temperature, temp));
    // Html.fromHtml turns markup into styled text, so tags in windDirectionSpeed render as
    // formatting and plain text passes through unchanged.
    windDirection.setText(Html.fromHtml(windDirectionSpeed));
    itemView.setBackgroundColor(context.getResources().getColor(background));
  }
}
