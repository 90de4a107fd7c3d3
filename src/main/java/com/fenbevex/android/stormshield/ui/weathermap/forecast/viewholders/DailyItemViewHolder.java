/*
 * One row of the daily list. bind sets the day title, loads the icon with Picasso, and formats the
 * precipitation chance and the high/low pair through string resources.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;
import com.squareup.picasso.Picasso;

public final class DailyItemViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.time) TextView timeTextView;
  @BindView(R.id.icon) ImageView iconImageView;
  @BindView(R.id.percentage) TextView percentageTextView;
  @BindView(R.id.high_low) TextView temperatureTextView;

  public DailyItemViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bind(String title, String icon, String precipChance,
                   String tempHigh, String tempLow) {

    final Context context = itemView.getContext();

    timeTextView.setText(title);
    // Loading into the same ImageView again replaces any earlier pending Picasso request for it,
    // so a recycled row does not receive a late image from its previous item.
    Picasso.with(itemView.getContext()).load(icon).into(iconImageView);
    percentageTextView
        .setText(context.getString(R.string.storm_shield_percentage, precipChance));
    // High and low are joined first, so "75" and "58" become "75/58". The pair then fills the
    // single temperature placeholder as one value.
    temperatureTextView.setText(context.getString(R.string.storm_shield_temperature,
        String.format("%s/%s", tempHigh, tempLow)));
  }
}
