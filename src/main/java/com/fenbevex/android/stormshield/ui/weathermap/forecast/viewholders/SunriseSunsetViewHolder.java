/*
 * Row holder that shows the sunrise and sunset text unchanged and turns an observation timestamp
 * into a 12-hour clock time.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class SunriseSunsetViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.sunrise)
  TextView sunriseTextView;

  @BindView(R.id.sunset)
  TextView sunsetTextView;

  @BindView(R.id.observed_time)
  TextView observedTime;

  public SunriseSunsetViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bind(String sunriseText, String sunsetText, String observedTimeText) {
    sunriseTextView.setText(sunriseText);
    sunsetTextView.setText(sunsetText);
    // The input has the form year-month-day hour:minute:second. For example, a time part of
    // 18:05:00 is shown as 06:05 PM and the date is dropped. Text that does not fit the pattern
    // makes parse throw DateTimeParseException, so bind fails before observedTime is set.
    LocalDateTime localDateTime = LocalDateTime.parse(observedTimeText, DateTimeFormatter.ofPattern("yyy-MM-dd HH:mm:ss"));
    // The AM/PM marker comes from the default locale.
    String time = localDateTime.format(DateTimeFormatter.ofPattern("hh:mm a"));
    observedTime.setText(time);
  }
}
