/*
 * Shows the app's settings in one RecyclerView that swaps between a regular list and an advanced
 * list. Each list has its own SettingsAdapter, and the SettingsProvider picks its rows from the
 * current billing inventory. Inventory updates, observed while the screen is started, rebuild both
 * lists and refresh lightning push alerts. Taps on the lightning row pass through a subject and
 * are acted on only after the first inventory update: with a purchase they flip the saved alert
 * setting, and without one they open the purchase dialog. Back and Up leave the advanced list
 * first, then close the screen.
 */
package com.fenbevex.android.stormshield.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.billing.BillingProvider;
import com.fenbevex.android.stormshield.billing.BillingProviderImpl;
import com.fenbevex.android.stormshield.billing.HandlesBilling;
import com.fenbevex.android.stormshield.billing.dialog.InAppPurchaseDialogFragment;
import com.fenbevex.android.stormshield.billing.dialog.InAppPurchaseDialogListener;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProvider;
import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiRegisterPacket;
import com.fenbevex.android.stormshield.pushsettings.domain.unregister.WsiUnregisterPacket;
import com.fenbevex.android.stormshield.pushsettings.manager.UpdatePushNotificationsUseCase;
import com.fenbevex.android.stormshield.pushsettings.manager.WsiPushManager;
import com.fenbevex.android.stormshield.ui.settings.viewholders.AdvancedSettingsViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.AlertsViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.AppVersionViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.DebugPushableLocationViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.FaqViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.LightningAlertsRangeViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.LightningAlertsViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.ManageSubscriptionsViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.OpacityViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.PrivacyPolicyViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.RadarFrameSliderViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.SupportViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.TermsOfUseViewHolder;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SettingsActivity extends AppCompatActivity implements HandlesBilling {
    /**
     * Intent extra keys that onCreateViewHolder reads back and hands to the support row;
     * launchActivity may store null under either key.
     */
    public static final String KEY_SELECTED_LAYER = "SELECTED_LAYER";
    public static final String KEY_SELECTED_OVERLAYS = "SELECTED_OVERLAYS";
    /**
     * Fragment tag used to find a purchase dialog that is already shown, so repeated taps don't
     * stack a second one and the billing listener can dismiss it.
     */
    private static final String TAG_IN_APP_PURCHASE = "TAG_IN_APP_PURCHASE";
    /**
     * Carries lightning row taps to the subscription made in onCreate. A PublishSubject keeps no
     * past events, so taps made before that subscription switches onto it (after the first
     * inventory update) are dropped.
     */
    private final PublishSubject<Object> lightningToggleRequests = PublishSubject.create();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Both adapters live as long as the activity and the RecyclerView shows exactly one at a time.
     * Back and Up handling tells the two screens apart by comparing the current adapter's
     * reference with these fields.
     */
    private SettingsAdapter advancedAdapter;
    private SettingsAdapter regularAdapter;
    private BillingProviderImpl billingProvider;
    /**
     * Set in each onStart and disposed in the matching onStop.
     */
    private Disposable inventoryUpdates;
    /**
     * Added in onStart and removed in onStop, so push registration results show a toast only while
     * the screen is started.
     */
    private final WsiPushManager.RegistrationListener registrationListener = new WsiPushManager.RegistrationListener() {
        @Override
        public void onRegistered(WsiRegisterPacket registerPacket) {
            Toast.makeText(SettingsActivity.this, "Registered", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onUnregistered(WsiUnregisterPacket unregisterPacket) {
            Toast.makeText(SettingsActivity.this, "Unregistered", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Throwable e) {
            Toast.makeText(SettingsActivity.this, "Registration error", Toast.LENGTH_SHORT).show();
        }
    };

    private final AdvancedSettingsViewHolder.Listener advancedSettingsListener = new AdvancedSettingsViewHolder.Listener() {
        @Override
        public void onAdvancedSettingsClicked(View view) {
            switchToAdvancedSettings();
        }
    };
    /**
     * Ignores the position and emits a placeholder event, because the provider puts only one
     * lightning switch row in the list.
     */
    private final LightningAlertsViewHolder.ClickListenerDelegate clickListenerDelegate = new LightningAlertsViewHolder.ClickListenerDelegate() {
        @Override
        public void onClicked(int adapterPosition) {
            lightningToggleRequests.onNext("event");
        }
    };
    /**
     * Saves the new range to preferences before asking UpdatePushNotificationsUseCase to update
     * lightning alerts with the billing provider's current inventory.
     */
    private final LightningAlertsRangeViewHolder.OnMilesChangedListener onMilesChangedListener = new LightningAlertsRangeViewHolder.OnMilesChangedListener() {
        @Override
        public void onMilesChanged(int miles) {
            App.get().dependencies.stormShieldPreferencesProvider()
                    .setLightningRangeInMiles(miles);

            new UpdatePushNotificationsUseCase(SettingsActivity.this, billingProvider.getInventory())
                    .updateLightningAlerts();
        }
    };

    /**
     * Only saves the value; the slider row reads it back from preferences each time it is bound.
     */
    private final RadarFrameSliderViewHolder.OnFrameCountChangedListener onFrameCountChangedListener = new RadarFrameSliderViewHolder.OnFrameCountChangedListener() {
        @Override
        public void onFrameCountChanged(int frameCount) {
            App.get().dependencies.stormShieldPreferencesProvider()
                    .setMinNumberOfCellularFrames(frameCount);
        }
    };

    /**
     * Both extras may be null, and then the support row later gets null from getStringExtra.
     */
    public static void launchActivity(@Nullable String layer, @Nullable String overlays, @NonNull Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(KEY_SELECTED_LAYER, layer);
        intent.putExtra(KEY_SELECTED_OVERLAYS, overlays);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        // The Up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Created before the subscription below, which calls it, and released through onDestroy.
        billingProvider = new BillingProviderImpl(this);

        // Lightning toggle requests are handled only once the first inventory update has arrived.
        billingProvider.inventoryUpdateNotifications()
                .take(1)
                .switchMap(new Function<BillingProviderImpl.InventoryUpdate, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(BillingProviderImpl.InventoryUpdate update) throws Exception {
                        return lightningToggleRequests;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        // Reads the inventory at the moment of the tap rather than the one from
                        // the first update, so a purchase that finished in between is seen.
                        final Billing.Inventory inventory = billingProvider.getInventory();
                        if (inventory.isLightningPurchased()) {
                            StormShieldPreferencesProvider preferencesProvider = App.get().dependencies.stormShieldPreferencesProvider();
                            boolean currentValue = preferencesProvider.isLightningAlertsEnabled();
                            // Flips the saved toggle, e.g. true becomes false, and then updates
                            // lightning alerts with the new value.
                            preferencesProvider.setLightningAlertsEnabled(!currentValue);

                            new UpdatePushNotificationsUseCase(SettingsActivity.this, billingProvider.getInventory())
                                    .updateLightningAlerts();

                            // Both lists are rebuilt because the range row appears only while
                            // alerts are enabled and purchased, so a toggle adds or removes that
                            // row.
                            final SettingsProvider settingsProvider = App.get().dependencies.settingsProvider();
                            regularAdapter.setInventory(inventory);
                            regularAdapter.setItems(settingsProvider.getSettingsItems(inventory));
                            advancedAdapter.setInventory(inventory);
                            advancedAdapter.setItems(settingsProvider.getAdvancedSettingsItems(inventory));
                        } else {
                            FragmentManager fm = getSupportFragmentManager();
                            Fragment dialogFragment = fm.findFragmentByTag(TAG_IN_APP_PURCHASE);
                            // A dialog already attached under the tag is left as it is.
                            if (dialogFragment == null) {
                                InAppPurchaseDialogFragment fragment = InAppPurchaseDialogFragment.newInstance("lightning_alerts_subscription");
                                fragment.show(fm, TAG_IN_APP_PURCHASE);
                            }
                        }
                        // Runs in both branches so the lightning row rebinds with its new state;
                        // setItems does not notify on its own.
                        regularAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        // Both adapters start with an empty item list and an empty inventory, so the screen stays
        // blank until an inventory update fills them.
        advancedAdapter = new SettingsAdapter();
        regularAdapter = new SettingsAdapter();

        recyclerView.setAdapter(regularAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

    }

    /**
     * With true, RecyclerView removes and recycles the current rows before showing the other
     * adapter; the title tells the user which list is visible.
     */
    private void switchToAdvancedSettings() {
        getSupportActionBar().setTitle("Advanced");
        recyclerView.swapAdapter(advancedAdapter, true);
    }

    private void switchToRegularSettings() {
        getSupportActionBar().setTitle("Settings");
        recyclerView.swapAdapter(regularAdapter, true);
    }

    @Override
    public void onBackPressed() {
        Adapter adapter = recyclerView.getAdapter();
        if (adapter == advancedAdapter) {
            switchToRegularSettings();
        } else if (adapter == regularAdapter) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // Up mirrors back: it leaves the advanced list first and otherwise finishes the
                // activity. The event counts as handled in both cases.
                Adapter adapter = recyclerView.getAdapter();
                if (adapter == advancedAdapter) {
                    switchToRegularSettings();
                } else if (adapter == regularAdapter) {
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the removal in onStop.
        App.get().dependencies.wsiPushManager().addRegistrationListener(registrationListener);

        // This subscription is made on every onStart and disposed in onStop, so one subscriber
        // follows the updates while the screen is started.
        inventoryUpdates = billingProvider.inventoryUpdateNotifications()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BillingProviderImpl.InventoryUpdate>() {
                    @Override
                    public void accept(BillingProviderImpl.InventoryUpdate inventoryUpdate) throws Exception {
                        final Billing.Inventory inventory = billingProvider.getInventory();
                        SettingsProvider settingsProvider = App.get().dependencies.settingsProvider();

                        // UPDATED has no break, so after saving the lightning setting it also runs
                        // the LOADED rebuild. Any other value skips the switch and goes straight
                        // to the push update below.
                        switch (inventoryUpdate) {
                            case UPDATED:
                                // On a change in purchases the saved alert toggle is set to match
                                // ownership: a new purchase turns alerts on and a lapsed one turns
                                // them off.
                                App.get().dependencies.stormShieldPreferencesProvider()
                                        .setLightningAlertsEnabled(inventory.isLightningPurchased());

                                regularAdapter.setInventory(inventory);
                                regularAdapter.setItems(settingsProvider.getSettingsItems(inventory));
                                advancedAdapter.setInventory(inventory);
                                advancedAdapter.setItems(settingsProvider.getAdvancedSettingsItems(inventory));
                            case LOADED:
                                regularAdapter.setInventory(inventory);
                                regularAdapter.setItems(settingsProvider.getSettingsItems(inventory));
                                advancedAdapter.setInventory(inventory);
                                advancedAdapter.setItems(settingsProvider.getAdvancedSettingsItems(inventory));
                                break;
                        }

                        // Runs for every update, whichever case matched.
                        new UpdatePushNotificationsUseCase(SettingsActivity.this, inventory)
                                .updateLightningAlerts();

                        // Both lists are notified because setItems does not notify on its own.
                        regularAdapter.notifyDataSetChanged();
                        advancedAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the onStart subscription, so inventory updates stop reaching the adapters while the
        // screen is stopped.
        inventoryUpdates.dispose();
        App.get().dependencies.wsiPushManager().removeRegistrationListener(registrationListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the activity's destruction on to the billing provider created in onCreate.
        billingProvider.onDestroy();
    }

    @NonNull
    @Override
    public InAppPurchaseDialogListener getBillingListener() {
        // Each call returns a new listener. Both callbacks look the dialog up by tag and do
        // nothing if it is already gone.
        return new InAppPurchaseDialogListener() {
            @Override
            public void onOfferClicked() {
                InAppPurchaseDialogFragment fragment = (InAppPurchaseDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_IN_APP_PURCHASE);
                if (fragment != null) {
                    fragment.dismiss();
                }

                // Redraws the regular list after an offer is picked, so the lightning row rebinds
                // with the billing provider's current inventory.
                regularAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDismissClicked() {
                InAppPurchaseDialogFragment fragment = (InAppPurchaseDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_IN_APP_PURCHASE);
                if (fragment != null) {
                    fragment.dismiss();
                }
            }
        };
    }

    @NonNull
    @Override
    public BillingProvider getBillingProvider() {
        // Returns the instance created in onCreate, so a call made before onCreate gets null.
        return billingProvider;
    }

    @NonNull
    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    /**
     * A row's view type is its layout resource id, so one id both selects the view holder class
     * and names the layout to inflate.
     */
    private final class SettingsAdapter extends Adapter<ViewHolder> {
        private List<SettingsItem> items;
        private Billing.Inventory inventory;

        private SettingsAdapter(Billing.Inventory inventory, List<SettingsItem> items) {
            this.inventory = inventory;
            this.items = items;
        }

        private SettingsAdapter() {
            this(Billing.Inventory.Companion.nothing(), Collections.<SettingsItem>emptyList());
        }

        public void setInventory(Billing.Inventory inventory) {
            this.inventory = inventory;
        }

        /**
         * Replaces the list reference without notifying; callers must call notifyDataSetChanged
         * afterwards, as the activity does.
         */
        public void setItems(List<SettingsItem> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // E.g. an item built with R.layout.view_settings_item_faq yields that id, and
            // onCreateViewHolder inflates it and maps it to FaqViewHolder.
            return items.get(position).id;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // The view type is itself a layout id, so it is inflated directly.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            StormShieldPreferencesProvider provider = App.get().dependencies.stormShieldPreferencesProvider();
            switch (viewType) {
                case R.layout.view_settings_lightning_alerts:
                    return new LightningAlertsViewHolder(itemView, clickListenerDelegate);
                case R.layout.view_settings_item_manage_subscriptions:
                    return new ManageSubscriptionsViewHolder(itemView);
                case R.layout.view_settings_item_alerts:
                    return new AlertsViewHolder(itemView);
                case R.layout.view_settings_item_lightning_range:
                    return new LightningAlertsRangeViewHolder(itemView);
                case R.layout.view_settings_item_opacity:
                    return new OpacityViewHolder(itemView, provider);
                case R.layout.view_settings_item_faq:
                    return new FaqViewHolder(itemView);
                case R.layout.view_settings_item_support:
                    // The support row gets the adapter's inventory as it is when the holder is
                    // created, plus the location service and the two launch extras, which may be
                    // null.
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    Intent i = getIntent();
                    String selectedLayer = i.getStringExtra(KEY_SELECTED_LAYER);
                    String selectedOverlays = i.getStringExtra(KEY_SELECTED_OVERLAYS);
                    return new SupportViewHolder(inventory, locationManager, itemView, selectedLayer, selectedOverlays);
                case R.layout.view_settings_item_app_version:
                    return new AppVersionViewHolder(itemView);
                case R.layout.view_settings_item_terms_of_use:
                    return new TermsOfUseViewHolder(itemView);
                case R.layout.view_settings_privacy_policy:
                    return new PrivacyPolicyViewHolder(itemView);
                case R.layout.view_settings_item_advanced:
                    return new AdvancedSettingsViewHolder(itemView);
                case R.layout.view_settings_item_frame_count_slider:
                    return new RadarFrameSliderViewHolder(itemView);
                case R.layout.view_settings_debug_pushable_location:
                    return new DebugPushableLocationViewHolder(itemView, SettingsActivity.this);
                default:
                    // Any id from a SettingsProvider with no case here crashes with this
                    // exception, so each new row type needs its own case.
                    throw new IllegalStateException(String.format(Locale.getDefault(), "unknown layout res id: %d", viewType));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            StormShieldPreferencesProvider provider = App.get().dependencies.stormShieldPreferencesProvider();
            SettingsItem item = items.get(position);
            switch (item.id) {
                case R.layout.view_settings_item_advanced:
                    AdvancedSettingsViewHolder advancedSettingsViewHolder = (AdvancedSettingsViewHolder) viewHolder;
                    advancedSettingsViewHolder.setListener(advancedSettingsListener);
                    break;
                case R.layout.view_settings_lightning_alerts:
                    LightningAlertsViewHolder lightningAlertsViewHolder = (LightningAlertsViewHolder) viewHolder;
                    // Takes the purchase state from the billing provider, not from the adapter's
                    // inventory field. The switch shows on only when the row is both purchased and
                    // enabled, e.g. enabled but not purchased shows off.
                    boolean isLightningPurchased = billingProvider.getInventory().isLightningPurchased();
                    lightningAlertsViewHolder.bind(isLightningPurchased,
                            provider.isLightningAlertsEnabled() && isLightningPurchased);
                    break;
                case R.layout.view_settings_item_lightning_range:
                    LightningAlertsRangeViewHolder lightningAlertsRangeViewHolder = (LightningAlertsRangeViewHolder) viewHolder;
                    lightningAlertsRangeViewHolder.setOnMilesChangedListener(onMilesChangedListener);
                    break;
                case R.layout.view_settings_item_frame_count_slider:
                    RadarFrameSliderViewHolder frameSliderViewHolder = (RadarFrameSliderViewHolder) viewHolder;
                    // The slider is set from the saved count on every bind, and only then is the
                    // change listener attached.
                    frameSliderViewHolder.setSeekBarValue(provider.getMinNumberOfCellularFrames());
                    frameSliderViewHolder.setOnFrameCountChangedListener(onFrameCountChangedListener);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
