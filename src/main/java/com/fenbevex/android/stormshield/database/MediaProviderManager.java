/*
 * Wraps the provider table in RxJava types. Inserts go through one compiled
 * ProviderModel.Insert_row, and reads use MediaProvider's factory query and row mapper on the same
 * database.
 */
package com.fenbevex.android.stormshield.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenbevex.android.stormshield.domains.MediaProvider;
import com.squareup.sqldelight.SqlDelightStatement;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class MediaProviderManager {
    /**
     * A single compiled statement is shared by every insert. Each run rebinds all three arguments
     * before executing.
     */
    private final ProviderModel.Insert_row insert_row;
    private final SQLiteDatabase database;

    public MediaProviderManager(SQLiteDatabase database) {
        this.database = database;
        this.insert_row = new ProviderModel.Insert_row(database);
    }

    /**
     * Nothing is written until the Completable is subscribed. Each subscription binds and inserts
     * one more row.
     */
    public Completable insert(final String title, final String logoUrl, final String callLetters) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                insert_row.bind(title, logoUrl, callLetters);
                insert_row.program.execute();
            }
        });
    }

    public Single<List<MediaProvider>> getProvider() {
        return Single.fromCallable(new Callable<List<MediaProvider>>() {
            @Override
            public List<MediaProvider> call() throws Exception {
                SqlDelightStatement statement = MediaProvider.FACTORY.select_all();
                Cursor cursor = database.rawQuery(statement.statement, statement.args);
                // Maps only the first row, so the list holds one provider when the table has rows
                // and is empty when it has none.
                List<MediaProvider> mediaProviders = cursor.moveToNext()
                        ? Collections.singletonList(MediaProvider.ROW_MAPPER.map(cursor))
                        : Collections.<MediaProvider>emptyList();
                // The cursor is closed after reading so the query's resources are released before
                // returning.
                cursor.close();

                return mediaProviders;
            }
        });
    }
}
