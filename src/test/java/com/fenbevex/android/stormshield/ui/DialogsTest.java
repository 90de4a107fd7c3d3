/*
 * Checks under Robolectric that both permission dialogs from Dialogs send the user to this app's
 * system settings page from one button and start nothing from the other. It also checks that
 * ProgressDialog shows its text once shown and updates that text afterwards. Each step idles the
 * main looper before reading what was started, because button clicks and fragment work are posted
 * there.
 */
package com.fenbevex.android.stormshield.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenbevex.android.stormshield.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own activity, built and
     * taken through setup. The activity hosts the dialogs and records the activities they start.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Presses the other button first and asserts that nothing was started. It then shows the
     * dialog again and presses the settings button; the second show is needed because a button
     * click dismisses an AlertDialog. Both button arguments are DialogInterface button constants.
     */
    private void assertOpensAppSettings(AlertDialog dialog, int settingsButton, int otherButton) {
        dialog.show();
        dialog.getButton(otherButton).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.show();
        dialog.getButton(settingsButton).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent must target the application details screen, with this package in package: URI
        // form.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.fenbevex.android.stormshield", intent.getDataString());
    }

    @Test
    public void permissionDialogsSendTheUserToTheAppSettings() {
        assertOpensAppSettings(Dialogs.pushPermissionSettingsDialog(activity),
                DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE);
        // For the location rationale the buttons are swapped, so the negative button is the one
        // that opens settings.
        assertOpensAppSettings(Dialogs.locationServicesRationaleDialog(activity),
                DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void progressDialogShowsItsText() {
        ProgressDialog dialog = new ProgressDialog();
        dialog.setProgressText("Saving");
        dialog.show(activity.getSupportFragmentManager(), "progress");
        shadowOf(getMainLooper()).idle();
        assertEquals("Saving", ((TextView) dialog.getView().findViewById(R.id.progress_text)).getText().toString());

        // There is no looper idle here, so the view that already exists must change at once.
        dialog.setProgressText("Done");
        assertEquals("Done", ((TextView) dialog.getView().findViewById(R.id.progress_text)).getText().toString());
    }
}
