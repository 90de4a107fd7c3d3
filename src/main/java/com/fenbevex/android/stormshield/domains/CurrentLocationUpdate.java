/*
 * Row model for one stored current-location update, implementing the generated
 * CurrentLocationUpdateModel. FACTORY, built from CREATOR, and its two mappers turn query rows
 * into instances for the manager. create builds an unsaved update from a device Location and its
 * geocoded Address. getCurrentLocation converts an update into a CurrentLocation, dropping the id
 * and timestamp, while equals and hashCode compare the place and leave out the timestamp.
 */
package com.fenbevex.android.stormshield.domains;

import android.location.Address;
import android.location.Location;

import com.fenbevex.android.stormshield.database.CurrentLocationUpdateModel;

import java.util.Locale;

public class CurrentLocationUpdate implements CurrentLocationUpdateModel {
  /**
   * Id of an update that was not read from the database; the manager's insert binds no id, so this
   * value is never stored.
   */
  private static final long ID = -1;

  public static final Creator<CurrentLocationUpdate> CREATOR =
      new Creator<CurrentLocationUpdate>() {
        @Override
        public CurrentLocationUpdate create(long id, double latitude, double longitude,
            String city, String state, String zip, long timestamp) {
          return new CurrentLocationUpdate(id, latitude, longitude, city, state, zip, timestamp);
        }
      };

  public static final Factory<CurrentLocationUpdate> FACTORY =
      new Factory<>(CREATOR);

  /**
   * Each mapper reads the columns of its own query: LATEST_UPDATE_MAPPER goes with select_latest
   * and SELECT_ALL_MAPPER with select_all.
   */
  public static final Mapper<CurrentLocationUpdate> LATEST_UPDATE_MAPPER =
      FACTORY.select_latestMapper();

  public static final Mapper<CurrentLocationUpdate> SELECT_ALL_MAPPER = FACTORY.select_allMapper();

  /**
   * The placeholders follow the argument order in toString; id and timestamp use %d because both
   * are long.
   */
  private final String formatString =
      "CurrentLocationUpdate:\nid: %d\nlatitude: %f\nlongitude: %f\ncity: %s\nstate: %s\nzip: %s\ntimestamp: %d";

  private final long id;
  private final double latitude;
  private final double longitude;
  private final String city;
  private final String state;
  private final String zip;
  private long timestamp;

  /**
   * The caller supplies the timestamp. Address parts are taken as given, and empty ones receive
   * defaults only when the manager stores the update.
   */
  public static CurrentLocationUpdate create(long timestamp, Location location, Address address) {
    return new CurrentLocationUpdate(ID,
        location.getLatitude(),
        location.getLongitude(),
        address.getLocality(),
        address.getAdminArea(),
        address.getPostalCode(),
        timestamp);
  }

  public CurrentLocationUpdate(long id, double latitude, double longitude, String city,
      String state, String zip, long timestamp) {
    this.id = id;
    this.latitude = latitude;
    this.longitude = longitude;
    this.city = city;
    this.state = state;
    this.zip = zip;
    this.timestamp = timestamp;
  }

  /**
   * Builds a new CurrentLocation on every call.
   */
  public CurrentLocation getCurrentLocation() {
    return CurrentLocation.create(city, state, zip, latitude, longitude);
  }

  @Override
  public long _id() {
    return id;
  }

  @Override
  public double latitude() {
    return latitude;
  }

  @Override
  public double longitude() {
    return longitude;
  }

  @Override
  public String city() {
    return city;
  }

  @Override
  public String state() {
    return state;
  }

  @Override
  public String zip() {
    return zip;
  }

  @Override
  public long timestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    // Uses the default locale, so %f may print a comma as the decimal separator, for example 1.5
    // as 1,500000.
    return String.format(Locale.getDefault(),
        formatString,
        id,
        latitude,
        longitude,
        city,
        state,
        zip,
        timestamp);
  }

  @Override
  public int hashCode() {
    // Coordinates are truncated and added as ints. The strings are hashed the way equals compares
    // them: a null as empty, and without case.
    int hashCode = (int) (latitude + 13);
    // The compound assignment casts back to int: with latitude 40.7 and longitude -74.0,
    // (int)(40.7 + 13) is 53, and then (int)(53 + -74.0) is -21.
    hashCode += longitude;
    hashCode += (state != null ? state : "").toLowerCase(Locale.ROOT).hashCode();
    hashCode += (zip != null ? zip : "").toLowerCase(Locale.ROOT).hashCode();
    hashCode += (city != null ? city : "").toLowerCase(Locale.ROOT).hashCode();
    return hashCode;
  }

  @Override
  public boolean equals(Object o) {
    // The id takes part in equality, so an unsaved update (ID -1) never equals its stored row.
    // Text fields are compared ignoring case, with a null read as empty.
    if (o instanceof CurrentLocationUpdate) {
      CurrentLocationUpdate currentLocationUpdate = (CurrentLocationUpdate) o;
      long cmpId = currentLocationUpdate.id;
      double cmpLatitude = currentLocationUpdate.latitude;
      double cmpLongitude = currentLocationUpdate.longitude;
      String cmpCity = currentLocationUpdate.city != null ? currentLocationUpdate.city : "";
      String cmpState = currentLocationUpdate.state != null ? currentLocationUpdate.state : "";
      String cmpZip = currentLocationUpdate.zip != null ? currentLocationUpdate.zip : "";

      // The timestamp is not compared, so two rows for the same id and place recorded at different
      // times are equal; the coordinates must match exactly.
      return cmpId == id &&
          cmpLatitude == latitude &&
          cmpLongitude == longitude &&
          cmpCity.equalsIgnoreCase(city != null ? city : "") &&
          cmpState.equalsIgnoreCase(state != null ? state : "") &&
          cmpZip.equalsIgnoreCase(zip != null ? zip : "");
    } else {
      return false;

    }
  }
}
