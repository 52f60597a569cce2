// Stand-in for the Parcel helper: a boolean crosses the binder as an int, 1 for true.
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

public class zzc {

    public static void a(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean a(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
