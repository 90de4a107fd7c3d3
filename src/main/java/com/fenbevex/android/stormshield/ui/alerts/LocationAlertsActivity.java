/*
 * Shows the active weather alerts for one coordinate pair in a list headed by a title.
 * launchActivity packs the title and coordinates into the intent, and onCreate reads them back.
 * onCreate then fetches alerts on an IO thread and gives the adapter a mixed list: a Header first,
 * then any WsiAlert objects (none when the request fails). ActiveAlertsAdapter picks a row layout
 * by item class, using the layout id itself as the view type. Each alert row opens
 * AlertDetailActivity with the alert's detail key and the same title.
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
import com.fenbevex.android.stormshield.domains.wsi.WsiAlert;
import com.fenbevex.android.stormshield.domains.wsi.WsiAlertResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LocationAlertsActivity extends AppCompatActivity {

    private static final String ARG_TITLE = "title";
    private static final String ARG_LATITUDE = "latitude";
    private static final String ARG_LONGITUDE = "longitude";

    /**
     * Starts this screen from any Context. The title labels the header row and is passed on to
     * alert detail screens, while the coordinates choose the location whose alerts are requested.
     */
    public static void launchActivity(Context context, String title, double latitude, double longitude) {
        Intent intent = new Intent(context, LocationAlertsActivity.class)
                .putExtra(ARG_TITLE, title)
                .putExtra(ARG_LATITUDE, latitude)
                .putExtra(ARG_LONGITUDE, longitude);

        context.startActivity(intent);
    }

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_alerts);

        // Must come after setContentView, because binding looks up recycler_view in the window's
        // view tree that setContentView builds.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        final String title = intent.getStringExtra(ARG_TITLE);
        // A missing coordinate extra falls back to 0.0 instead of failing, so the request is then
        // sent for 0.0.
        final double latitude = intent.getDoubleExtra(ARG_LATITUDE, 0d);
        final double longitude = intent.getDoubleExtra(ARG_LONGITUDE, 0d);

        // The adapter starts with a null item list, which getItemCount reports as zero rows until
        // setItems runs.
        final ActiveAlertsAdapter adapter = new ActiveAlertsAdapter(title);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Wrapping the inputs in a Header lets the same object both drive the request and become
        // the first list item.
        disposables.add(Observable.just(new Header(title, latitude, longitude))
                .flatMap(new Function<Header, ObservableSource<WsiAlertResult>>() {
                    @Override
                    public ObservableSource<WsiAlertResult> apply(Header header) throws Exception {
                        // The alerts request runs on the IO scheduler; only the combined list
                        // moves to the main thread below, where the adapter may be touched. A
                        // failed request gives no alerts, so the list is just the header.
                        return App.get().dependencies.forecastService()
                                .getAlertsForLocation(AuthToken.getAuthToken(), header.latitude, header.longitude)
                                .toObservable()
                                .subscribeOn(Schedulers.io())
                                .onErrorReturn(new Function<Throwable, WsiAlertResult>() {
                                    @Override
                                    public WsiAlertResult apply(Throwable throwable) throws Exception {
                                        return WsiAlertResult.empty();
                                    }
                                });
                    }
                }, new BiFunction<Header, WsiAlertResult, List<Object>>() {
                    // flatMap's result selector pairs the original Header with each response, so
                    // the list always starts with the header. Example: a response with two alerts
                    // gives [Header, alert1, alert2], which is three rows; a null or empty alert
                    // list gives just [Header].
                    @Override
                    public List<Object> apply(Header header, WsiAlertResult wsiAlertResult) throws Exception {
                        List<Object> results = new ArrayList<>();
                        results.add(header);

                        List<WsiAlert> alerts = wsiAlertResult.getAlerts();
                        if (alerts != null && !alerts.isEmpty()) {
                            results.addAll(alerts);
                        }

                        return results;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Object>>() {
                    @Override
                    public void accept(List<Object> objects) throws Exception {
                        adapter.setItems(objects);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    /**
     * Immutable holder for the screen's inputs; getItemViewType tests for this class to choose the
     * header layout.
     */
    static final class Header {
        final String title;
        final double latitude;
        final double longitude;

        Header(String title, double latitude, double longitude) {
            this.title = title;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title) TextView textView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTitle(String title) {
            textView.setText(title);
        }
    }

    static final class ActiveAlertViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.alert_title) TextView textView;
        private final String title;
        private WsiAlert wsiAlert;

        ActiveAlertViewHolder(View itemView, String title) {
            super(itemView);
            this.title = title;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Remembers the alert for onItemClicked. With null it shows "No Alerts" with no icon, and
         * clicks do nothing; otherwise it shows the event description with a warning icon.
         */
        void setWsiAlert(WsiAlert wsiAlert) {
            this.wsiAlert = wsiAlert;

            final Context context = itemView.getContext();
            final String text = wsiAlert == null ? "No Alerts" :wsiAlert.getEventDesc();
            final Drawable drawable =
                    wsiAlert == null ? null : ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp);

            // Passing a null drawable clears an icon left from an earlier alert when a recycled
            // row is reused.
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setText(text);
        }

        /**
         * Opens the detail screen keyed by getDetailKey, passing the screen title; does nothing
         * while no alert is set.
         */
        @OnClick(R.id.root_view) void onItemClicked() {
            if (wsiAlert != null) {
                AlertDetailActivity.launchActivity(itemView.getContext(), wsiAlert.getDetailKey(), title);
            }
        }

    }

    private static final class ActiveAlertsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final String title;
        private List<Object> items;

        private ActiveAlertsAdapter(String title) {
            this.title = title;
        }

        /**
         * Returns the layout resource id as the view type so onCreateViewHolder can inflate it
         * directly. An item that is neither a Header nor a WsiAlert throws IllegalStateException
         * naming its class.
         */
        @Override
        public int getItemViewType(int position) {
            Object object = items.get(position);
            if (object instanceof Header) {
                return R.layout.view_active_alert_header;
            } else if (object instanceof WsiAlert) {
                return R.layout.view_active_alert_item;
            }

            throw new IllegalStateException(String.format("unknown item type: %s", object.getClass().getSimpleName()));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is a layout id from getItemViewType, so this inflates the matching row
            // layout before the switch picks the holder.
            View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

            switch (viewType) {
                case R.layout.view_active_alert_header:
                    return new HeaderViewHolder(v);
                case R.layout.view_active_alert_item:
                    return new ActiveAlertViewHolder(v, title);
            }

            throw new IllegalStateException("unknown view type");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The casts hold because getItemViewType and onCreateViewHolder always pair a Header
            // with HeaderViewHolder and a WsiAlert with ActiveAlertViewHolder.
            if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).setTitle(((Header) items.get(position)).title);
            } else if (holder instanceof ActiveAlertViewHolder) {
                ((ActiveAlertViewHolder) holder).setWsiAlert((WsiAlert) items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Keeps the caller's list by reference and redraws every row.
         */
        public void setItems(List<Object> items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }
}
