/*
 * Contract for tracking the device's current location: record updates, read the cached value, load
 * it asynchronously, or get it as a WsiLocation.
 */
package com.fenbevex.android.stormshield.domains;

import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiLocation;

import io.reactivex.Single;

public interface CurrentLocationManager {

  void addCurrentLocationUpdate(CurrentLocationUpdate currentLocationUpdate);

  CurrentLocation getCurrentLocation();

  Single<CurrentLocation> loadCurrentLocation();

  WsiLocation getWsiCurrentLocation();
}
