/*
 * Client-side proxy for zze that turns each call into a Parcel transaction over the IBinder passed
 * in. The constructor gives the superclass the binder and an interface descriptor. Every method
 * gets a request parcel from obtainAndWriteInterfaceToken and sends it with
 * transactAndReadException. getId uses code 1, zzb uses code 2 and zzc uses code 6. Each method
 * recycles its reply after reading the result.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    zzg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(1, data);
        String readString = reply.readString();
        // The string is taken before the reply is recycled, because a recycled Parcel must not be
        // read again.
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean zzb(boolean z) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        zzc.zza(parcel, true);
        parcel = transactAndReadException(2, parcel);
        boolean result = zzc.zza(parcel);
        parcel.recycle();
        return result;
    }

    @Override
    public final boolean zzc() throws RemoteException {
        Parcel reply = obtainAndWriteInterfaceToken();
        reply = transactAndReadException(6, reply);
        // Same order here and in zzb(boolean): take the result first, then recycle the reply.
        boolean result = zzc.zza(reply);
        reply.recycle();
        return result;
    }
}
