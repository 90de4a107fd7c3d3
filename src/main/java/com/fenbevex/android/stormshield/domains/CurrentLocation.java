/*
 * Immutable snapshot of the device's position and address, offered in two shapes: a SavedLocation
 * with id ID, so it can sit in the saved-locations list, and a WsiLocation. Both shapes are built
 * once in the constructor from the same fields and the same fixed alias.
 */
package com.fenbevex.android.stormshield.domains;

import android.location.Address;
import android.location.Location;

import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiLocation;

public class CurrentLocation {
  /**
   * Id given to the SavedLocation form; the saved-locations lookup treats a missing stored row
   * with this id as a request for the current location.
   */
  public static final long ID = -1;
  private final String alias = "Current Location";
  private final double latitude;
  private final double longitude;
  private final String state;
  private final String zip;
  private final String city;
  private final SavedLocation savedLocation;
  private final WsiLocation wsiLocation;

  public CurrentLocation(String city, String state, String zip, double latitude,
      double longitude) {
    this.city = city;
    this.state = state;
    this.zip = zip;
    this.latitude = latitude;
    this.longitude = longitude;
    // These calls come after every field is set because both builders read the fields; moved
    // earlier, they would see zeros and nulls.
    savedLocation = createSavedLocation();
    wsiLocation = createWsiLocation();
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public String getState() {
    return state;
  }

  public String getZip() {
    return zip;
  }

  public String getCity() {
    return city;
  }

  public SavedLocation asSavedLocation() {
    return savedLocation;
  }

  public WsiLocation asWsiLocation() {
    return wsiLocation;
  }

  private SavedLocation createSavedLocation() {
    return SavedLocation.create(ID,
        alias,
        latitude,
        longitude,
        city,
        state,
        zip);
  }

  /**
   * Uses the same fixed id string as getWsiCurrentLocation in the manager, so both WSI forms of
   * the current location match.
   */
  private WsiLocation createWsiLocation() {
    return WsiLocation.create()
        .withAlias(alias)
        .withId(String.valueOf(-1746173252))
        .withLatitude(latitude)
        .withLongitude(longitude)
        .build();
  }

  /**
   * City, state and zip are taken from the Address as they are, with no default text for missing
   * parts.
   */
  public static CurrentLocation create(Location location, Address address) {
    return new CurrentLocation(address.getLocality(),
        address.getAdminArea(),
        address.getPostalCode(),
        location.getLatitude(),
        location.getLongitude());
  }

  public static CurrentLocation create(String city, String state, String zip,
      double latitude, double longitude) {
    return new CurrentLocation(city, state, zip, latitude, longitude);
  }
}
