/*
 * Tracks the device's current location and keeps a short history of updates in SQLite. The
 * in-memory currentLocation is seeded from the latest stored update at construction, replaced by
 * each addCurrentLocationUpdate, and filled by loadCurrentLocation when that finds a position.
 * loadCurrentLocation prefers the cached value. Only when there is none does it ask the
 * LocationManager for the last known position and the Geocoder for an address, and it emits
 * UnknownCurrentLocation instead of an error when nothing is known. getWsiCurrentLocation skips
 * the cache and reads the last known position on every call.
 */
package com.fenbevex.android.stormshield.domains;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.database.CurrentLocationUpdateModel;
import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiLocation;
import com.squareup.sqldelight.SqlDelightStatement;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class CurrentLocationManagerImpl implements CurrentLocationManager {
  private final LocationManager locationManager;
  private final Geocoder geocoder;
  private final SQLiteDatabase database;
  private final CurrentLocationUpdateModel.Insert_row insert;
  private final CurrentLocationUpdateModel.Delete_row delete;

  /**
   * Null until some location is known; later known values replace it, and nothing here sets it
   * back to null.
   */
  private CurrentLocation currentLocation;

  /**
   * Number of newest stored updates that are kept; older rows are deleted after each insert.
   */
  private final int LOCATION_UPDATE_LIMIT = 10;

  /**
   * Written in place of empty or null address parts, since TextUtils.isEmpty is true for both.
   */
  private final String UNKNOWN_CITY = "Unknown City";
  private final String UNKNOWN_STATE = "Unknown State";
  private final String UNKNOWN_ZIP = "00000";

  public CurrentLocationManagerImpl(LocationManager locationManager, Geocoder geocoder,
      SQLiteDatabase database) {
    this.locationManager = locationManager;
    this.geocoder = geocoder;
    this.database = database;

    this.insert = new CurrentLocationUpdateModel.Insert_row(database);
    this.delete = new CurrentLocationUpdateModel.Delete_row(database);

    final CurrentLocationUpdate currentLocationUpdate = getLatestCurrentLocationUpdateFromDatabase();
    currentLocation =
        currentLocationUpdate != null ? currentLocationUpdate.getCurrentLocation() : null;
  }

  /**
   * Stores the update, trims the table to the newest LOCATION_UPDATE_LIMIT rows, then sets the
   * cached location from the rows read back. The cached value therefore carries the unknown
   * defaults rather than empty text. The insert and the deletes run as separate statements, not in
   * one transaction.
   */
  @Override
  public void addCurrentLocationUpdate(CurrentLocationUpdate currentLocationUpdate) {
    String city =
        TextUtils.isEmpty(currentLocationUpdate.city()) ? UNKNOWN_CITY : currentLocationUpdate.city();
    String state = TextUtils.isEmpty(currentLocationUpdate.state()) ? UNKNOWN_STATE
        : currentLocationUpdate.state();
    String zip =
        TextUtils.isEmpty(currentLocationUpdate.zip()) ? UNKNOWN_ZIP : currentLocationUpdate.zip();
    insert.bind(currentLocationUpdate.latitude(),
        currentLocationUpdate.longitude(),
        city,
        state,
        zip,
        currentLocationUpdate.timestamp());
    insert.program.execute();

    SqlDelightStatement sqlDelightStatement = CurrentLocationUpdate.FACTORY.select_all();
    Cursor cursor = database.rawQuery(sqlDelightStatement.statement,
        sqlDelightStatement.args);
    List<CurrentLocationUpdate> updates = new ArrayList<>();
    while (cursor.moveToNext()) {
      // The last row read becomes the current location below
      currentLocationUpdate = CurrentLocationUpdate.SELECT_ALL_MAPPER.map(cursor);
      updates.add(currentLocationUpdate);
    }
    cursor.close();

    // Example: with 12 rows, sorting newest first puts the two oldest at indexes 10 and 11, and
    // subList(10, 12) deletes just those; with 10 or fewer rows nothing is deleted.
    if (updates.size() > LOCATION_UPDATE_LIMIT) {
      Collections.sort(updates, new Comparator<CurrentLocationUpdate>() {
        @Override
        public int compare(CurrentLocationUpdate o1, CurrentLocationUpdate o2) {
          // The arguments are reversed so the sort runs by timestamp, newest first.
          return Long.compare(o2.timestamp(), o1.timestamp());
        }
      });
      for (CurrentLocationUpdate update : updates.subList(LOCATION_UPDATE_LIMIT,
          updates.size())) {
        delete.bind(update._id());
        delete.program.execute();
      }
    }

    currentLocation = currentLocationUpdate.getCurrentLocation();
  }

  @Override
  public CurrentLocation getCurrentLocation() {
    return currentLocation;
  }

  /**
   * Runs on each subscription and never fails for lack of a location. With location services
   * disabled in preferences, it emits UnknownCurrentLocation even when a cached value exists.
   * Otherwise a cached value is emitted without asking the device, so it can be older than the
   * device's latest position.
   */
  @SuppressWarnings("MissingPermission")
  @Override
  public Single<CurrentLocation> loadCurrentLocation() {
    return Single
        .create(new SingleOnSubscribe<CurrentLocation>() {
          @Override
          public void subscribe(SingleEmitter<CurrentLocation> emitter) throws Exception {
            if (App.get()
                .dependencies
                .stormShieldPreferencesProvider()
                .isLocationServicesEnabled()) {
              // Read once into a local so that the null check and the emit use the same value.
              CurrentLocation currentLocation = CurrentLocationManagerImpl.this.currentLocation;

              if (currentLocation == null) {
                currentLocation = createCurrentLocation();
              }

              if (currentLocation != null) {
                emitter.onSuccess(currentLocation);
              } else {
                emitter.onSuccess(new UnknownCurrentLocation());
              }
            } else {
              emitter.onSuccess(new UnknownCurrentLocation());
            }
          }
        })
        .doOnSuccess(new Consumer<CurrentLocation>() {
          // Only known locations are cached, so an unknown result never erases a previously known
          // one.
          @Override public void accept(CurrentLocation currentLocation) throws Exception {
            if (!(currentLocation instanceof UnknownCurrentLocation)) {
              CurrentLocationManagerImpl.this.currentLocation = currentLocation;
            }
          }
        });
  }

  /**
   * Keeps the last row the cursor returns, or null when there are none, so on an empty table the
   * constructor starts with no cached location.
   */
  private CurrentLocationUpdate getLatestCurrentLocationUpdateFromDatabase() {
    SqlDelightStatement latestCurrentLocationUpdate = CurrentLocationUpdate.FACTORY.select_latest();
    Cursor cursor = database.rawQuery(latestCurrentLocationUpdate.statement,
        latestCurrentLocationUpdate.args);
    CurrentLocationUpdate update = null;
    while (cursor.moveToNext()) {
      update = CurrentLocationUpdate.LATEST_UPDATE_MAPPER.map(cursor);
    }
    cursor.close();
    return update;
  }

  /**
   * Returns null when no last known position is available; the alias and id match those of
   * CurrentLocation's WSI form.
   */
  @Override
  public WsiLocation getWsiCurrentLocation() {
    WsiLocation wsiLocation = null;
    Location location = getLastKnownLocation();
    if (location != null) {
      wsiLocation = WsiLocation.create()
          .withAlias("Current Location")
          .withId(String.valueOf(-1746173252))
          .withLatitude(location.getLatitude())
          .withLongitude(location.getLongitude())
          .build();
    }
    return wsiLocation;
  }

  @SuppressWarnings("MissingPermission")
  private Location getLastKnownLocation() {
    Location location = null;
    Criteria criteria = new Criteria();
    // Coarse accuracy with enabledOnly true limits the choice to enabled providers. With none,
    // provider is null, and getLastKnownLocation then throws IllegalArgumentException, which is
    // caught below.
    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
    String provider = locationManager.getBestProvider(criteria, true);
    try {
      location = locationManager.getLastKnownLocation(provider);
    } catch (SecurityException | IllegalArgumentException e) {
      //no permission or no provider available
    }
    return location;
  }

  /**
   * Null when there is no last known position or the geocoder yields no address; otherwise only
   * the first address is used.
   */
  private CurrentLocation createCurrentLocation() {
    CurrentLocation currentLocation = null;

    Location location = getLastKnownLocation();
    if (location != null) {
      List<Address> addresses = geocode(location);
      if (!addresses.isEmpty()) {
        Address address = addresses.get(0);
        currentLocation = CurrentLocation.create(location, address);
      }
    }

    return currentLocation;
  }

  /**
   * Blocks the calling thread until the geocoder answers. Any failure, including a thrown I/O
   * error or a null result that RxJava rejects, becomes an empty list, so callers only check for
   * emptiness.
   */
  private List<Address> geocode(Location location) {
    final double latitude = location.getLatitude();
    final double longitude = location.getLongitude();
    return Observable.fromCallable(new Callable<List<Address>>() {
      @Override
      public List<Address> call() throws Exception {
        return geocoder.getFromLocation(latitude, longitude, 1);
      }
    }).onErrorReturn(new Function<Throwable, List<Address>>() {
      @Override
      public List<Address> apply(Throwable throwable) throws Exception {
        return Collections.emptyList();
      }
    }).blockingSingle();
  }
}
