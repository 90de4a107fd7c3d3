/*
 * Describes the provider table, which holds a title, logo URL and call letters per row, along with
 * its SQL. Mapper reads a SELECT * row by column position into the type made by Factory's Creator.
 * Marshal gathers values as ContentValues. Insert_row is a compiled insert that callers bind and
 * then execute, and Factory also builds the older argument-array insert and the select-all query.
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
public interface ProviderModel {
  String TABLE_NAME = "provider";

  String _ID = "_id";

  String TITLE = "title";

  String LOGO_URL = "logo_url";

  String CALL_LETTERS = "call_letters";

  // IF NOT EXISTS lets DatabaseOpenHelper run this again on upgrade. Mapper's column indices
  // depend on this order.
  String CREATE_TABLE = ""
      + "CREATE TABLE IF NOT EXISTS provider (\r\n"
      + "    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\r\n"
      + "    title TEXT NOT NULL,\r\n"
      + "    logo_url TEXT NOT NULL,\r\n"
      + "    call_letters TEXT NOT NULL\r\n"
      + ")";

  long _id();

  String title();

  String logo_url();

  String call_letters();

  interface Creator<T extends ProviderModel> {
    /**
     * Parameters follow table column order, with _id first.
     */
    T create(long _id, String title, String logo_url, String call_letters);
  }

  @SuppressWarnings({ "RedundantIfStatement", "ConstantConditions" })
  final class Mapper<T extends ProviderModel> implements RowMapper<T> {
    private final Factory<T> providerModelFactory;

    public Mapper(Factory<T> providerModelFactory) {
      this.providerModelFactory = providerModelFactory;
    }

    // Reads columns by index: 0 is _id, 1 is title, 2 is logo_url and 3 is call_letters. The
    // cursor must already be on a row of a SELECT * result.
    @Override
    public T map(Cursor cursor) {
      return providerModelFactory.creator.create(
          cursor.getLong(0),
          cursor.getString(1),
          cursor.getString(2),
          cursor.getString(3)
      );
    }
  }

  // Each setter overwrites its key in the shared ContentValues and returns this for chaining.
  final class Marshal {
    protected final ContentValues contentValues = new ContentValues();

    /**
     * A null copy starts with no values, so only the columns later set are filled.
     */
    Marshal(ProviderModel copy) {
      if (copy != null) {
        this._id(copy._id());
        this.title(copy.title());
        this.logo_url(copy.logo_url());
        this.call_letters(copy.call_letters());
      }
    }

    public ContentValues asContentValues() {
      return contentValues;
    }

    public Marshal _id(long _id) {
      contentValues.put(ProviderModel._ID, _id);
      return this;
    }

    public Marshal title(String title) {
      contentValues.put(ProviderModel.TITLE, title);
      return this;
    }

    public Marshal logo_url(String logo_url) {
      contentValues.put(ProviderModel.LOGO_URL, logo_url);
      return this;
    }

    public Marshal call_letters(String call_letters) {
      contentValues.put(ProviderModel.CALL_LETTERS, call_letters);
      return this;
    }
  }

  // The insert names three columns, and _id comes from AUTOINCREMENT. Callers bind and then
  // execute program for every row, and the statement can be reused.
  final class Insert_row extends SqlDelightCompiledStatement.Insert {
    public Insert_row(SQLiteDatabase database) {
      super(ProviderModel.TABLE_NAME, database.compileStatement(
          "INSERT INTO " + ProviderModel.TABLE_NAME + "(" + ProviderModel.TITLE + ", "
              + ProviderModel.LOGO_URL
              + ", "
              + ProviderModel.CALL_LETTERS
              + ")\r\n"
              + "VALUES (?, ?, ?)"));
    }

    /**
     * Bind positions 1 to 3 follow the column list. Android's bindString rejects null, which
     * matches the NOT NULL columns.
     */
    public void bind(String title, String logo_url, String call_letters) {
      program.bindString(1, title);
      program.bindString(2, logo_url);
      program.bindString(3, call_letters);
    }
  }

  final class Factory<T extends ProviderModel> {
    public final Creator<T> creator;

    public Factory(Creator<T> creator) {
      this.creator = creator;
    }

    @Deprecated
    public Marshal marshal() {
      return new Marshal(null);
    }

    @Deprecated
    public Marshal marshal(ProviderModel copy) {
      return new Marshal(copy);
    }

    /**
     * Builds the same insert as Insert_row but with numbered placeholders and an argument array.
     * Each ?n is appended together with its value, so arguments stay in placeholder order. The
     * result is "INSERT INTO provider(title, logo_url, call_letters)\r\nVALUES (?1, ?2, ?3)" with
     * args holding title, logo_url and call_letters.
     */
    @Deprecated
    public SqlDelightStatement insert_row(String title, String logo_url, String call_letters) {
      List<Object> args = new ArrayList<Object>();
      StringBuilder builder = new StringBuilder();
      builder.append("INSERT INTO ")
          .append(ProviderModel.TABLE_NAME)
          .append("(")
          .append(ProviderModel.TITLE)
          .append(", ")
          .append(ProviderModel.LOGO_URL)
          .append(", ")
          .append(ProviderModel.CALL_LETTERS)
          .append(")\r\n")
          .append("VALUES (");
      builder.append("?").append(1);
      args.add(title);
      builder.append(", ").append("?").append(2);
      args.add(logo_url);
      builder.append(", ").append("?").append(3);
      args.add(call_letters);
      builder.append(")");
      return new SqlDelightStatement(builder.toString(), args.toArray(new String[args.size()]),
          Collections.singleton(ProviderModel.TABLE_NAME));
    }

    /**
     * Has no ORDER BY, so callers that read only the first row get whichever row SQLite returns
     * first.
     */
    public SqlDelightStatement select_all() {
      return new SqlDelightStatement(""
          + "SELECT *\r\n"
          + "FROM provider", new String[0], Collections.singleton(ProviderModel.TABLE_NAME));
    }

    /**
     * Pairs with select_all, since both use all columns in table order.
     */
    public Mapper<T> select_allMapper() {
      return new Mapper<T>(this);
    }
  }
}
