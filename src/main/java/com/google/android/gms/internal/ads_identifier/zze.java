/*
 * Declares a binder interface whose three calls may each throw RemoteException.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    boolean zzb(boolean z) throws RemoteException;

    boolean zzc() throws RemoteException;

    String getId() throws RemoteException;
}
