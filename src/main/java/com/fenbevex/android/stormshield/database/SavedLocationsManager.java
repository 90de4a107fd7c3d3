/*
 * Reads and writes the user's saved locations in SQLite and, when loading, puts the device's
 * current location in front of them. Every write returns a deferred Completable and every read a
 * Single, so nothing touches the database until something subscribes, and each subscription runs
 * the work again. The four prepared statements are made once per database and shared by all calls;
 * each call binds its arguments and then executes. Loads ask the app's current location manager
 * for a known position and block on it inside the callable, so the subscribing thread waits for
 * any device lookup that this starts.
 */
package com.fenbevex.android.stormshield.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.DebugLocation;
import com.fenbevex.android.stormshield.domains.CurrentLocation;
import com.fenbevex.android.stormshield.domains.SavedLocation;
import com.fenbevex.android.stormshield.domains.UnknownCurrentLocation;
import com.squareup.sqldelight.SqlDelightStatement;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class SavedLocationsManager {
  private final SQLiteDatabase database;
  /**
   * Built once in the constructor and reused by every call; bind replaces the previous arguments,
   * so each use binds immediately before it executes.
   */
  private final SavedLocationModel.Clear clear;
  private final SavedLocationModel.Insert_row insert;
  private final SavedLocationModel.Update_title update;
  private final SavedLocationModel.Delete_row delete;

  public SavedLocationsManager(SQLiteDatabase database) {
    this.database = database;
    this.clear = new SavedLocationModel.Clear(database);
    this.insert = new SavedLocationModel.Insert_row(database);
    this.update = new SavedLocationModel.Update_title(database);
    this.delete = new SavedLocationModel.Delete_row(database);
  }

  /**
   * Replaces every saved row with the given list: the table is cleared first, then each entry is
   * inserted in list order. An empty list leaves the table empty. The steps run in one
   * transaction, so a failure partway keeps the rows as they were.
   */
  public Completable reset(final List<SavedLocation> savedLocations) {
    return Completable.fromAction(new Action() {
      @Override
      public void run() throws Exception {
        database.beginTransaction();
        try {
          clear.program.execute();
          for (SavedLocation savedLocation : savedLocations) {
            insert.bind(savedLocation.title(),
                savedLocation.latitude(),
                savedLocation.longitude(),
                savedLocation.city(),
                savedLocation.state(),
                savedLocation.zip());
            insert.program.execute();
          }
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Adds one row. When isFromOnBoarding is true it first clears every existing row, so the new row
   * becomes the only one, and both steps commit together or not at all. A null isFromOnBoarding
   * fails when it is unboxed inside the transaction, which then ends without a commit, and the
   * Completable reports the error.
   */
  public Completable insertSavedLocation(final String title, final double latitude,
      final double longitude, final String city, final String state, final String zip, final Boolean isFromOnBoarding) {
    return Completable.fromAction(new Action() {
      @Override
      public void run() throws Exception {
        database.beginTransaction();
        try {
          if (isFromOnBoarding) {
            clear.program.execute();
          }
          insert.bind(title, latitude, longitude, city, state, zip);
          insert.program.execute();
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * DebugLocation.get() runs when this method is called, not on subscription; passing false keeps
   * the existing rows and adds the debug one to them.
   */
  public Completable insertDebugLocation() {
    DebugLocation debugLocation = DebugLocation.get();

    return insertSavedLocation(debugLocation.getTitle(),
        debugLocation.getLat(),
        debugLocation.getLon(),
        debugLocation.getCity(),
        debugLocation.getState(),
        debugLocation.getZip(), false);
  }

  /**
   * Binds the new title and id to the update statement and runs it as a single statement, outside
   * any explicit transaction.
   */
  public Completable updateSavedLocation(final String title, final long id) {
    return Completable.fromAction(new Action() {
      @Override
      public void run() throws Exception {
        update.bind(title, id);
        update.program.execute();
      }
    });
  }

  /**
   * Binds the id to the delete statement and runs it only when subscribed, with no explicit
   * transaction.
   */
  public Completable deleteSavedLocation(final long id) {
    return Completable.fromAction(new Action() {
      @Override
      public void run() throws Exception {
        delete.bind(id);
        delete.program.execute();
      }
    });
  }

  /**
   * Builds the list the app shows. The current location, when one is known, comes first with id
   * CurrentLocation.ID, followed by every stored row in the order the select_all query returns
   * them. With location services off or no known position, the list holds only stored rows; with
   * neither, it is empty rather than an error.
   */
  public Single<List<SavedLocation>> loadSavedLocations() {
    return Single
        .fromCallable(new Callable<List<SavedLocation>>() {
          @Override
          public List<SavedLocation> call() throws Exception {
            List<SavedLocation> savedLocations = new ArrayList<>();

            // The filter turns the Single into a Maybe, so an unknown location completes empty and
            // blockingGet returns null, which the check below handles.
            SavedLocation currentLocation = App.get()
                .dependencies
                .currentLocationManager()
                .loadCurrentLocation()
                .filter(new Predicate<CurrentLocation>() {
                  @Override public boolean test(CurrentLocation currentLocation) throws Exception {
                    return !(currentLocation instanceof UnknownCurrentLocation);
                  }
                })
                .map(new Function<CurrentLocation, SavedLocation>() {
                  @Override public SavedLocation apply(CurrentLocation currentLocation)
                      throws Exception {
                    return currentLocation.asSavedLocation();
                  }
                })
                .blockingGet();
            if (currentLocation != null) {
              savedLocations.add(currentLocation);
            }

            SqlDelightStatement sqlDelightStatement = SavedLocation.FACTORY.select_all();
            Cursor cursor = database.rawQuery(sqlDelightStatement.statement,
                sqlDelightStatement.args);
            while (cursor.moveToNext()) {
              SavedLocation savedLocation = SavedLocation.ROW_MAPPER.map(cursor);
              savedLocations.add(savedLocation);
            }
            cursor.close();
            return savedLocations;
          }
        });
  }

  /**
   * Returns a list of zero or one entry instead of a nullable value. A stored row always wins;
   * only when no row matches and the id is CurrentLocation.ID (-1) does it fall back to the live
   * current location. For example, findById(-1) with no stored row -1 yields the current location
   * if known, else an empty list; findById(7) with no row 7 yields an empty list.
   */
  public Single<List<SavedLocation>> findById(final long id) {
    return Single.fromCallable(new Callable<List<SavedLocation>>() {
      @Override public List<SavedLocation> call() throws Exception {
        List<SavedLocation> savedLocations;
        SqlDelightStatement sqlDelightStatement = SavedLocation.FACTORY.find_by_id(id);
        Cursor cursor = database.rawQuery(sqlDelightStatement.statement,
            sqlDelightStatement.args);
        // Only the first row is read, so any further matching rows are ignored.
        if (cursor.moveToNext()) {
          SavedLocation savedLocation = SavedLocation.ROW_MAPPER.map(cursor);
          savedLocations = Collections.singletonList(savedLocation);
        } else {
          savedLocations = Collections.emptyList();
        }
        cursor.close();

        if (savedLocations.isEmpty() && id == CurrentLocation.ID) {
          SavedLocation currentLocation = App.get()
              .dependencies
              .currentLocationManager()
              .loadCurrentLocation()
              .filter(new Predicate<CurrentLocation>() {
                @Override public boolean test(CurrentLocation currentLocation) throws Exception {
                  return !(currentLocation instanceof UnknownCurrentLocation);
                }
              })
              .map(new Function<CurrentLocation, SavedLocation>() {
                @Override public SavedLocation apply(CurrentLocation currentLocation)
                    throws Exception {
                  return currentLocation.asSavedLocation();
                }
              })
              .blockingGet();
          if (currentLocation != null) {
            savedLocations = Collections.singletonList(currentLocation);
          } else {
            savedLocations = Collections.emptyList();
          }
        }

        return savedLocations;
      }
    });
  }
}
