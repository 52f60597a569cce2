package com.crashlytics.android.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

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
        a_2 kit = new a_2();

        assertEquals("com.crashlytics.sdk.android:beta", kit.n());
        assertEquals("1.2.10.27", kit.p());
        assertTrue(kit.i());
        assertEquals("Beta kit initializing...", ShadowLog.getLogsForTag("Beta").get(0).msg);
        Map<c.a.a.a.n.b.s.a_2, String> identifiers = kit.c();
        assertTrue(identifiers.isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> identifiers.put(null, "id"));
    }
}
