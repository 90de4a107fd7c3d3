/*
 * Opens saved_locations.db and creates the saved location, provider and current location update
 * tables on first use.
 */
package com.fenbevex.android.stormshield.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

  private static final String DATABASE_NAME = "saved_locations.db";
  /**
   * Raising this number makes Android call onUpgrade on existing installs.
   */
  private static final int DATABASE_VERSION = 2;

  public DatabaseOpenHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(SavedLocationModel.CREATE_TABLE);
    db.execSQL(ProviderModel.CREATE_TABLE);
    db.execSQL(CurrentLocationUpdateModel.CREATE_TABLE);
  }

  /**
   * Reruns the IF NOT EXISTS statements, so only missing tables are added. Existing tables keep
   * their columns and rows unchanged.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL(SavedLocationModel.CREATE_TABLE);
    db.execSQL(ProviderModel.CREATE_TABLE);
    db.execSQL(CurrentLocationUpdateModel.CREATE_TABLE);
  }
}
