/*
 * Hosts the onboarding flow, starting with GetLocationFragment in content_frame, and seeds map
 * preferences with a severe-weather overlay and the satellite map type. onResume checks Google
 * Play services and shows the system's resolution dialog for problems the user can fix, and
 * onPause dismisses that dialog. The billing provider created in onCreate supplies the inventory
 * that onDestroy passes to the push notification update, before the provider itself is shut down.
 */
package com.fenbevex.android.stormshield.ui.onboarding.onboarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.billing.BillingProviderImpl;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProvider;
import com.fenbevex.android.stormshield.pushsettings.manager.UpdatePushNotificationsUseCase;
import com.fenbevex.android.stormshield.ui.weathermap.WeatherMapActivity;

import java.util.HashSet;

public class OnboardingActivity extends AppCompatActivity {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static void launch(Context context) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        context.startActivity(intent);
    }

    private Dialog errorDialog;
    BillingProviderImpl billingProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        billingProvider = new BillingProviderImpl(this);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Installs the first fragment only when the back stack holds no entries.
        if (fragmentManager.getBackStackEntryCount() <= 0) {
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, GetLocationFragment.newInstance())
                    .commit();
        }

        StormShieldPreferencesProvider provider = App.get().dependencies.stormShieldPreferencesProvider();
        // Runs on every onCreate, storing a one-entry overlay set and the satellite map type.
        HashSet<String> overlays = new HashSet<>();
        overlays.add("WeatherAlertsSevere");
        provider.saveOverlays(overlays);
        provider.saveMapType(WeatherMapActivity.MAP_TYPE_SATELLITE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if(resultCode != ConnectionResult.SUCCESS) {
            // Errors the user cannot resolve show no dialog here.
            if(apiAvailability.isUserResolvableError(resultCode)) {
                errorDialog = apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
                errorDialog.show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // errorDialog stays null if no dialog was ever shown, hence the check.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reads the inventory before billingProvider.onDestroy() runs, so the push update gets it
        // before the provider is shut down.
        Billing.Inventory inventory = billingProvider.getInventory();

        new UpdatePushNotificationsUseCase(getApplicationContext(), inventory)
                .updateWeatherAndLightningAlerts();

        billingProvider.onDestroy();
    }
}
