/*
 * Lets the user pan a map to a spot, look up its address and save it as a saved location. Once the
 * map is ready it is centered on the coordinates from the arguments. Each reticle tap
 * reverse-geocodes the camera target, and the first result, reshaped by
 * StormShieldAddress.Factory, enables or disables the Set location button depending on whether
 * Utils.isComplete accepts it. Tapping the enabled button saves the latest complete address,
 * refreshes alert subscriptions and leaves the screen. Each time the camera comes to rest the
 * button is disabled again, so a new reticle tap is needed after every pan. The streams live in
 * compositeDisposable and are cleared with the view, and the MapView receives the fragment's
 * lifecycle calls.
 */
package com.fenbevex.android.stormshield.ui.savedlocations;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.DebugLocation;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.Utils;
import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.domains.StormShieldAddress;
import com.fenbevex.android.stormshield.pushsettings.manager.UpdatePushNotificationsUseCase;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import timber.log.Timber;

public class SavedLocationsRefineLocationFragment extends Fragment {

  /**
   * Used as the back stack entry name when the search screen pushes this one.
   */
  public static final String NAME = "refine_location_fragment";
  private static final String ARG_LATITUDE = "arg_latitude";
  private static final String ARG_LONGITUDE = "arg_longitude";
  /**
   * Argument flag set only by debug(): it makes reticle taps return DebugLocation's address
   * instead of calling the Geocoder.
   */
  private static final String DEBUG = "debug";

  /**
   * Builds an instance that starts centered on lat and lon with the debug flag off, so reticle
   * taps use the real Geocoder.
   */
  public static SavedLocationsRefineLocationFragment newInstance(double lat, double lon) {
    Bundle args = new Bundle();
    args.putDouble(ARG_LATITUDE, lat);
    args.putDouble(ARG_LONGITUDE, lon);
    args.putBoolean(DEBUG, false);
    SavedLocationsRefineLocationFragment fragment = new SavedLocationsRefineLocationFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Builds an instance centered on DebugLocation's coordinates; with the flag on, each reticle tap
   * yields its debug address without a lookup.
   */
  public static SavedLocationsRefineLocationFragment debug() {
    Bundle args = new Bundle();
    DebugLocation location = DebugLocation.get();
    args.putDouble(ARG_LATITUDE, location.getLat());
    args.putDouble(ARG_LONGITUDE, location.getLon());
    args.putBoolean(DEBUG, true);
    SavedLocationsRefineLocationFragment fragment = new SavedLocationsRefineLocationFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.map_view)
  MapView mapView;
  @BindView(R.id.location_reticle)
  ImageView reticle;
  @BindView(R.id.set_location)
  Button setLocation;

  /**
   * Emits once the map is ready. A BehaviorSubject keeps the last item, so a subscriber added
   * after onMapReady still receives it.
   */
  private final BehaviorSubject<Object> mapReadySubject = BehaviorSubject.create();
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();

  /**
   * Null until onMapReady; reticle taps before then are ignored.
   */
  private GoogleMap googleMap;
  private AlertDialog dialog;

  private final OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
    // RxJava 2 rejects null items, so this object is emitted as the ready signal; it carries no
    // data.
    private final Object trigger = new Object();

    @Override
    public void onMapReady(GoogleMap googleMap) {
      // The map is stored before the signal fires, so the subscriber in onCreateView finds it set.
      SavedLocationsRefineLocationFragment.this.googleMap = googleMap;
      mapReadySubject.onNext(trigger);
    }
  };

  public SavedLocationsRefineLocationFragment() {
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState
  ) {
    View view = inflater.inflate(R.layout.fragment_onboarding_refine_location, container, false);
    ButterKnife.bind(this, view);

    // The instruction dialog is shown each time the view is created and dismissed in onPause.
    dialog = new AlertDialog.Builder(getContext())
      .setMessage(R.string.onboarding_refine_location_text)
      .setPositiveButton(android.R.string.ok, null)
      .show();

    // The MapView gets its onCreate before getMapAsync; the ready callback comes later on the main
    // thread.
    mapView.onCreate(savedInstanceState);
    mapView.getMapAsync(mapReadyCallback);
    compositeDisposable.add(
      mapReadySubject.subscribe(new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
          Bundle args = getArguments();
          // Without a map or arguments there is nothing to center, so the signal is ignored.
          if (googleMap == null || args == null) {
            return;
          }
          // Centers the camera on the given coordinates at zoom 16, close in at street level.
          googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
              new LatLng(
                args.getDouble(ARG_LATITUDE),
                args.getDouble(ARG_LONGITUDE)
              ),
              16.0f
            )
          );
          // The idle listener also fires after this first move, so the button starts disabled;
          // each later pan disables it again until a reticle tap finds a complete address.
          googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
              setLocation.setEnabled(false);
            }
          });
        }
      })
    );
    // One reverse lookup per reticle tap. switchMap drops the result of an earlier tap when a
    // newer tap arrives, so only the latest camera target can change the button. share() lets the
    // three subscribers below use one click listener and one lookup per tap instead of one each.
    final Observable<Address> addresses = RxView
      .clicks(reticle)
      .switchMap(new Function<Object, ObservableSource<List<Address>>>() {
        @Override
        public ObservableSource<List<Address>> apply(Object unused) throws Exception {
          if (isDebug()) {
            return debugGeocode();
          } else if (googleMap == null) {
            // A tap before the map is ready has no camera target to look up, and is ignored.
            return Observable.empty();
          } else {
            LatLng target = googleMap.getCameraPosition().target;
            return geocode(getContext(), target.latitude, target.longitude);
          }
        }
      })
      .onErrorReturn(new Function<Throwable, List<Address>>() {
        @Override
        public List<Address> apply(Throwable throwable) throws Exception {
          // Any error upstream becomes an empty list, which the filter below then drops.
          return Collections.emptyList();
        }
      })
      .filter(new Predicate<List<Address>>() {
        @Override
        public boolean test(List<Address> addresses) throws Exception {
          // A null or empty result, such as a failed lookup, reaches no subscriber, so the button
          // keeps its current state.
          return (addresses != null) && !addresses.isEmpty();
        }
      })
      .map(new Function<List<Address>, Address>() {
        @Override
        public Address apply(List<Address> addresses) throws Exception {
          // Only the first match is used; geocode asks for at most one anyway.
          return addresses.get(0);
        }
      })
      .map(new Function<Address, Address>() {
        @Override
        public Address apply(Address address) throws Exception {
          // The address is reshaped before the completeness checks, so the checks and the save
          // both see the reshaped value.
          return StormShieldAddress.Factory.bestPossibleAddress(address);
        }
      })
      .share();

    // Addresses that Utils.isComplete rejects disable the button, so a spot without the required
    // fields cannot be saved.
    compositeDisposable.add(addresses.filter(Utils.not(Utils.isComplete()))
      .subscribe(new Consumer<Address>() {
        @Override
        public void accept(Address address) throws Exception {
          setLocation.setEnabled(false);
        }
      })
    );
    // Complete addresses enable the button and are also the only values the button can save.
    final Observable<Address> requiredAddressFieldsPresent = addresses.filter(Utils.isComplete());
    compositeDisposable.add(requiredAddressFieldsPresent
      .subscribe(new Consumer<Address>() {
        @Override
        public void accept(Address address) throws Exception {
          setLocation.setEnabled(true);
        }
      })
    );
    // withLatestFrom pairs each button tap with the newest complete address; a tap before any
    // complete address exists is dropped.
    compositeDisposable.add(RxView
      .clicks(setLocation)
      .withLatestFrom(requiredAddressFieldsPresent, new BiFunction<Object, Address, Address>() {
        @Override
        public Address apply(Object unused, Address address) throws Exception {
          return address;
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<Address>() {
        @Override
        public void accept(Address address) throws Exception {
          // The saved coordinates come from the geocoded address, not the camera target, so they
          // can differ slightly from the reticle position.
          final double lat = address.getLatitude();
          final double lon = address.getLongitude();
          final String locality = address.getLocality();
          // Only the admin area is converted to an abbreviation; city and postal code are saved as
          // the Geocoder returned them.
          final String adminArea = Utils.getStateAbbreviation(address.getAdminArea());
          final String postalCode = address.getPostalCode();
          saveLocationToDatabase(lat, lon, locality, adminArea, postalCode);
        }
      })
    );
    return view;
  }

  /**
   * Reads the flag written by newInstance or debug; false when the key is absent.
   */
  private boolean isDebug() {
    return getArguments().getBoolean(DEBUG, false);
  }

  /**
   * The label is saved empty. When the insert completes, the alert subscriptions are refreshed and
   * the back stack is popped up to and including the search entry, which also removes this screen.
   */
  private void saveLocationToDatabase(
    double latitude,
    double longitude,
    String city,
    String state,
    String zip
  ) {
    // This cast assumes the host activity is always a SavedLocationsActivity. It is kept for the
    // completion, which may run after the fragment is detached.
    final SavedLocationsActivity activity = (SavedLocationsActivity) getActivity();

    // The insert runs on the io scheduler; success and failure are both handled on the main
    // thread.
    App.get()
      .dependencies
      .savedLocationsManager()
      .insertSavedLocation("", latitude, longitude, city, state, zip, false)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action() {
        @Override
        public void run() throws Exception {
          final Billing.Inventory inventory = activity.billingProvider.getInventory();
          UpdatePushNotificationsUseCase updatePushNotificationsUseCase =
            new UpdatePushNotificationsUseCase(activity, inventory);
          // Alert subscriptions are refreshed once the insert has completed, so they include it.
          updatePushNotificationsUseCase.updateWeatherAndLightningAlerts();
          // getActivity is null once the fragment is detached, so popping is done only while it is
          // still added.
          if (isAdded()) {
            getActivity().getSupportFragmentManager()
              .popBackStack(SavedLocationsSearchFragment.NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          // Nothing was saved: the screen stays, and Set location can be tapped again.
          Timber.e(throwable, "Saving the location failed");
        }
      });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (mapView != null) {
      mapView.onCreate(savedInstanceState);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Each forwarding method checks mapView because the view may not exist yet or may already be
    // gone.
    if (mapView != null) {
      mapView.onStart();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mapView != null) {
      mapView.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mapView != null) {
      mapView.onPause();
    }
    // The reference is dropped after dismissing, so a later pause does nothing.
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mapView != null) {
      mapView.onStop();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // clear, unlike dispose, leaves the container usable for the streams a recreated view adds.
    compositeDisposable.clear();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mapView != null) {
      mapView.onDestroy();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mapView != null) {
      mapView.onSaveInstanceState(outState);
    }
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    if (mapView != null) {
      mapView.onLowMemory();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  private static Observable<List<Address>> geocode(
    final Context context,
    final double latitude,
    final double longitude
  ) {
    // The Geocoder is built on the calling thread, but getFromLocation runs on the io scheduler
    // when the Observable is subscribed; the result comes back on the main thread.
    final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
    return Observable.fromCallable(new Callable<List<Address>>() {
      @Override
      public List<Address> call() throws Exception {
        return geocoder.getFromLocation(latitude, longitude, 1);
      }
    }).subscribeOn(Schedulers.io()).onErrorReturn(new Function<Throwable, List<Address>>() {
      @Override
      public List<Address> apply(Throwable throwable) throws Exception {
        // A lookup failure, such as no network, gives an empty list rather than an error.
        return Collections.emptyList();
      }
    }).observeOn(AndroidSchedulers.mainThread());
  }

  private static Observable<List<Address>> debugGeocode() {
    return Observable.fromCallable(new Callable<List<Address>>() {
      @Override
      public List<Address> call() throws Exception {
        // No scheduler is set, so this runs on the subscribing thread and returns a one-element
        // list holding the debug address.
        return Arrays.asList(DebugLocation.get().debugAddress());
      }
    });
  }
}
