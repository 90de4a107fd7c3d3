/*
 * Fills the current-conditions card of the forecast list. bind saves the title, temperature,
 * description and coordinates in fields, then fills the views: Picasso loads the images and a
 * shared string resource formats each temperature. The two click handlers read those saved fields,
 * so they always use the values from the most recent bind. The menu opens a share sheet with a
 * short summary, and the alert count opens the alerts screen for this location.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.ui.alerts.LocationAlertsActivity;
import com.squareup.picasso.Picasso;

@SuppressWarnings("unused")
public final class CurrentConditionsViewHolder extends RecyclerView.ViewHolder {
  /**
   * Saved by bind only for onAlertsCountClicked; the share text reads title, temp and description
   * instead.
   */
  private double latitude;
  private double longitude;
  private String title;
  private String temp;
  private String description;

  @BindView(R.id.provider_icon) ImageView providerIconImageView ;
  @BindView(R.id.alerts_count) TextView alertsCountTextView;
  @BindView(R.id.title) TextView titleTextView ;
  @BindView(R.id.description) TextView descriptionTextView;
  @BindView(R.id.icon) ImageView iconImageView;
  @BindView(R.id.temperature) TextView temperatureTextView;
  @BindView(R.id.temperature_high) TextView temperatureHighTextView;
  @BindView(R.id.temperature_low) TextView temperatureLowTextView;
  @BindView(R.id.menu) View menu;

  public CurrentConditionsViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bind(String title, String description, String providerIcon, String forecastIcon,
                   String temp, String tempHigh, String tempLow, double latitude, double longitude,
                   int locationAlertsCount) {

    final Context context = itemView.getContext();

    this.title = title;
    this.temp = temp;
    // The description fills the "and %s" slot of the shared text.
    this.description = description;
    this.longitude = longitude;
    this.latitude = latitude;

    // A null or empty URL hides the provider icon and makes no Picasso request, so no load is
    // tried with a blank path.
    final boolean hasProviderIcon = providerIcon != null && !providerIcon.isEmpty();

    providerIconImageView.setVisibility(hasProviderIcon ? View.VISIBLE : View.GONE);

    if (hasProviderIcon) {
      // RGB_565 decodes without alpha at two bytes per pixel, half the memory of ARGB_8888.
      Picasso.with(context)
          .load(providerIcon)
          .config(Bitmap.Config.RGB_565)
          .into(providerIconImageView);
    }

    titleTextView.setText(title);
    descriptionTextView.setText(description);
    // resize with centerInside scales the image to fit inside 150 by 100 and keeps its aspect
    // ratio; a 300x300 source scales by min(150/300, 100/300) = 1/3 to 100x100.
    Picasso.with(context).load(forecastIcon)
        .resize(150, 100)
        .centerInside()
        .into(iconImageView);

    // Current, high and low all use the same format resource, so they display in one consistent
    // style.
    temperatureTextView.setText(context.getString(R.string.storm_shield_temperature, temp));
    temperatureHighTextView.setText(context.getString(R.string.storm_shield_temperature, tempHigh));
    temperatureLowTextView.setText(context.getString(R.string.storm_shield_temperature, tempLow));

    // Any count of one or more enables the label and uses the alert color; zero or a negative
    // count gives the disabled primary-colored style.
    final boolean hasAlerts = locationAlertsCount >= 1;

    alertsCountTextView.setEnabled(hasAlerts);
    // The count both picks the plural form and fills its placeholder; in English, 1 selects the
    // singular form and 3 the plural.
    alertsCountTextView.setText(itemView.getContext().getResources()
                                    .getQuantityString(R.plurals.weather_map_alerts_count,
                                                       locationAlertsCount, locationAlertsCount));
    alertsCountTextView.setTextColor(hasAlerts
                                     ? itemView.getContext().getResources().getColor(R.color.weather_map_alert_text)
                                     : itemView.getContext().getResources().getColor(R.color.colorPrimary));
  }

  @OnClick(R.id.menu) void onMenuClicked() {
    // A new popup anchored to the menu view is built on every tap. The listener ignores which item
    // was chosen, so every item in the inflated menu shares the forecast.
    PopupMenu popup = new PopupMenu(itemView.getContext(), menu);
    popup.inflate(R.menu.detailed_forecast_menu);
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      public boolean onMenuItemClick(MenuItem item) {
        final Context context = itemView.getContext();
        Intent sendIntent = new Intent();
        // ACTION_SEND with EXTRA_TEXT goes through createChooser, so the user picks the target app
        // on each share.
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/html");
        // temp is inserted as is and followed by the ˚ mark. For example, title "Springfield",
        // temp "72" and description "Sunny" give "Weather for Springfield - " then "Currently 72˚
        // and Sunny", then the fixed footer.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                            String.format("Weather for %s - \nCurrently %s˚ and %s\n\nPowered by NOAA Hi-Def Radar Pro\nhttp://bit.ly/noaa-hidef-radar-v3",
                                          title, temp, description));
        context.startActivity(Intent.createChooser(sendIntent, "Share forecast..."));
        // Returning true marks the menu click as handled.
        return true;
      }
    });
    popup.show();
  }

  @OnClick(R.id.alerts_count)
  void onAlertsCountClicked() {
    // Passes the title and coordinates saved by the latest bind.
    LocationAlertsActivity.launchActivity(itemView.getContext(), this.title,
                                          this.latitude, this.longitude);
  }
}
