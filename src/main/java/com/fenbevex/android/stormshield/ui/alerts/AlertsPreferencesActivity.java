/*
 * Lets the user choose which weather alerts they are registered for, and saves that choice. Alert
 * groups load off the main thread into a flat list of header and alert rows. Every row reads its
 * checked state live from the shared checkedIds set, so row and header clicks only change that
 * set, enable Save and redraw the list. Saving writes the set to stored preferences. Then, on each
 * inventory update from the billing provider, it refreshes push registrations with the current
 * inventory. A banner shown while notifications are disabled opens a settings dialog.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.billing.BillingProviderImpl;
import com.fenbevex.android.stormshield.domains.WeatherAlert;
import com.fenbevex.android.stormshield.domains.WeatherAlertGroup;
import com.fenbevex.android.stormshield.pushsettings.manager.UpdatePushNotificationsUseCase;
import com.fenbevex.android.stormshield.ui.Dialogs;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class AlertsPreferencesActivity extends AppCompatActivity {

    @BindView(R.id.frame_layout_push_permission) FrameLayout pushPermissionLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.save_button) Button saveButton;

    /**
     * Codes of the alerts currently selected. It is the single source for every row's checkbox and
     * every header button, and it is seeded from stored preferences when the groups load. Because
     * it is a set, adding a code twice keeps one copy.
     */
    private final Set<String> checkedIds = new HashSet<>();
    private BillingProviderImpl billingProvider;
    private Adapter adapter;
    /**
     * Holds at most one live inventory subscription started by Save; it is disposed in onDestroy.
     */
    private final SerialDisposable saveSubscription = new SerialDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alerts_preferences);

        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);

        billingProvider = new BillingProviderImpl(this);

        adapter = new Adapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Fetch our weather alerts to display in the list
        Single.fromCallable(new Callable<List<WeatherAlertGroup>>() {
            @Override
            public List<WeatherAlertGroup> call() throws Exception {
                return WeatherAlertGroup.Companion.getWeatherAlertGroups(AlertsPreferencesActivity.this);
            }
        }).onErrorReturn(new Function<Throwable, List<WeatherAlertGroup>>() {
            @Override
            public List<WeatherAlertGroup> apply(Throwable throwable) throws Exception {
                // A failed load produces an empty list instead of an error. checkedIds is still
                // seeded from preferences in that case.
                return Collections.emptyList();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WeatherAlertGroup>>() {
                    @Override
                    public void accept(List<WeatherAlertGroup> weatherAlertGroups) throws Exception {
                        // Delivered on the main thread because it touches checkedIds and the
                        // adapter.
                        setWeatherAlertGroups(weatherAlertGroups);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so the banner hides or shows to match after the user returns
        // from system settings.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            pushPermissionLayout.setVisibility(View.VISIBLE);
            pushPermissionLayout.setOnClickListener(v -> {
                Dialogs.pushPermissionSettingsDialog(AlertsPreferencesActivity.this).show();
            });
        } else {
            pushPermissionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing first stops the save consumer, which reads billingProvider, before that field
        // is set to null below.
        saveSubscription.dispose();
        billingProvider.onDestroy();
        billingProvider = null;
    }

    @OnClick(R.id.save_button)
    void onSaveClicked() {
        // Stores a copy of the current selection. Toggles made after this are not stored until
        // Save is pressed again.
        App.get().dependencies.stormShieldPreferencesProvider()
                .setRegisteredWeatherAlertIds(new ArrayList<String>(checkedIds));

        // Replaces, and so ends, the subscription of an earlier press.
        saveSubscription.set(billingProvider.inventoryUpdateNotifications()
                .subscribe(new Consumer<BillingProviderImpl.InventoryUpdate>() {
                    @Override
                    public void accept(BillingProviderImpl.InventoryUpdate inventoryUpdate)
                            throws Exception {
                        // Runs on every inventory emission, not just once, and builds a fresh use
                        // case from the inventory at that moment.
                        final UpdatePushNotificationsUseCase updatePushNotificationsUseCase = new UpdatePushNotificationsUseCase(AlertsPreferencesActivity.this, billingProvider.getInventory());
                        updatePushNotificationsUseCase.updateWeatherAndLightningAlerts();
                    }
                }));

        // Stays disabled until a row or header click changes the selection again.
        saveButton.setEnabled(false);
    }

    private void setWeatherAlertGroups(final List<WeatherAlertGroup> weatherAlertGroups) {
        // Set the initially subscribed alerts
        final List<String> registeredWeatherAlertIds = App.get().dependencies
                .stormShieldPreferencesProvider()
                .getRegisteredWeatherAlertIds();
        // With no stored list, the set is left as it is. Stored codes are added before the rows
        // are set, so the first bind already shows them checked.
        if (registeredWeatherAlertIds != null) {
            checkedIds.addAll(registeredWeatherAlertIds);
        }

        // For groups A (alerts a1, a2) and B (alert b1) this yields five rows: A, a1, a2, B, b1.
        final List<AlertRowItem> rows = itemsForGroups(weatherAlertGroups);
        adapter.setRowItems(rows);
    }

    /* Helper methods */

    private boolean isAllIdsChecked(List<WeatherAlert> weatherAlerts, List<String> checkedIds) {
        boolean isAllChecked = true;

        for (final WeatherAlert weatherAlert : weatherAlerts) {
            isAllChecked = checkedIds.contains(weatherAlert.getCode());

            if (!isAllChecked) {
                break;
            }
        }

        return isAllChecked;
    }

    /**
     * Flattens the groups in order, with each header followed by its own alerts. Adapter positions
     * index this list directly.
     */
    private List<AlertRowItem> itemsForGroups(List<WeatherAlertGroup> groups) {
        final List<AlertRowItem> items = new ArrayList<>();

        for (int i = 0; i < groups.size(); i++) {
            final WeatherAlertGroup group = groups.get(i);
            final List<WeatherAlert> alerts = group.getAlerts();

            items.add(new GroupItem(group));

            for (int j = 0; j < alerts.size(); j++) {
                final WeatherAlert alert = alerts.get(j);
                items.add(new AlertItem(alert));
            }
        }

        return items;
    }

    /**
     * Flips one code's membership: a code in checkedIds is removed, and a code that is absent is
     * added. Null alerts are ignored.
     */
    private void toggleAlertSubscription(WeatherAlert weatherAlert) {
        if (weatherAlert == null) {
            return;
        }

        final String alertCode = weatherAlert.getCode();
        final boolean isChecked = checkedIds.contains(alertCode);

        if (isChecked) {
            checkedIds.remove(alertCode);
        } else {
            checkedIds.add(alertCode);
        }
    }

    /**
     * Unlike toggle, this and addAlertSubscription change membership in one direction only, so a
     * group action moves every alert to the same state whatever each one was before.
     */
    private void removeAlertSubscription(WeatherAlert weatherAlert) {
        if (weatherAlert == null) {
            return;
        }

        final String alertCode = weatherAlert.getCode();

        checkedIds.remove(alertCode);
    }

    private void addAlertSubscription(WeatherAlert weatherAlert) {
        if (weatherAlert == null) {
            return;
        }

       final String alertCode = weatherAlert.getCode();

        // Adding a code that is already present leaves the set unchanged.
        checkedIds.add(alertCode);
    }

    /* Inner classes */

    interface AlertRowItem {
        /**
         * Each row supplies its text and a checked state computed from checkedIds at call time;
         * the state is never stored in the row.
         */
        String getTitle();
        String getDescription();
        boolean isChecked();
    }

    /**
     * Header row for one group. It counts as checked only when every alert code in the group is in
     * checkedIds.
     */
    class GroupItem implements AlertRowItem {

        private final WeatherAlertGroup group;

        public GroupItem(WeatherAlertGroup group) {
            this.group = group;
        }

        @Override
        public String getTitle() {
            return group.getGroup();
        }

        public WeatherAlertGroup getGroup() {
            return group;
        }

        @Override
        public boolean isChecked() {
             // Starts true, so a group with no alerts counts as checked and its button reads Clear
             // All. Example: with codes {a1} and alerts a1, a2, the loop stops at a2 and returns
             // false.
             boolean isAllChecked = true;

             for (final WeatherAlert weatherAlert : group.getAlerts()) {
                 isAllChecked = checkedIds.contains(weatherAlert.getCode());

                 if (!isAllChecked) {
                     break;
                 }
             }

            return isAllChecked;
        }

        @Override
        public String getDescription() {
            // Headers have no subtitle.
            return "";
        }
    }

    /**
     * Row for a single alert, checked when its own code is in checkedIds.
     */
    class AlertItem implements AlertRowItem {

        private final WeatherAlert weatherAlert;

        public AlertItem(WeatherAlert weatherAlert) {
            this.weatherAlert = weatherAlert;
        }

        @Override
        public String getTitle() {
            return weatherAlert.getName();
        }

        @Override
        public String getDescription() {
            return weatherAlert.getDescription();
        }

        @Override
        public boolean isChecked() {
            return checkedIds.contains(weatherAlert.getCode());
        }

        public WeatherAlert getWeatherAlert() {
            return weatherAlert;
        }
    }

    /**
     * Holder for alert rows. The whole row, not just the checkbox, handles the tap.
     */
    final class AlertPreferenceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title) TextView title;
        @BindView(R.id.subtitle) TextView subtitle;
        @BindView(R.id.checkbox) CheckBox checkBox;

        private AlertRowItem rowItem;

        AlertPreferenceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(AlertRowItem rowItem) {
            this.rowItem = rowItem;

            title.setText(this.rowItem.getTitle());
            final String description = this.rowItem.getDescription();
            subtitle.setText(description);
            // A null or empty description hides the subtitle, so the row shows no blank line.
            subtitle.setVisibility(description == null || description.isEmpty()
                    ? View.GONE
                    : View.VISIBLE);

            final boolean isChecked = this.rowItem.isChecked();
            // The checkbox only mirrors checkedIds; taps are handled by root_view's onClick.
            checkBox.setChecked(isChecked);
        }

        @OnClick(R.id.root_view) void onClick() {
            // The cast holds because the adapter gives this holder only rows that are not
            // GroupItem, and itemsForGroups creates only GroupItem and AlertItem rows.
            alertItemClicked((AlertItem) rowItem);
        }

        void alertItemClicked(final AlertItem alertItem) {
            toggleAlertSubscription(alertItem.getWeatherAlert());

            saveButton.setEnabled(true);

            // The whole list is refreshed, not just this row, because the group header's button
            // text depends on all of its alerts.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holder for group headers, whose button selects or clears every alert in the group.
     */
    final class GroupHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title) TextView title;
        @BindView(R.id.select_unselect) Button selectUnselectButton;

        /**
         * The button shows UNSELECT_ALL when the whole group is checked and SELECT_ALL otherwise.
         */
        private final String SELECT_ALL = "Select All";
        private final String UNSELECT_ALL = "Clear All";

        private AlertRowItem rowItem;

        public GroupHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(AlertRowItem rowItem) {
            this.rowItem = rowItem;

            title.setText(this.rowItem.getTitle());

            final boolean isChecked = this.rowItem.isChecked();

            if (isChecked) {
                selectUnselectButton.setText(UNSELECT_ALL);
            } else
                selectUnselectButton.setText(SELECT_ALL);

            // Set again on each bind, so a recycled holder acts on the group it currently shows.
            selectUnselectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rowItem instanceof GroupItem) {
                        final GroupItem groupItem = (GroupItem) rowItem;
                        final List<WeatherAlert> itemAlerts = groupItem.getGroup().getAlerts();
                        // Decided once, before the loop. If all alerts are checked, every code is
                        // removed; otherwise every code is added. Example: with alerts a1, a2, a3
                        // and only a1 checked, a2 and a3 are added, and after the refresh the
                        // button reads Clear All.
                        final boolean isGroupUnselection = groupItem.isChecked();

                        for (final WeatherAlert weatherAlert : itemAlerts) {
                            if (isGroupUnselection) {
                                removeAlertSubscription(weatherAlert);
                            } else {
                                addAlertSubscription(weatherAlert);
                            }
                        }

                        saveButton.setEnabled(true);

                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Keeps its own copy of the rows, so later changes to the list passed in do not affect it.
     */
    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<AlertRowItem> rowItems = new ArrayList<>();

        /**
         * View type ids; getItemViewType and onCreateViewHolder must agree on these values.
         */
        private final int GROUP = 0;
        private final int ALERT = 1;

        void setRowItems(List<AlertRowItem> items) {
            rowItems.clear();
            // A null list is treated as empty.
            if (items != null) {
                rowItems.addAll(items);
            }

            notifyDataSetChanged();
        }

        public List<AlertRowItem> getItems() {
            return rowItems;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder viewHolder;
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            switch (viewType) {
                case GROUP: {
                    final View view = layoutInflater.inflate(R.layout.view_alert_group_preference_row, parent, false);
                    viewHolder = new GroupHeaderViewHolder(view);
                    break;
                }
                case ALERT: {
                    final View view = layoutInflater.inflate(R.layout.view_alert_preference_item, parent, false);
                    viewHolder = new AlertPreferenceViewHolder(view);
                    break;
                }
                default: {
                    viewHolder = null;
                    break;
                }
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The holder's class, chosen earlier by view type, decides which bind method runs.
            final AlertRowItem rowItem = rowItems.get(position);

            if (holder instanceof AlertPreferenceViewHolder) {
                ((AlertPreferenceViewHolder) holder).bind(rowItem);
            } else if (holder instanceof GroupHeaderViewHolder) {
                ((GroupHeaderViewHolder) holder).bind(rowItem);
            }
        }

        @Override
        public int getItemViewType(int position) {
            final AlertRowItem rowItem = rowItems.get(position);
            // Anything other than a GroupItem is shown as an alert row.
            if (rowItem instanceof GroupItem) {
                return GROUP;
            } else {
                return ALERT;
            }
        }

        @Override
        public int getItemCount() {
            return rowItems.size();
        }
    }
}
