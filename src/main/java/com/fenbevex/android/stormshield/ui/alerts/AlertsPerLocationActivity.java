/*
 * Lists every saved location together with its active weather alerts. onCreate loads the saved
 * locations, requests the alerts for each one concurrently, and collects the answers into a map
 * keyed by location. It then flattens them into one list in saved-location order: a SavedLocation
 * header, followed by that location's alerts or by an EmptyItem placeholder. The adapter picks a
 * row layout from each object's class. Tapping an alert row opens AlertDetailActivity with that
 * alert's detail key.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.AuthToken;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.Utils;
import com.fenbevex.android.stormshield.database.SavedLocationsManager;
import com.fenbevex.android.stormshield.domains.SavedLocation;
import com.fenbevex.android.stormshield.domains.wsi.WsiAlert;
import com.fenbevex.android.stormshield.domains.wsi.WsiAlertResult;
import com.fenbevex.android.stormshield.network.weather.ForecastService;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class AlertsPerLocationActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void launchActivity(Context callingActivity) {
        Intent intent = new Intent(callingActivity, AlertsPerLocationActivity.class);
        callingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts_per_location);
        ButterKnife.bind(this);

        // The adapter starts without items, so the list is empty until the chain delivers its
        // result.
        final ActiveAlertsAdapter adapter = new ActiveAlertsAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        SavedLocationsManager savedLocationsManager = App.get().dependencies.savedLocationsManager();
        final ForecastService forecastService = App.get().dependencies.forecastService();
        disposables.add(savedLocationsManager.loadSavedLocations()
                .toObservable()
                .flatMap(new Function<List<SavedLocation>, ObservableSource<Map<SavedLocation,WsiAlertResult>>>() {
                    @Override
                    public ObservableSource<Map<SavedLocation,WsiAlertResult>> apply(final List<SavedLocation> savedLocations) throws Exception {
                        // Re-emits the list one location at a time, so each location can get its
                        // own request.
                        return Single.just(savedLocations)
                                .flattenAsObservable(new Function<List<SavedLocation>, Iterable<SavedLocation>>() {
                                    @Override
                                    public Iterable<SavedLocation> apply(List<SavedLocation> savedLocations) throws Exception {
                                        return savedLocations;
                                    }
                                }).flatMap(new Function<SavedLocation, ObservableSource<WsiAlertResult>>() {
                                    @Override
                                    public ObservableSource<WsiAlertResult> apply(SavedLocation savedLocation) throws Exception {
                                        // Each request subscribes on the IO scheduler on its own,
                                        // so the requests for all locations run concurrently and
                                        // their results merge in completion order.
                                        return forecastService.getAlertsForLocation(AuthToken.getAuthToken(), savedLocation.latitude(), savedLocation.longitude())
                                                .toObservable()
                                                .subscribeOn(Schedulers.io())
                                                .onErrorReturn(new Function<Throwable, WsiAlertResult>() {
                                                    @Override
                                                    public WsiAlertResult apply(Throwable throwable) throws Exception {
                                                        Timber.d(throwable);
                                                        return WsiAlertResult.empty();
                                                    }
                                                });
                                    }
                                }, new BiFunction<SavedLocation, WsiAlertResult, Map.Entry<SavedLocation, WsiAlertResult>>() {
                                    @Override
                                    public Map.Entry<SavedLocation, WsiAlertResult> apply(SavedLocation savedLocation, WsiAlertResult alertResult) throws Exception {
                                        return new AbstractMap.SimpleImmutableEntry<>(savedLocation, alertResult);
                                    }
                                })
                                .reduce(new HashMap<SavedLocation, WsiAlertResult>(), new BiFunction<Map<SavedLocation,WsiAlertResult>, Map.Entry<SavedLocation,WsiAlertResult>, Map<SavedLocation, WsiAlertResult>>() {
                                    @Override
                                    public Map<SavedLocation,WsiAlertResult> apply(Map<SavedLocation,WsiAlertResult> result, Map.Entry<SavedLocation,WsiAlertResult> mapEntry) throws Exception {
                                        result.put(mapEntry.getKey(), mapEntry.getValue());
                                        return result;
                                    }
                                }).toObservable();

                    }
                }, new BiFunction<List<SavedLocation>, Map<SavedLocation, WsiAlertResult>, List<Object>>() {
                     @Override
                     public List<Object> apply(List<SavedLocation> savedLocations, Map<SavedLocation, WsiAlertResult> alertResults) throws Exception {
                         // Example: location A with two alerts and location B with none give [A,
                         // alert1, alert2, B, EmptyItem].
                         List<Object> result = new ArrayList<>();
                         for (SavedLocation savedLocation : savedLocations) {
                             result.add(savedLocation);
                             // The lookup relies on SavedLocation's equals and hashCode matching
                             // the keys stored by the reduce step.
                             List<WsiAlert> alerts = alertResults.get(savedLocation).getAlerts();
                             // A null alert list is treated the same as an empty one.
                             if (alerts == null || alerts.isEmpty()) {
                                 // placeholder row for a location without alerts
                                 result.add(new EmptyItem());
                             } else {
                                 result.addAll(alerts);
                             }
                         }
                         return result;
                     }
                 }).observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Consumer<List<Object>>() {
                     @Override
                     public void accept(List<Object> objects) throws Exception {
                         adapter.setItems(objects);
                         Timber.d("accept: %s", objects);
                     }
                 }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    /**
     * Holds a mixed list of SavedLocation, WsiAlert and EmptyItem objects and maps each class to
     * its own row type.
     */
    private static final class ActiveAlertsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private List<Object> items;

        /**
         * Keeps the caller's list itself rather than a copy, and redraws every row.
         */
        void setItems(List<Object> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            Object item = items.get(position);
            if (item instanceof SavedLocation) {
                return R.layout.view_active_alert_header;
            } else if (item instanceof WsiAlert) {
                return R.layout.view_active_alert_item;
            } else if (item instanceof EmptyItem) {
                return R.layout.view_active_alert_empty_item;
            } else {
                throw new IllegalStateException(String.format("unknown item type: %s", item));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflating viewType directly works only because getItemViewType returns layout ids.
            View itemView = inflater.inflate(viewType, parent, false);
            switch (viewType) {
                case R.layout.view_active_alert_header:
                    return new HeaderViewHolder(itemView);

                case R.layout.view_active_alert_empty_item:
                    return new EmptyItemViewHolder(itemView);

                case R.layout.view_active_alert_item:
                    return new ActiveAlertViewHolder(itemView);

                default:
                    throw new IllegalStateException(String.format(Locale.getDefault(), "unknown view type: %d", viewType));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Placeholder rows have nothing to bind, so EmptyItemViewHolder falls through both
            // branches.
            if (viewHolder instanceof HeaderViewHolder) {
                SavedLocation savedLocation = (SavedLocation) items.get(position);
                ((HeaderViewHolder) viewHolder).setTitle(Utils.formatSavedLocationTitleAlternate(savedLocation));
            } else if (viewHolder instanceof ActiveAlertViewHolder) {
                WsiAlert wsiAlert = (WsiAlert) items.get(position);
                ((ActiveAlertViewHolder) viewHolder).setWsiAlert(wsiAlert);
            }
        }

        @Override
        public int getItemCount() {
            // Reports zero rows before the first setItems, so the RecyclerView can lay out before
            // the data arrives.
            return items == null ? 0 : items.size();
        }
    }

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title) TextView textView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setTitle(String title) {
            textView.setText(title);
        }
    }

    /**
     * A marker with no state. Only its class matters, because getItemViewType turns it into the
     * placeholder row.
     */
    private static final class EmptyItem {
    }

    static final class EmptyItemViewHolder extends RecyclerView.ViewHolder {

        EmptyItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static final class ActiveAlertViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.alert_title) TextView textView;

        private WsiAlert activeAlert;

        ActiveAlertViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Opens the detail with an empty location label. The null check skips a holder that has
         * never been bound.
         */
        @OnClick(R.id.root_view) void onItemClicked() {
            if (activeAlert != null) {
                AlertDetailActivity.launchActivity(itemView.getContext(), activeAlert.getDetailKey(), "");
            }
        }

        void setWsiAlert(WsiAlert wsiAlert) {
            this.activeAlert = wsiAlert;

            Context context = itemView.getContext();

            // A null alert shows "No Alerts" with no icon. Any other alert shows its event
            // description with a warning icon in front.
            String eventText = wsiAlert == null ? "No Alerts" : wsiAlert.getEventDesc();
            Drawable icon = wsiAlert == null ? null : ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp);
            // The drawable is reset on every bind, so a recycled row never keeps an icon from its
            // previous alert.
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            textView.setText(eventText);
        }
    }
}
