/*
 * Checks the Beta kit on its own: its fixed id and version, that start-up returns true and logs
 * under the tag Beta, and that its identifier map is empty and rejects writes.
 */
package com.crashlytics.android.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.fabric.sdk.android.services.common.IdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * Does the part of Fabric, the host that loads the kit: creates it and calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class BetaKitTest {

    @Test
    public void theKitNamesItselfInitialisesAndHoldsNoIdentifiers() {
        Beta kit = new Beta();

        assertEquals("com.crashlytics.sdk.android:beta", kit.getIdentifier());
        assertEquals("1.2.10.27", kit.getVersion());
        assertTrue(kit.doInBackground());
        // ShadowLog records android.util.Log calls, which the Fabric logger forwards to; get(0) is
        // the first line logged under this tag.
        assertEquals("Beta kit initializing...", ShadowLog.getLogsForTag("Beta").get(0).msg);
        Map<IdManager.DeviceIdentifierType, String> identifiers = kit.getDeviceIdentifiers();
        assertTrue(identifiers.isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> identifiers.put(null, "id"));
    }
}
