/*
 * Describes the current_location_updates table and the SQL used against it. CREATE_TABLE fixes the
 * column order, and Mapper depends on that order because it reads columns by position after a
 * SELECT *. Factory holds a Creator that turns each row into the caller's own model type. It also
 * builds the query statements and hands out Mappers for them. Marshal collects column values into
 * ContentValues. Insert_row and Delete_row compile their SQL once against a database, and each use
 * is a bind call followed by executing the compiled program.
 */
package com.fenbevex.android.stormshield.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqldelight.RowMapper;
import com.squareup.sqldelight.SqlDelightCompiledStatement;
import com.squareup.sqldelight.SqlDelightStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public interface CurrentLocationUpdateModel {
  String TABLE_NAME = "current_location_updates";

  String _ID = "_id";

  String LATITUDE = "latitude";

  String LONGITUDE = "longitude";

  String CITY = "city";

  String STATE = "state";

  String ZIP = "zip";

  String TIMESTAMP = "timestamp";

  // IF NOT EXISTS lets this run again without error on an existing table, which
  // DatabaseOpenHelper.onUpgrade relies on. The column order here must match the positions
  // Mapper.map reads.
  String CREATE_TABLE = ""
      + "CREATE TABLE IF NOT EXISTS current_location_updates (\r\n"
      + "    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\r\n"
      + "    latitude REAL NOT NULL,\r\n"
      + "    longitude REAL NOT NULL,\r\n"
      + "    city TEXT NOT NULL,\r\n"
      + "    state TEXT NOT NULL,\r\n"
      + "    zip TEXT NOT NULL,\r\n"
      + "    timestamp INTEGER NOT NULL\r\n"
      + ")";

  long _id();

  double latitude();

  double longitude();

  String city();

  String state();

  String zip();

  long timestamp();

  // Implemented by the concrete row type. Parameters arrive in table column order.
  interface Creator<T extends CurrentLocationUpdateModel> {
    T create(long _id, double latitude, double longitude, String city, String state, String zip,
        long timestamp);
  }

  @SuppressWarnings({"RedundantIfStatement", "ConstantConditions"})
  final class Mapper<T extends CurrentLocationUpdateModel> implements RowMapper<T> {
    private final Factory<T> currentLocationUpdateModelFactory;

    public Mapper(Factory<T> currentLocationUpdateModelFactory) {
      this.currentLocationUpdateModelFactory = currentLocationUpdateModelFactory;
    }

    // Reads columns by index: 0 is _id, 1 and 2 are latitude and longitude, 3 to 5 are city, state
    // and zip, and 6 is timestamp. This is only correct for a SELECT * on this table with the
    // cursor already moved onto a row.
    @Override public T map(Cursor cursor) {
      return currentLocationUpdateModelFactory.creator.create(
          cursor.getLong(0),
          cursor.getDouble(1),
          cursor.getDouble(2),
          cursor.getString(3),
          cursor.getString(4),
          cursor.getString(5),
          cursor.getLong(6)
      );
    }
  }

  // Accumulates column values in one ContentValues. Each setter overwrites any earlier value for
  // its key and returns this so calls can be chained.
  final class Marshal {
    protected final ContentValues contentValues = new ContentValues();

    /**
     * A null copy leaves the values empty so the caller can set only the columns it wants.
     */
    Marshal(CurrentLocationUpdateModel copy) {
      if (copy != null) {
        this._id(copy._id());
        this.latitude(copy.latitude());
        this.longitude(copy.longitude());
        this.city(copy.city());
        this.state(copy.state());
        this.zip(copy.zip());
        this.timestamp(copy.timestamp());
      }
    }

    /**
     * Returns the live instance rather than a snapshot, so later setter calls still change what
     * the caller holds.
     */
    public ContentValues asContentValues() {
      return contentValues;
    }

    public Marshal _id(long _id) {
      contentValues.put(CurrentLocationUpdateModel._ID, _id);
      return this;
    }

    public Marshal latitude(double latitude) {
      contentValues.put(CurrentLocationUpdateModel.LATITUDE, latitude);
      return this;
    }

    public Marshal longitude(double longitude) {
      contentValues.put(CurrentLocationUpdateModel.LONGITUDE, longitude);
      return this;
    }

    public Marshal city(String city) {
      contentValues.put(CurrentLocationUpdateModel.CITY, city);
      return this;
    }

    public Marshal state(String state) {
      contentValues.put(CurrentLocationUpdateModel.STATE, state);
      return this;
    }

    public Marshal zip(String zip) {
      contentValues.put(CurrentLocationUpdateModel.ZIP, zip);
      return this;
    }

    public Marshal timestamp(long timestamp) {
      contentValues.put(CurrentLocationUpdateModel.TIMESTAMP, timestamp);
      return this;
    }
  }

  final class Factory<T extends CurrentLocationUpdateModel> {
    public final Creator<T> creator;

    public Factory(Creator<T> creator) {
      this.creator = creator;
    }

    @Deprecated
    public Marshal marshal() {
      return new Marshal(null);
    }

    @Deprecated
    public Marshal marshal(CurrentLocationUpdateModel copy) {
      return new Marshal(copy);
    }

    /**
     * Latitude, longitude and timestamp are concatenated into the SQL text. The three strings go
     * in as ?1 to ?3 arguments. For example, latitude 40.5, longitude -3.25 and timestamp 1000
     * give "VALUES (40.5, -3.25, ?1, ?2, ?3, 1000)".
     */
    @Deprecated
    public SqlDelightStatement insert_row(double latitude, double longitude, String city,
        String state, String zip, long timestamp) {
      List<Object> args = new ArrayList<Object>();
      args.add(city);
      args.add(state);
      args.add(zip);
      return new SqlDelightStatement("INSERT INTO " + CurrentLocationUpdateModel.TABLE_NAME + "(" + CurrentLocationUpdateModel.LATITUDE + ", " + CurrentLocationUpdateModel.LONGITUDE + ", " + CurrentLocationUpdateModel.CITY + ", " + CurrentLocationUpdateModel.STATE + ", " + CurrentLocationUpdateModel.ZIP + ", " + CurrentLocationUpdateModel.TIMESTAMP + ")\r\n"
          + "VALUES (" + latitude + ", " + longitude + ", ?1, ?2, ?3, " + timestamp + ")", args.toArray(new String[args.size()]), Collections.<String>singleton(CurrentLocationUpdateModel.TABLE_NAME));
    }

    /**
     * With AUTOINCREMENT, ids only grow, so the highest _id is the most recently inserted row. An
     * empty table yields no rows.
     */
    public SqlDelightStatement select_latest() {
      return new SqlDelightStatement("SELECT *\r\n"
          + "FROM " + CurrentLocationUpdateModel.TABLE_NAME + "\r\n"
          + "ORDER BY " + CurrentLocationUpdateModel._ID + " DESC\r\n"
          + "LIMIT 1", new String[0], Collections.<String>singleton(CurrentLocationUpdateModel.TABLE_NAME));
    }

    /**
     * Yields at most ten rows, newest first. It yields fewer if the table holds fewer.
     */
    public SqlDelightStatement select_latest_ten_updates() {
      return new SqlDelightStatement("SELECT *\r\n"
          + "FROM " + CurrentLocationUpdateModel.TABLE_NAME + "\r\n"
          + "ORDER BY " + CurrentLocationUpdateModel._ID + " DESC\r\n"
          + "LIMIT 10", new String[0], Collections.<String>singleton(CurrentLocationUpdateModel.TABLE_NAME));
    }

    /**
     * Has no ORDER BY, so row order is whatever SQLite returns.
     */
    public SqlDelightStatement select_all() {
      return new SqlDelightStatement("SELECT *\r\n"
          + "FROM " + CurrentLocationUpdateModel.TABLE_NAME, new String[0], Collections.<String>singleton(CurrentLocationUpdateModel.TABLE_NAME));
    }

    /**
     * The id is written into the SQL text, so the argument array stays empty.
     */
    @Deprecated
    public SqlDelightStatement delete_row(long _id) {
      List<Object> args = new ArrayList<Object>();
      return new SqlDelightStatement("DELETE\r\n"
          + "FROM " + CurrentLocationUpdateModel.TABLE_NAME + "\r\n"
          + "WHERE " + CurrentLocationUpdateModel._ID + " = " + _id, args.toArray(new String[args.size()]), Collections.<String>singleton(CurrentLocationUpdateModel.TABLE_NAME));
    }

    /**
     * All three mapper methods build the same Mapper because every query here selects all columns
     * in table order.
     */
    public Mapper<T> select_latestMapper() {
      return new Mapper<T>(this);
    }

    public Mapper<T> select_latest_ten_updatesMapper() {
      return new Mapper<T>(this);
    }

    public Mapper<T> select_allMapper() {
      return new Mapper<T>(this);
    }
  }

  // Compiled once per database and reused. Call bind and then execute the program for each row.
  // Columns not listed get _id from AUTOINCREMENT.
  final class Insert_row extends SqlDelightCompiledStatement.Insert {
    public Insert_row(SQLiteDatabase database) {
      super(CurrentLocationUpdateModel.TABLE_NAME, database.compileStatement(
          "INSERT INTO " + CurrentLocationUpdateModel.TABLE_NAME + "(" + CurrentLocationUpdateModel.LATITUDE + ", " + CurrentLocationUpdateModel.LONGITUDE + ", " + CurrentLocationUpdateModel.CITY + ", " + CurrentLocationUpdateModel.STATE + ", " + CurrentLocationUpdateModel.ZIP + ", " + CurrentLocationUpdateModel.TIMESTAMP + ")\r\n"
              + "VALUES (?, ?, ?, ?, ?, ?)"));
    }

    public void bind(double latitude, double longitude, String city, String state, String zip,
        long timestamp) {
      // Bind indices start at 1 and follow the column list above. Android's bindString rejects
      // null, which matches the NOT NULL text columns.
      program.bindDouble(1, latitude);
      program.bindDouble(2, longitude);
      program.bindString(3, city);
      program.bindString(4, state);
      program.bindString(5, zip);
      program.bindLong(6, timestamp);
    }
  }

  // Deleting an id that has no row changes nothing.
  final class Delete_row extends SqlDelightCompiledStatement.Delete {
    public Delete_row(SQLiteDatabase database) {
      super(CurrentLocationUpdateModel.TABLE_NAME, database.compileStatement(""
          + "DELETE\r\n"
          + "FROM " + CurrentLocationUpdateModel.TABLE_NAME + "\r\n"
          + "WHERE " + CurrentLocationUpdateModel._ID + " = ?"));
    }

    public void bind(long _id) {
      program.bindLong(1, _id);
    }
  }
}
