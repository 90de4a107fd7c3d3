/*
 * Checks under Robolectric that the running application is the App singleton and that its database
 * holds the saved_location, provider and current_location_updates tables. It also checks that a
 * saved location written through the app's dependencies reads back with its title and zip.
 */
package com.fenbevex.android.stormshield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenbevex.android.stormshield.database.DatabaseOpenHelper;
import com.fenbevex.android.stormshield.domains.SavedLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startBuildsDependenciesWithTheDatabase() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.get());

        SQLiteDatabase database = new DatabaseOpenHelper(app).getReadableDatabase();
        List<String> tables = new ArrayList<>();
        // sqlite_master lists each table in the database file. containsAll lets extra tables, such
        // as Android's own metadata table, pass.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        assertTrue(tables.toString(), tables.containsAll(List.of("saved_location", "provider", "current_location_updates")));

        // blockingAwait and blockingGet wait for the Rx work, so the assertions see the row. The
        // count of 1 assumes the database starts with no saved locations.
        app.dependencies.savedLocationsManager()
                .insertSavedLocation("Home", 35.47, -97.52, "Oklahoma City", "OK", "73102", false)
                .blockingAwait();
        List<SavedLocation> saved = app.dependencies.savedLocationsManager().loadSavedLocations().blockingGet();
        assertEquals(1, saved.size());
        assertEquals("Home", saved.get(0).title());
        assertEquals("73102", saved.get(0).zip());
    }
}
