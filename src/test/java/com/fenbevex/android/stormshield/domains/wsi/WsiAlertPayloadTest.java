/*
 * Checks WsiAlertPayload's static tables against the raw resources the app ships, then walks one
 * payload through setLocKey and setSound to pin exact lookups.
 */
package com.fenbevex.android.stormshield.domains.wsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.fenbevex.android.stormshield.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Map;

/** The payload's lookups of a pushed alert: its sound, its text and whether it is lightning. */
@RunWith(RobolectricTestRunner.class)
public class WsiAlertPayloadTest {

    @Test
    public void everyAlertKeyHasATextAndASoundThatTheAppShips() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // For each key, the mp3 name must resolve through getIdentifier to a raw id that SOUNDS
        // also holds. getIdentifier returns 0 for a name with no raw resource.
        for (Map.Entry<String, String> entry : WsiAlertPayload.ALERT_TYPE_TO_SOUND.entrySet()) {
            WsiAlertPayload payload = new WsiAlertPayload();
            payload.setLocKey(entry.getKey());
            assertTrue(entry.getKey(), payload.getAlertText() != null);
            int id = resources.getIdentifier(payload.getMp3(), "raw", RuntimeEnvironment.getApplication().getPackageName());
            assertTrue(entry.getKey(), WsiAlertPayload.SOUNDS.containsValue(id));
        }
        // Reading one byte proves each raw id opens and is not empty, because read() returns -1 at
        // end of stream.
        for (int id : WsiAlertPayload.SOUNDS.values()) {
            try (InputStream sound = resources.openRawResource(id)) {
                assertTrue(sound.read() >= 0);
            }
        }
    }

    @Test
    public void lookupsByKeyAndBySoundFileName() {
        WsiAlertPayload payload = new WsiAlertPayload();
        payload.setLocKey("TO_W");
        // Per the assertions that follow, getAlertText, getMp3 and isLightningAlert follow the
        // locKey, while getSoundFile follows the sound file name.
        payload.setSound("TorWrn.caf");
        assertEquals("Tornado Warning", payload.getAlertText());
        assertEquals("torwrn", payload.getMp3());
        assertEquals(Integer.valueOf(R.raw.torwrn), payload.getSoundFile());
        assertFalse(payload.isLightningAlert());

        // The space is dropped from the name, so "HtWrn 2.caf" maps to htwrn2.
        payload.setSound("HtWrn 2.caf");
        assertEquals(Integer.valueOf(R.raw.htwrn2), payload.getSoundFile());
        // The sound lookup is case-sensitive: lower-case "torwrn.caf" finds nothing, although
        // "TorWrn.caf" did.
        payload.setSound("torwrn.caf");
        assertNull(payload.getSoundFile());

        payload.setLocKey("LG_D");
        assertTrue(payload.isLightningAlert());
        assertEquals("Lightning Alert", payload.getAlertText());
        assertEquals("ltng", payload.getMp3());
        payload.setLocKey("XX_W");
        assertNull(payload.getAlertText());
        assertFalse(payload.isLightningAlert());
    }
}
