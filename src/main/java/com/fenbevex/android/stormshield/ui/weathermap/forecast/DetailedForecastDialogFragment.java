/*
 * Shows a bottom sheet with the detailed forecast for one location, passed in through the
 * arguments that newInstance writes. onCreateView sets up the list, then starts forecastRequests,
 * which runs six requests together and folds their results, or the error, into one Data value.
 * Failed values are filtered out, so the sheet either fills the adapter once, or shows a toast and
 * dismisses itself. Data carries either all responses or a throwable, as success and failure build
 * it.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.AuthToken;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.Utils;
import com.fenbevex.android.stormshield.database.MediaProviderManager;
import com.fenbevex.android.stormshield.domains.MediaProvider;
import com.fenbevex.android.stormshield.domains.wsi.WsiAlert;
import com.fenbevex.android.stormshield.domains.wsi.WsiAlertResult;
import com.fenbevex.android.stormshield.injection.Dependencies;
import com.fenbevex.android.stormshield.network.stormshield.ProvidersService;
import com.fenbevex.android.stormshield.network.weather.ForecastService;
import com.fenbevex.android.stormshield.network.weather.responses.CurrentConditionsResponse;
import com.fenbevex.android.stormshield.network.weather.responses.DailyForecastResponse;
import com.fenbevex.android.stormshield.network.weather.responses.HourlyForecastResponse;
import com.fenbevex.android.stormshield.network.weather.responses.LocalForecastData;
import com.fenbevex.android.stormshield.network.weather.responses.MegaFeedResult;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.adapter.DetailedForecastAdapter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function6;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DetailedForecastDialogFragment extends BottomSheetDialogFragment {

  /**
   * Bundle keys shared by newInstance, which writes them, and onCreateView, which reads them back.
   */
  private static final String ARG_SAVED_LOCATION_TITLE = "arg_saved_location_title";
  private static final String ARG_SAVED_LOCATION_LATITUDE = "arg_saved_location_latitude";
  private static final String ARG_SAVED_LOCATION_LONGITUDE = "arg_saved_location_longitude";
  private static final String ARG_SAVED_LOCATION_ZIP = "arg_saved_location_zip";

  /**
   * Filled by ButterKnife.bind in onCreateView; loadingView is hidden and recyclerView made
   * visible only when data arrives.
   */
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.loading_view) View loadingView;

  private DetailedForecastAdapter adapter;
  /**
   * Holds the running request; onDestroyView clears it rather than disposing it, so the same
   * container can accept the request of a later onCreateView.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * This is where the fragment gets its arguments: onCreateView reads them through getArguments()
   * without a null check, so a fragment made with the plain constructor fails there.
   */
  public static DetailedForecastDialogFragment newInstance(String title, double latitude, double longitude, String zip) {
    Bundle bundle = new Bundle();
    bundle.putString(ARG_SAVED_LOCATION_TITLE, title);
    bundle.putDouble(ARG_SAVED_LOCATION_LATITUDE, latitude);
    bundle.putDouble(ARG_SAVED_LOCATION_LONGITUDE, longitude);
    bundle.putString(ARG_SAVED_LOCATION_ZIP, zip);
    DetailedForecastDialogFragment fragment = new DetailedForecastDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_detailed_forecast, container, false);
    ButterKnife.bind(this, view);

    adapter = new DetailedForecastAdapter();
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
        false));

    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(true);

    // Services come from the app-wide dependency holder, looked up each time a view is created.
    Dependencies dependencies = App.get().dependencies;

    ForecastService forecastService = dependencies.forecastService();
    ProvidersService providersService = dependencies.providersService();
    MediaProviderManager mediaProviderManager = dependencies.mediaProviderManager();

    final String title = getArguments().getString(ARG_SAVED_LOCATION_TITLE);
    final double latitude = getArguments().getDouble(ARG_SAVED_LOCATION_LATITUDE);
    final double longitude = getArguments().getDouble(ARG_SAVED_LOCATION_LONGITUDE);
    final String zip = getArguments().getString(ARG_SAVED_LOCATION_ZIP);

    // The request is built and started inside onCreateView, and onDestroyView disposes it.
    disposables.add(forecastRequests(title, latitude, longitude, zip, forecastService, providersService, mediaProviderManager)
        .filter(new Predicate<Data>() {
          @Override
          public boolean test(Data data) throws Exception {
            // Keeps only successful values and turns the Single into a Maybe: a failure Data ends
            // it empty, which fires doOnComplete instead of the consumer.
            return data.throwable == null;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(new Action() {
          // Because observeOn sits before this step, the toast and dismiss run on the main thread,
          // while the zipped requests run on Schedulers.io().
          @Override
          public void run() throws Exception {
            // A failed call was filtered out above: say so and close rather than load for ever.
            Toast.makeText(loadingView.getContext(), R.string.detailed_forecast_unavailable, Toast.LENGTH_LONG).show();
            // isAdded skips the dismiss for a sheet that is already detached, where there is
            // nothing left to dismiss.
            if (isAdded()) dismissAllowingStateLoss();
          }
        })
        .subscribe(new Consumer<Data>() {
          @Override
          public void accept(Data data) throws Exception {
            // Swaps the loading view for the list; this consumer runs at most once, since the
            // stream carries a single value.
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The alert count is the list's size, or 0 when the result has no list.
            List<WsiAlert> alerts = data.alertResult.getAlerts();
            final String callLetters = data.callLetters;
            // The latitude and longitude passed here are the full values from the arguments, not
            // the values passed through Utils.truncateDouble for the requests.
            adapter.showData(
                data.title,
                data.currentConditionsResponse.getData(),
                data.hourlyForecastResponse.getData(),
                data.dailyForecastResponse.getData(),
                data.localForecastData,
                callLetters,
                latitude,
                longitude,
                (alerts != null ? alerts.size() : 0));
          }
        }));
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // clear disposes the pending request, so its consumer cannot touch recyclerView or loadingView
    // after the view is destroyed.
    disposables.clear();
  }

  private static Single<Data> forecastRequests(final String title, final double latitude, final double longitude,
                                       final String zip, ForecastService forecastService,
                                       ProvidersService providersService, MediaProviderManager mediaProviderManager) {

    // The four location calls share these two values from Utils.truncateDouble with 2, while the
    // mega feed is looked up by zip alone.
    final double lat2dp = Utils.truncateDouble(latitude, 2);
    final double lon2dp = Utils.truncateDouble(longitude, 2);
    // The token is read once, so all five network calls use the same value.
    final String authToken = AuthToken.getAuthToken();

    // Single.zip waits for all six sources and fails as soon as any one fails: for example, if the
    // hourly forecast request errors, the whole zip errors, and the outer onErrorReturn turns it
    // into failure, so the sheet closes with a toast.
    return Single.zip(
        forecastService.getCurrentConditions(authToken, lat2dp, lon2dp),
        forecastService.getHourlyForecast(authToken, lat2dp, lon2dp),
        forecastService.getDailyForecast(authToken, lat2dp, lon2dp),
        forecastService.getAlertsForLocation(authToken, lat2dp, lon2dp),
        forecastService.getMegaFeed(authToken, zip)
            .map(new Function<MegaFeedResult, LocalForecastData>() {
              @Override
              public LocalForecastData apply(MegaFeedResult result) throws Exception {
                return MegaFeedResult.getLocalForecastData(result);
              }
            })
            .onErrorReturn(new Function<Throwable, LocalForecastData>() {
              @Override
              public LocalForecastData apply(Throwable throwable) throws Exception {
                return LocalForecastData.empty();
              }
            }),
        mediaProviderManager.getProvider(),
        new Function6<CurrentConditionsResponse, HourlyForecastResponse, DailyForecastResponse,
                WsiAlertResult, LocalForecastData, List<MediaProvider>, Data>() {
          @Override
          public Data apply(CurrentConditionsResponse currentConditionsResponse,
                            HourlyForecastResponse hourlyForecastResponse,
                            DailyForecastResponse dailyForecastResponse,
                            WsiAlertResult wsiAlertResult,
                            LocalForecastData localForecastData,
                            List<MediaProvider> mediaProviders) throws Exception {

            final MediaProvider provider;
            // Only the first provider is used; a null or empty list gives no provider and so empty
            // call letters.
            if (mediaProviders != null && !mediaProviders.isEmpty()) {
              provider = mediaProviders.get(0);
            } else {
              provider = null;
            }

            String callLetters = provider == null ? "" : provider.call_letters();

            return success(title, currentConditionsResponse, hourlyForecastResponse, dailyForecastResponse, wsiAlertResult,
                localForecastData, callLetters);
          }
        })
        .onErrorReturn(new Function<Throwable, Data>() {
          @Override
          public Data apply(Throwable throwable) throws Exception {
            return failure(throwable);
          }
        });
  }

  /**
   * Builds the success form of Data, with every response set and throwable null, which is what the
   * filter in onCreateView tests.
   */
  static Data success(
      final String title,
      final CurrentConditionsResponse conditionsResponse,
      final HourlyForecastResponse hourlyForecastResponse,
      final DailyForecastResponse dailyForecastResponse,
      final WsiAlertResult wsiAlertResult,
      final LocalForecastData localForecastData,
      final String callLetters) {

    return new Data(
        title,
        conditionsResponse,
        hourlyForecastResponse,
        dailyForecastResponse,
        wsiAlertResult,
        localForecastData,
        callLetters,
        null);

  }

  /**
   * Failure form: only the throwable is kept, with empty call letters and every other field null,
   * so only the filter may read it.
   */
  static Data failure(final Throwable throwable) {
    return new Data(null, null, null,
        null, null, null, "", throwable);
  }

  /**
   * Carries one outcome of forecastRequests; a null throwable means every other field came from a
   * successful zip, though localForecastData may be the empty fallback.
   */
  private static final class Data {

    final String title;
    final CurrentConditionsResponse currentConditionsResponse;
    final HourlyForecastResponse hourlyForecastResponse;
    final DailyForecastResponse dailyForecastResponse;
    final WsiAlertResult alertResult;
    final LocalForecastData localForecastData;
    final String callLetters;
    final Throwable throwable;

    public Data(String title, CurrentConditionsResponse currentConditionsResponse, HourlyForecastResponse hourlyForecastResponse, DailyForecastResponse dailyForecastResponse, WsiAlertResult alertResult, LocalForecastData localForecastData, String callLetters,
        Throwable throwable) {
      this.title = title;
      this.currentConditionsResponse = currentConditionsResponse;
      this.hourlyForecastResponse = hourlyForecastResponse;
      this.dailyForecastResponse = dailyForecastResponse;
      this.alertResult = alertResult;
      this.localForecastData = localForecastData;
      this.callLetters = callLetters;
      this.throwable = throwable;
    }
  }
}
