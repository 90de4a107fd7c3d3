/*
 * The first onboarding step. It asks for the location permission, finds the user's place and zip
 * code through CurrentLocationManager, asks ProvidersService for that zip's TV stations and shows
 * them in ProviderListFragment. When the permission is refused, no place is found or no station
 * serves it, it says so and offers to go on to the map with onboarding marked complete.
 */
package com.fenbevex.android.stormshield.ui.onboarding.onboarding;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.Utils;
import com.fenbevex.android.stormshield.domains.CurrentLocation;
import com.fenbevex.android.stormshield.domains.UnknownCurrentLocation;
import com.fenbevex.android.stormshield.network.stormshield.provider.Provider;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProvider;
import com.fenbevex.android.stormshield.ui.weathermap.WeatherMapActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields are set in onCreateView and used by showProblem; disposable holds the most
 * recently started request chain so onDestroyView can stop it before its results reach views that
 * are gone.
 */
public class GetLocationFragment extends Fragment {

    private static final int REQUEST_CODE_LOCATION_PERMISSIONS = 1;
    /**
     * checkPermissions needs both to be granted, so holding only coarse location still asks again.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private TextView messageView;
    private View progressView;
    private View continueButton;
    private Disposable disposable;

    public static GetLocationFragment newInstance() {
        return new GetLocationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_onboarding_get_location, container, false);
        messageView = v.findViewById(R.id.message);
        progressView = v.findViewById(R.id.progress);
        continueButton = v.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The complete flag is saved first; finish() only schedules the close, so
                // getActivity() still returns the activity for the launch that follows.
                App.get().dependencies.stormShieldPreferencesProvider().markOnboardingComplete();
                getActivity().finish();
                WeatherMapActivity.launch(getActivity());
            }
        });

        // With both already granted, no dialog appears and loading starts at once; otherwise the
        // answer arrives in onRequestPermissionsResult below.
        if (Utils.checkPermissions(getContext(), PERMISSIONS)) {
            loadCurrentLocation();
        } else {
            requestPermissions(PERMISSIONS, REQUEST_CODE_LOCATION_PERMISSIONS);
        }
        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StormShieldPreferencesProvider preferences = App.get().dependencies.stormShieldPreferencesProvider();
        // As on the map, the first permission result decides and the request counts as seen.
        preferences.markHasSeenLocationPermissionDialog();
        // An interrupted request gives empty arrays and counts as refused; only the first entry,
        // coarse location, decides, so coarse granted with fine denied still loads the place.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadCurrentLocation();
        } else {
            preferences.setLocationServicesDisabled();
            showProblem(R.string.onboarding_permission_refused);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            // Null when neither load has started, for example while the permission dialog is still
            // showing.
            disposable.dispose();
        }
    }

    private void loadCurrentLocation() {
        // The current location manager emits only an unknown place while location services are off.
        App.get().dependencies.stormShieldPreferencesProvider().setLocationServicesEnabled();
        // The lookup runs on the io scheduler and its results come back on the main thread, where
        // accept may change views.
        disposable = App.get().dependencies.currentLocationManager().loadCurrentLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CurrentLocation>() {
                    @Override
                    public void accept(CurrentLocation currentLocation) {
                        if (currentLocation instanceof UnknownCurrentLocation) {
                            showProblem(R.string.onboarding_no_location);
                        } else {
                            // A known place's zip is the key for the station request.
                            loadProviders(currentLocation.getZip());
                        }
                    }
                });
    }

    private void loadProviders(String zip) {
        // From here on this is the chain that onDestroyView disposes.
        disposable = App.get().dependencies.providersService().getProviders(zip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Provider>>() {
                    @Override
                    public void accept(List<Provider> providers) {
                        // An empty station list and a failed request end the same way, with the
                        // no-providers message.
                        if (providers.isEmpty()) {
                            showProblem(R.string.onboarding_no_providers);
                        } else {
                            // commitAllowingStateLoss lets the swap run when the answer arrives
                            // after the state was saved, where commit() would throw; the
                            // transaction can then be lost if the activity is restored. The list
                            // is copied into an ArrayList for the new fragment.
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.content_frame,
                                            ProviderListFragment.newInstance(new ArrayList<>(providers)))
                                    .commitAllowingStateLoss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showProblem(R.string.onboarding_no_providers);
                    }
                });
    }

    /**
     * Shared end of every failure path: hides the spinner, shows the reason and makes visible the
     * continue button, which is the way on to the map.
     */
    private void showProblem(int message) {
        progressView.setVisibility(View.GONE);
        messageView.setText(message);
        continueButton.setVisibility(View.VISIBLE);
    }
}
