/*
 * Shows the saved locations in a vertical list and lets the user pick, rename or delete one, or
 * open search to add one. onCreateView builds the adapter and subscribes a reload pipeline to a
 * subject, and any code that changes the database pushes into that subject so the list reloads on
 * the main thread. A row click travels from the holder as a position, through the adapter's
 * listener where it becomes a SavedLocation, to the fragment's listener. That listener either
 * returns the id to the calling activity or opens a rename/delete popup. Rename and delete also
 * refresh push alerts using the host activity's billing inventory.
 */
package com.fenbevex.android.stormshield.ui.savedlocations;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.Utils;
import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.database.SavedLocationsManager;
import com.fenbevex.android.stormshield.domains.CurrentLocation;
import com.fenbevex.android.stormshield.domains.SavedLocation;
import com.fenbevex.android.stormshield.pushsettings.manager.UpdatePushNotificationsUseCase;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SavedLocationsListFragment extends Fragment {

  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  private SavedLocationsManager savedLocationsManager;

  /**
   * Refresh signal for the list: every emission causes one more loadSavedLocations call, and the
   * emitted value itself is ignored by the loader.
   */
  private final PublishSubject<Object> databaseRefresh = PublishSubject.create();
  /**
   * The single marker object pushed into databaseRefresh; its content is never read.
   */
  private final Object databaseTrigger = new Object();
  /**
   * The reload pipeline of the current view; disposed with that view.
   */
  private Disposable savedLocationsDisposable;

  public static SavedLocationsListFragment newInstance() {
    return new SavedLocationsListFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call onCreateOptionsMenu is not invoked, and the add-location item never
    // appears.
    setHasOptionsMenu(true);
  }

  @Override public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_saved_locations_list, container, false);
    ButterKnife.bind(this, view);

    // The adapter is local and captured by the subscriber below, so each call to onCreateView
    // builds a fresh adapter and a fresh pipeline; onDestroyView disposes the old one.
    final SavedLocationsAdapter adapter = new SavedLocationsAdapter(listener);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    // Tells the RecyclerView that changes to its content do not change its own size, so updates
    // avoid relayout of the parent.
    recyclerView.setHasFixedSize(true);

    savedLocationsManager = App.get().dependencies.savedLocationsManager();
    // startWith emits databaseTrigger once at subscription, so the first load happens at once.
    // Each later onNext(databaseTrigger) maps to another load on the io scheduler. concatMap runs
    // the loads one after another, so the last list shown is the newest, and observes them on the
    // main thread so the adapter can be touched.
    savedLocationsDisposable = databaseRefresh.startWith(databaseTrigger)
        .concatMap(new Function<Object, ObservableSource<List<SavedLocation>>>() {
          @Override public ObservableSource<List<SavedLocation>> apply(Object trigger) throws Exception {
            return savedLocationsManager.loadSavedLocations()
                .toObservable()
                .subscribeOn(Schedulers.io());
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<SavedLocation>>() {
          @Override public void accept(List<SavedLocation> savedLocations) throws Exception {
            // Each emission replaces the whole list, as described at setSavedLocations.
            adapter.setSavedLocations(savedLocations);
          }
        });

    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    savedLocationsDisposable.dispose();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.saved_location_list_menu, menu);
  }

  /**
   * Returns true only for add_location, so that event is consumed; any other item returns false
   * and is left to other handlers.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.add_location) {
      SavedLocationsSearchFragment fragment = SavedLocationsSearchFragment.newInstance();
      // The search fragment replaces this list in the frame and goes on the back stack. Back pops
      // it and recreates this fragment's view, which builds a new adapter and reloads from the
      // database.
      getActivity().getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.content_frame, fragment)
          .addToBackStack("locations_search_fragment")
          .commit();
      return true;
    } else {
      return false;
    }
  }

  private interface ItemClickListener {
    void onItemClicked(int position);
    void onItemOptionsClicked(View view, int position);
  }
  private interface SavedLocationClickListener {
    void onSavedLocationClicked(SavedLocation savedLocation);
    void onOptionsMenuClicked(View view, SavedLocation savedLocation);
  }

  /**
   * Fragment-side handler for row events; the adapter calls it with the SavedLocation it resolved
   * from the tapped position.
   */
  final SavedLocationClickListener listener = new SavedLocationClickListener() {
    @Override public void onSavedLocationClicked(SavedLocation savedLocation) {
      // Only the id is returned, under RESULT_LOCATION_ID, to whoever started
      // SavedLocationsActivity for a result.
      Intent i = new Intent().putExtra(SavedLocationsActivity.RESULT_LOCATION_ID, savedLocation._id());
      FragmentActivity activity = getActivity();
      // The result must be set before finish, or it does not reach the caller.
      activity.setResult(FragmentActivity.RESULT_OK, i);
      activity.finish();
    }
    @Override public void onOptionsMenuClicked(View view, final SavedLocation savedLocation) {
      // The popup is anchored to the tapped options button.
      PopupMenu popup = new PopupMenu(getContext(), view);
      popup.getMenuInflater().inflate(R.menu.save_location_list_item_menu, popup.getMenu());
      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override public boolean onMenuItemClick(MenuItem item) {
          // Kept for the completions below, which may run after the fragment is detached.
          final SavedLocationsActivity activity = (SavedLocationsActivity) getActivity();
          switch (item.getItemId()) {
            case R.id.rename:
              LayoutInflater factory = LayoutInflater.from(getContext());
              // Inflated with no parent because the dialog supplies the container through setView.
              final View view = factory.inflate(R.layout.view_saved_location_edit_dialog, null);
              final EditText input = view.findViewById(R.id.input);
              input.setText(savedLocation.title());
              // The field is pre-filled with the current title and fully selected on focus, so
              // typing replaces the whole title.
              input.setSelectAllOnFocus(true);

              new AlertDialog.Builder(getContext())
                  .setTitle(R.string.saved_locations_list_rename_dialog_title_text)
                  .setView(view)
                  .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                      // The text is sent exactly as typed; no trim or empty check is done here.
                      String locationTitle = input.getText().toString();
                      // The update runs on the io scheduler, and the completion action runs on the
                      // main thread, where the subject and the UI calls follow.
                      savedLocationsManager.updateSavedLocation(locationTitle, savedLocation._id())
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(new Action() {
                            @Override public void run() throws Exception {
                              // First triggers a list reload, then updates weather and lightning
                              // alerts with the current billing inventory. The cast above requires
                              // this fragment to be hosted by SavedLocationsActivity, whose
                              // onCreate set billingProvider.
                              databaseRefresh.onNext(databaseTrigger);
                              Billing.Inventory inventory = activity.billingProvider.getInventory();
                              UpdatePushNotificationsUseCase updatePushNotificationsUseCase = new UpdatePushNotificationsUseCase(
                                      activity,
                                      inventory
                              );
                              updatePushNotificationsUseCase.updateWeatherAndLightningAlerts();
                            }
                          });
                    }
                  })
                  .setNegativeButton(android.R.string.cancel, null)
                  .create()
                  .show();
              return true;
            case R.id.delete:
              // Deletes right away with no confirmation, then runs the same reload-and-alerts
              // steps as rename.
              savedLocationsManager.deleteSavedLocation(savedLocation._id())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action() {
                    @Override public void run() throws Exception {
                      databaseRefresh.onNext(databaseTrigger);
                      Billing.Inventory inventory = activity.billingProvider.getInventory();
                      UpdatePushNotificationsUseCase updatePushNotificationsUseCase = new UpdatePushNotificationsUseCase(
                              activity,
                              inventory
                      );
                      updatePushNotificationsUseCase.updateWeatherAndLightningAlerts();
                    }
                  });
              return true;
            default:
              // Items other than rename and delete are not handled here.
              return false;
          }
        }
      });
      popup.show();
    }
  };

  /**
   * Holds one row's views. Clicks report only the adapter position, so the adapter resolves it
   * against its current list.
   */
  static final class SavedLocationViewHolder
      extends RecyclerView.ViewHolder {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.sub_title) TextView subtitle;
    @BindView(R.id.options) ImageButton options;

    private final ItemClickListener listener;

    SavedLocationViewHolder(View view, ItemClickListener listener) {
      super(view);
      this.listener = listener;
      ButterKnife.bind(this, view);
    }

    // A row tapped while the list is being refreshed has no position yet, and the tap is ignored.
    @OnClick(R.id.root_view) void onItemClicked() {
      if (getAdapterPosition() != RecyclerView.NO_POSITION) {
        listener.onItemClicked(getAdapterPosition());
      }
    }

    @OnClick(R.id.options) void onOptionsClicked() {
      if (getAdapterPosition() != RecyclerView.NO_POSITION) {
        listener.onItemOptionsClicked(options, getAdapterPosition());
      }
    }
  }

  /**
   * Keeps its own copy of the locations and turns holder positions into SavedLocation objects for
   * the fragment's listener.
   */
  private static final class SavedLocationsAdapter
      extends RecyclerView.Adapter<SavedLocationViewHolder> {

    private final List<SavedLocation> savedLocations = new ArrayList<>();
    /**
     * One listener instance is shared by every holder. It indexes savedLocations by position, so
     * positions must match the list last passed to setSavedLocations.
     */
    private final ItemClickListener listener = new ItemClickListener() {
      @Override public void onItemClicked(int position) {
        SavedLocation savedLocation = savedLocations.get(position);
        savedLocationClickListener.onSavedLocationClicked(savedLocation);
      }

      @Override public void onItemOptionsClicked(View view, int position) {
        SavedLocation savedLocation = savedLocations.get(position);
        savedLocationClickListener.onOptionsMenuClicked(view, savedLocation);
      }
    };
    private final SavedLocationClickListener savedLocationClickListener;

    private SavedLocationsAdapter(SavedLocationClickListener listener) {
      this.savedLocationClickListener = listener;
    }

    /**
     * Clears first and then copies, so the adapter never keeps the caller's list. Null or empty
     * input gives an empty list; for example, null makes getItemCount return 0.
     * notifyDataSetChanged then redraws every row.
     */
    void setSavedLocations(List<SavedLocation> savedLocations) {
      this.savedLocations.clear();
      if (savedLocations != null && !savedLocations.isEmpty()) {
        this.savedLocations.addAll(savedLocations);
      }
      notifyDataSetChanged();
    }

    @Override public SavedLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.view_saved_location_list_item, parent, false);

      return new SavedLocationViewHolder(view, listener);
    }

    @Override public void onBindViewHolder(SavedLocationViewHolder holder, int position) {
      final SavedLocation savedLocation = savedLocations.get(position);
      holder.title.setText(Utils.formatSavedLocationTitle(savedLocation));
      holder.subtitle.setVisibility(View.VISIBLE);
      holder.subtitle.setText(Utils.formatSavedLocationSubtitle(savedLocation));
      // A location with _id -1 loses its options button, so it can be picked but not renamed or
      // deleted here. Every other row sets the button visible, which also undoes GONE on a reused
      // holder.
      holder.options.setVisibility(savedLocation._id() == CurrentLocation.ID ? View.GONE : View.VISIBLE);
    }

    @Override public int getItemCount() {
      return savedLocations.size();
    }
  }
}
