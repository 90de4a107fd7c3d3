/*
 * Shows the full text of one weather alert. A caller starts it through launchActivity, which
 * passes the alert's detail key and a location label as intent extras. onCreate reads them back,
 * requests the detail from ForecastService on an IO thread and fills the views on the main thread.
 * The first text block of the result is kept in a field so that the share menu item can send its
 * description. Until the request succeeds, the share action does nothing.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.AuthToken;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.domains.wsi.WsiAlertDetail;
import com.fenbevex.android.stormshield.domains.wsi.WsiAlertDetailResult;
import com.fenbevex.android.stormshield.domains.wsi.WsiAlertDetailText;
import com.fenbevex.android.stormshield.network.weather.ForecastService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class AlertDetailActivity extends AppCompatActivity {
    private static final String ARG_DETAIL_KEY = "arg_detail_key";
    private static final String ARG_LOCATION_ALIAS = "arg_location_alias";

    @BindView(R.id.location_name) TextView locationName;
    @BindView(R.id.alert_detail_overview) TextView alertDetailOverview;
    @BindView(R.id.alert_detail_instructions) TextView alertDetailInstructions;
    @BindView(R.id.alert_detail_description) TextView alertDetailDescription;

    /**
     * Stays null until the request returns a non-empty text list, and onOptionsItemSelected checks
     * it before sharing.
     */
    private WsiAlertDetailText wsiAlertDetailText;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The extras use the private key constants, and onCreate reads them with the same constants. A
     * missing extra reads back as null.
     */
    public static void launchActivity(Context callActivity, String alertDetailKey, String locationAlias) {
        Intent intent = new Intent(callActivity, AlertDetailActivity.class)
                .putExtra(ARG_DETAIL_KEY, alertDetailKey)
                .putExtra(ARG_LOCATION_ALIAS, locationAlias);
        callActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_detail);
        // This must come after setContentView, because the views are looked up in the content that
        // call installs.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        final String alertDetailKey = intent.getStringExtra(ARG_DETAIL_KEY);
        final String locationAlias = intent.getStringExtra(ARG_LOCATION_ALIAS);

        ForecastService forecastService = App.get().dependencies.forecastService();
        // The request runs on the IO scheduler, and observeOn moves the callbacks to the main
        // thread so they can touch the views directly. The subscription ends in onDestroy.
        disposables.add(forecastService.getDetailsForAlert(AuthToken.getAuthToken(), alertDetailKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WsiAlertDetailResult>() {
                    @Override
                    public void accept(WsiAlertDetailResult wsiAlertDetailResult) throws Exception {
                        WsiAlertDetail wsiAlertDetail = wsiAlertDetailResult.getAlertDetail();
                        // If the detail is missing or has no text entries, the screen stays blank
                        // and sharing stays disabled.
                        if (wsiAlertDetail == null || wsiAlertDetail.getTexts().isEmpty()) {
                            return;
                        }

                        // Only the first text entry is used, and any later entries are ignored.
                        wsiAlertDetailText = wsiAlertDetail.getTexts().get(0);
                        String eventDescription = wsiAlertDetail.getEventDescription();

                        // getSupportActionBar returns null when the theme provides no action bar,
                        // so the title is then skipped.
                        ActionBar actionBar = getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setTitle(eventDescription);
                        }

                        // The label may be an empty string, which is what
                        // AlertsPerLocationActivity passes.
                        locationName.setText(locationAlias);
                        alertDetailOverview.setText(wsiAlertDetailText.getDescription());
                        alertDetailInstructions.setText(wsiAlertDetailText.getInstruction());
                        alertDetailDescription.setText(wsiAlertDetailText.getDescription());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is only logged at debug level, and the views keep their
                        // layout defaults.
                        Timber.d(throwable);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alert_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Before the detail arrives the tap is consumed and nothing happens. After that, a
            // chooser lets the user send the description as plain text to another app.
            case R.id.menu_option_share:
                if (wsiAlertDetailText != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "New Weather Alert");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, wsiAlertDetailText.getDescription());
                    startActivity(Intent.createChooser(sendIntent, "Please select"));

                }
                // Returning true marks the selection as handled whether or not anything was
                // shared.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
