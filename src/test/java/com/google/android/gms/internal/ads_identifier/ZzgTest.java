/*
 * Wraps a local Binder in the zzg proxy and checks the values the proxy decodes from its replies.
 * The Binder enforces the interface token, writes the no-exception header and answers codes 1, 2
 * and 6, returning false for any other code.
 */
package com.google.android.gms.internal.ads_identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the host's part: a local Binder stands as the advertising-id service that the proxy calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ZzgTest {

    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final Binder service = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws if the proxy wrote another token, so a wrong descriptor
            // fails the call.
            data.enforceInterface(DESCRIPTOR);
            reply.writeNoException();
            switch (code) {
            case 1:
                reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
                return true;
            case 2:
                // answers the boolean it was given
                reply.writeInt(data.readInt());
                return true;
            case 6:
                reply.writeInt(0);
                return true;
            default:
                return false;
            }
        }
    };

    @Test
    public void eachCallReturnsTheServicesAnswer() throws Exception {
        // A local Binder runs onTransact on the calling thread when the proxy transacts.
        zzg proxy = new zzg(service);

        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", proxy.getId());
        assertTrue(proxy.zzb(true));
        assertFalse(proxy.zzc());
    }
}
