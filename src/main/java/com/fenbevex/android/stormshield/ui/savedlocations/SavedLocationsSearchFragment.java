/*
 * Searches places by name, lists the matches and opens the refine screen for the one picked. Text
 * from the menu's SearchView flows through a stream that shows the progress bar, waits for a 600
 * ms pause in typing, geocodes the latest text off the main thread and hands the list to
 * LocationSearchAdapter. A row tap goes from AddressViewHolder through ViewHolderClickListener to
 * the adapter's addressClicks subject, whose subscriber replaces this screen with
 * SavedLocationsRefineLocationFragment on the back stack. The query stream is held in
 * compositeDisposable and cleared with the view.
 */
package com.fenbevex.android.stormshield.ui.savedlocations;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.DebugLocation;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.Utils;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SavedLocationsSearchFragment extends Fragment {

  /**
   * Back stack entry name used when popping up to and including this screen.
   */
  public static final String NAME = "locations_search_fragment";

  public static SavedLocationsSearchFragment newInstance() {
    return new SavedLocationsSearchFragment();
  }

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.progress_indicator)
  ProgressBar progressBar;

  /**
   * Lets a row report its position without holding the adapter's list.
   */
  interface ViewHolderClickListener {
    void onItemClicked(int position);
  }

  private static final class LocationSearchAdapter
    extends RecyclerView.Adapter<AddressViewHolder> {
    /**
     * A BehaviorSubject keeps the last clicked address and replays it to a subscriber added later.
     */
    final BehaviorSubject<Address> addressClicks = BehaviorSubject.create();

    /**
     * Owned by the adapter; show copies into it rather than keeping the caller's list.
     */
    private final List<Address> addresses = new ArrayList<>();

    private ViewHolderClickListener listener = new ViewHolderClickListener() {
      @Override
      public void onItemClicked(int position) {
        // The position was already checked against NO_POSITION by the holder.
        final Address address = addresses.get(position);
        addressClicks.onNext(address);
      }
    };

    /**
     * Replaces all rows with the given list; null or empty clears them. notifyDataSetChanged
     * rebinds every row since the whole list may differ.
     */
    void show(List<Address> addresses) {
      this.addresses.clear();
      if ((addresses != null) && !addresses.isEmpty()) {
        this.addresses.addAll(addresses);
      }
      notifyDataSetChanged();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.simple_list_item, parent, false);
      return new AddressViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
      // Each row shows the one-line text Utils.formatAddress builds for its address.
      holder.bind(Utils.formatAddress(addresses.get(position)));
    }

    @Override
    public int getItemCount() {
      return addresses.size();
    }
  }

  private LocationSearchAdapter adapter;
  /**
   * The query streams of the current view; cleared with that view.
   */
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  /**
   * Built per view with the default locale, so names in the results follow the device language.
   */
  private Geocoder geocoder;
  /**
   * Read once in onCreate; a trimmed query equal to it yields only DebugLocation's address.
   */
  private String debugLocationQuery;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu is not called and the search field never appears.
    setHasOptionsMenu(true);
    debugLocationQuery = getString(R.string.debug_location_search_query);
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
  ) {
    final View view = inflater.inflate(R.layout.fragment_saved_locations_search, container, false);
    ButterKnife.bind(this, view);

    adapter = new LocationSearchAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);

    geocoder = new Geocoder(getContext(), Locale.getDefault());

    // Each row tap opens the refine screen for that address, added to the back stack so Back
    // returns to the search.
    adapter.addressClicks.subscribe(new Consumer<Address>() {
      @Override
      public void accept(Address address) throws Exception {
        SavedLocationsRefineLocationFragment fragment = SavedLocationsRefineLocationFragment.newInstance(
          address.getLatitude(),
          address.getLongitude()
        );
        // Compared by reference: only when the tapped item is the very object DebugLocation
        // returns is the debug variant used, which skips geocoding on the next screen.
        if (address == DebugLocation.get().debugAddress()) {
          fragment = SavedLocationsRefineLocationFragment.debug();
        }
        getActivity().getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.content_frame, fragment)
          .addToBackStack(SavedLocationsRefineLocationFragment.NAME)
          .commit();
      }
    });

    return view;
  }

  /**
   * Saves with an empty label on the io scheduler; on success, back on the main thread, it pops
   * this screen's own entry and everything above it.
   */
  private void saveLocationToDatabase(
    double latitude,
    double longitude,
    String city,
    String state,
    String zip
  ) {

    App.get()
      .dependencies
      .savedLocationsManager()
      .insertSavedLocation("", latitude, longitude, city, state, zip, false)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action() {
        @Override
        public void run() throws Exception {
          // The fragment may be detached by the time the insert completes.
          if (isAdded()) {
            getActivity().getSupportFragmentManager()
              .popBackStack(NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          Timber.e(throwable, "Saving the location failed");
        }
      });
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // load the menu
    inflater.inflate(R.menu.saved_location_search_menu, menu);

    // get the search item and the action view
    final MenuItem item = menu.findItem(R.id.location_search);
    final SearchView actionView = (SearchView) item.getActionView();
    // Expanding at once opens the search field as soon as the screen appears.
    item.expandActionView();
    actionView.setOnCloseListener(new SearchView.OnCloseListener() {
      @Override
      public boolean onClose() {
        // Closing the search leaves the screen; returning false keeps SearchView's own close
        // handling.
        getActivity().getSupportFragmentManager().popBackStack();
        return false;
      }
    });

    // The listener is set when the stream is subscribed; both a typed change and a submit emit the
    // current text.
    final Observable<String> queryStream = Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(final @NonNull ObservableEmitter<String> e) throws Exception {
        final SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextSubmit(String query) {
            e.onNext(query);
            return true;
          }

          @Override
          public boolean onQueryTextChange(String newText) {
            e.onNext(newText);
            return true;
          }
        };
        actionView.setOnQueryTextListener(listener);
      }
    });
    // Example: typing Paris quickly emits five texts, but only Paris reaches the geocoder, 600 ms
    // after the last key.
    final Disposable queries = queryStream
      .subscribeOn(AndroidSchedulers.mainThread())
      .doOnEach(new Consumer<Notification<String>>() {
        @Override
        public void accept(Notification<String> notification) throws Exception {
          // Runs for each keystroke before the debounce: non-empty text shows the bar, empty text
          // hides it. Completion and error carry no value and also hide it.
          final String value = notification.getValue();
          final int visibility = (value == null || value.isEmpty())
            ? View.GONE
            : View.VISIBLE;
          progressBar.setVisibility(visibility);
        }
      })
      .subscribeOn(Schedulers.io())
      .debounce(600, TimeUnit.MILLISECONDS)
      .switchMap(
        new Function<String, ObservableSource<List<Address>>>() {
          @Override
          public ObservableSource<List<Address>> apply(String query) throws Exception {
            // The lookup runs on the thread debounce emits on, RxJava's computation scheduler, not
            // the main thread.
            return Observable.just(query)
              .map(new Function<String, List<Address>>() {
                @Override
                public List<Address> apply(String query) throws Exception {
                  // Asks the Geocoder for up to 10 matches for the typed name.
                  final List<Address> addresses = geocoder.getFromLocationName(query, 10);
                  // Trimmed, so spaces around the debug query still match; the real results are
                  // then replaced by the single debug address.
                  if (debugLocationQuery.equals(query.trim())) {
                    addresses.clear();
                    addresses.add(DebugLocation.get().debugAddress());
                  }
                  return addresses;
                }
              })
              .onErrorReturn(new Function<Throwable, List<Address>>() {
                @Override
                public List<Address> apply(Throwable throwable) throws Exception {
                  // A failed lookup shows an empty list, and the query stream keeps running for
                  // the next text.
                  return Collections.emptyList();
                }
              });
          }
        }
      )
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<List<Address>>() {
        @Override
        public void accept(List<Address> addresses) throws Exception {
          // Results arrive on the main thread, where the bar is hidden and the rows replaced.
          progressBar.setVisibility(View.GONE);
          adapter.show(addresses);
        }
      });
    // Held with the view's streams so onDestroyView stops listening to the search field.
    compositeDisposable.add(queries);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    compositeDisposable.clear();
  }

  /**
   * Row holder: shows one formatted address and reports taps by adapter position.
   */
  static final class AddressViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView textView;

    private final ViewHolderClickListener listener;

    AddressViewHolder(View itemView, ViewHolderClickListener listener) {
      super(itemView);
      this.listener = listener;
      ButterKnife.bind(this, itemView);
    }

    void bind(String text) {
      textView.setText(text);
    }

    @OnClick(R.id.title)
    void onItemClick() {
      // getAdapterPosition is NO_POSITION during a layout change; such a tap is ignored.
      if (getAdapterPosition() != RecyclerView.NO_POSITION) {
        listener.onItemClicked(getAdapterPosition());
      }
    }
  }
}
