/*
 * Immutable value holding a map marker's title, coordinates and zip, built only through the three
 * static factories. The two current-location factories fix the title to "Current Location", and
 * the Location one has no zip, so it stores an empty string.
 */
package com.fenbevex.android.stormshield.ui.weathermap;

import android.location.Location;

import com.fenbevex.android.stormshield.Utils;
import com.fenbevex.android.stormshield.domains.SavedLocation;

final class MarkerTag {
  final String title;
  final double latitude;
  final double longitude;
  final String zip;

  static MarkerTag from(double latitude, double longitude, String zip) {
    return new MarkerTag("Current Location", latitude, longitude, zip);
  }

  static MarkerTag from(Location location) {
    return new MarkerTag("Current Location", location.getLatitude(), location.getLongitude(), "");
  }

  /**
   * The title comes from Utils.formatSavedLocationTitleAlternate; every other value is copied
   * straight from the saved location.
   */
  static MarkerTag from(SavedLocation location) {
    return new MarkerTag(Utils.formatSavedLocationTitleAlternate(location),
        location.latitude(), location.longitude(), location.zip());
  }

  private MarkerTag(String title, double latitude, double longitude, String zip) {
    this.title = title;
    this.latitude = latitude;
    this.longitude = longitude;
    this.zip = zip;
  }
}
