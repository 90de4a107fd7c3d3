/*
 * Describes the saved_location table, where each row is a titled place with coordinates, city,
 * state and zip, and the SQL used on it. Reads build a statement from Factory and map each cursor
 * row by column position through the Creator. Writes either use Factory's older statements, which
 * carry an argument array, or the compiled Clear, Insert_row, Delete_row and Update_title classes.
 * The compiled classes are bound and then executed, except Clear, which takes no arguments.
 * CREATE_TABLE's column order is the contract Mapper relies on.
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

@SuppressWarnings({ "UnusedDeclaration", "WeakerAccess" })
public interface SavedLocationModel {
  String TABLE_NAME = "saved_location";

  String _ID = "_id";

  String TITLE = "title";

  String LATITUDE = "latitude";

  String LONGITUDE = "longitude";

  String CITY = "city";

  String STATE = "state";

  String ZIP = "zip";

  // IF NOT EXISTS allows DatabaseOpenHelper to run this on every create and upgrade.
  String CREATE_TABLE = ""
      + "CREATE TABLE IF NOT EXISTS saved_location (\r\n"
      + "    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\r\n"
      + "    title TEXT NOT NULL,\r\n"
      + "    latitude REAL NOT NULL,\r\n"
      + "    longitude REAL NOT NULL,\r\n"
      + "    city TEXT NOT NULL,\r\n"
      + "    state TEXT NOT NULL,\r\n"
      + "    zip TEXT NOT NULL\r\n"
      + ")";

  // Has no WHERE clause, so it removes every saved location. Clear compiles this text.
  String CLEAR = "DELETE\r\n"
      + "FROM saved_location";

  long _id();

  String title();

  double latitude();

  double longitude();

  String city();

  String state();

  String zip();

  interface Creator<T extends SavedLocationModel> {
    /**
     * Parameters follow the table's column order.
     */
    T create(long _id, String title, double latitude, double longitude, String city, String state,
        String zip);
  }

  @SuppressWarnings({ "RedundantIfStatement", "ConstantConditions" })
  final class Mapper<T extends SavedLocationModel> implements RowMapper<T> {
    private final Factory<T> savedLocationModelFactory;

    public Mapper(Factory<T> savedLocationModelFactory) {
      this.savedLocationModelFactory = savedLocationModelFactory;
    }

    @Override
    public T map(Cursor cursor) {
      return savedLocationModelFactory.creator.create(
          cursor.getLong(0),
          cursor.getString(1),
          cursor.getDouble(2),
          cursor.getDouble(3),
          cursor.getString(4),
          cursor.getString(5),
          cursor.getString(6)
      );
    }
  }

  // Setters overwrite their key in one ContentValues and return this so calls can be chained.
  final class Marshal {
    protected final ContentValues contentValues = new ContentValues();

    /**
     * A null copy yields empty values, and a non-null one copies all seven columns, _id included.
     */
    Marshal(SavedLocationModel copy) {
      if (copy != null) {
        this._id(copy._id());
        this.title(copy.title());
        this.latitude(copy.latitude());
        this.longitude(copy.longitude());
        this.city(copy.city());
        this.state(copy.state());
        this.zip(copy.zip());
      }
    }

    public ContentValues asContentValues() {
      return contentValues;
    }

    public Marshal _id(long _id) {
      contentValues.put(SavedLocationModel._ID, _id );
      return this;
    }

    public Marshal title(String title) {
      contentValues.put(SavedLocationModel.TITLE, title );
      return this;
    }

    public Marshal latitude(double latitude) {
      contentValues.put(SavedLocationModel.LATITUDE, latitude );
      return this;
    }

    public Marshal longitude(double longitude) {
      contentValues.put(SavedLocationModel.LONGITUDE, longitude );
      return this;
    }

    public Marshal city(String city) {
      contentValues.put(SavedLocationModel.CITY, city );
      return this;
    }

    public Marshal state(String state) {
      contentValues.put(SavedLocationModel.STATE, state );
      return this;
    }

    public Marshal zip(String zip) {
      contentValues.put(SavedLocationModel.ZIP, zip );
      return this;
    }
  }

  final class Factory<T extends SavedLocationModel> {
    public final Creator<T> creator;

    public Factory(Creator<T> creator) {
      this.creator = creator;
    }

    @Deprecated
    public Marshal marshal() {
      return new Marshal(null);
    }

    @Deprecated
    public Marshal marshal(SavedLocationModel copy) {
      return new Marshal(copy);
    }

    public SqlDelightStatement select_all() {
      return new SqlDelightStatement(""
          + "SELECT *\r\n"
          + "FROM saved_location", new String[0], Collections.<String>singleton(SavedLocationModel.TABLE_NAME));
    }

    /**
     * The id is written into the SQL text, so args stays empty. Because _id is the primary key, at
     * most one row comes back, for example "WHERE _id = 7".
     */
    public SqlDelightStatement find_by_id(long _id) {
      List<Object> args = new ArrayList<Object>();
      return new SqlDelightStatement("SELECT *\r\n"
          + "FROM saved_location\r\n"
          + "WHERE _id = " + _id, args.toArray(new String[args.size()]), Collections.<String>singleton(SavedLocationModel.TABLE_NAME));
    }

    /**
     * Title, city, state and zip become ?1 to ?4 in argument order, while latitude and longitude
     * are written into the text. For example, 51.5 and -0.12 give "VALUES (?1, 51.5, -0.12, ?2,
     * ?3, ?4)".
     */
    @Deprecated
    public SqlDelightStatement insert_row(String title, double latitude, double longitude,
        String city, String state, String zip) {
      List<Object> args = new ArrayList<Object>();
      args.add(title);
      args.add(city);
      args.add(state);
      args.add(zip);
      return new SqlDelightStatement("INSERT INTO saved_location(title, latitude, longitude, city, state, zip)\r\n"
          + "VALUES (?1, " + latitude + ", " + longitude + ", ?2, ?3, ?4)", args.toArray(new String[args.size()]), Collections.<String>singleton(SavedLocationModel.TABLE_NAME));
    }

    /**
     * The id is inlined, and an id with no matching row deletes nothing.
     */
    @Deprecated
    public SqlDelightStatement delete_row(long _id) {
      List<Object> args = new ArrayList<Object>();
      return new SqlDelightStatement("DELETE\r\n"
          + "FROM saved_location\r\n"
          + "WHERE _id = " + _id, args.toArray(new String[args.size()]), Collections.<String>singleton(SavedLocationModel.TABLE_NAME));
    }

    /**
     * Only the title goes in as ?1. The id is inlined into the WHERE clause.
     */
    @Deprecated
    public SqlDelightStatement update_title(String title, long _id) {
      List<Object> args = new ArrayList<Object>();
      args.add(title);
      return new SqlDelightStatement("UPDATE saved_location\r\n"
          + "SET title = ?1\r\n"
          + "WHERE _id = " + _id, args.toArray(new String[args.size()]), Collections.<String>singleton(SavedLocationModel.TABLE_NAME));
    }

    /**
     * Both mapper methods return the same Mapper, because both queries select all columns.
     */
    public Mapper<T> select_allMapper() {
      return new Mapper<T>(this);
    }

    public Mapper<T> find_by_idMapper() {
      return new Mapper<T>(this);
    }
  }

  // Takes no bind step. Executing program deletes all rows.
  final class Clear extends SqlDelightCompiledStatement.Delete {
    public Clear(SQLiteDatabase database) {
      super(SavedLocationModel.TABLE_NAME, database.compileStatement(SavedLocationModel.CLEAR));
    }
  }

  // _id is left out so AUTOINCREMENT assigns it. Bind positions 1 to 6 follow the column list.
  final class Insert_row extends SqlDelightCompiledStatement.Insert {
    public Insert_row(SQLiteDatabase database) {
      super(SavedLocationModel.TABLE_NAME, database.compileStatement("INSERT INTO " + SavedLocationModel.TABLE_NAME + "(" + SavedLocationModel.TITLE + ", " + SavedLocationModel.LATITUDE + ", " + SavedLocationModel.LONGITUDE + ", " + SavedLocationModel.CITY + ", " + SavedLocationModel.STATE + ", " + SavedLocationModel.ZIP + ")\r\n"
          + "VALUES (?, ?, ?, ?, ?, ?)"));
    }

    public void bind(String title, double latitude, double longitude, String city, String state,
        String zip) {
      // Android's bindString rejects null, which matches the NOT NULL text columns.
      program.bindString(1, title);
      program.bindDouble(2, latitude);
      program.bindDouble(3, longitude);
      program.bindString(4, city);
      program.bindString(5, state);
      program.bindString(6, zip);
    }
  }

  final class Delete_row extends SqlDelightCompiledStatement.Delete {
    public Delete_row(SQLiteDatabase database) {
      super(SavedLocationModel.TABLE_NAME, database.compileStatement("DELETE\r\n"
          + "FROM saved_location\r\n"
          + "WHERE _id = ?"));
    }

    /**
     * An id with no row leaves the table unchanged.
     */
    public void bind(long _id) {
      program.bindLong(1, _id);
    }
  }

  final class Update_title extends SqlDelightCompiledStatement.Update {
    public Update_title(SQLiteDatabase database) {
      super(SavedLocationModel.TABLE_NAME, database.compileStatement(""
          + "UPDATE saved_location\r\n"
          + "SET title = ?\r\n"
          + "WHERE _id = ?"));
    }

    /**
     * The order matters: position 1 is the SET value and position 2 is the WHERE id, following the
     * placeholder order in the SQL.
     */
    public void bind(String title, long _id) {
      program.bindString(1, title);
      program.bindLong(2, _id);
    }
  }
}
