package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    zzg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String m() throws RemoteException {
        Parcel data = f();
        Parcel reply = a(1, data);
        // Read before recycle(): a recycled Parcel may be reused and must not be read afterwards.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean a(boolean z) throws RemoteException {
        Parcel parcel = f();
        zzc.a(parcel, true);
        parcel = a(2, parcel);
        boolean result = zzc.a(parcel);
        parcel.recycle();
        return result;
    }

    @Override
    public final boolean d() throws RemoteException {
        Parcel reply = f();
        reply = a(6, reply);
        // Same order here and in a(boolean): take the result first, then recycle the reply.
        boolean result = zzc.a(reply);
        reply.recycle();
        return result;
    }
}
