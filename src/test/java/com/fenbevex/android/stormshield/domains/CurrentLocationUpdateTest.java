/*
 * Checks that CurrentLocationUpdate equality and hashCode ignore the city's letter case and the
 * last constructor argument, accept null state and zip, and still tell different cities apart.
 */
package com.fenbevex.android.stormshield.domains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CurrentLocationUpdateTest {

    @Test
    public void updatesWithMissingAddressPartsHashAndEqualTheirCopies() {
        CurrentLocationUpdate update = new CurrentLocationUpdate(-1, 35.22, -97.44, "Norman", null, null, 1L);
        CurrentLocationUpdate copy = new CurrentLocationUpdate(-1, 35.22, -97.44, "NORMAN", null, null, 2L);

        assertEquals(update, update);
        assertEquals(update, copy);
        assertEquals(update.hashCode(), copy.hashCode());
        assertNotEquals(update, new CurrentLocationUpdate(-1, 35.22, -97.44, "Moore", null, null, 1L));
    }
}
