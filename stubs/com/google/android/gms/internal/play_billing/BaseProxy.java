/*
 * Stand-in for Google Play Billing's binder proxy base: the remote binder and its interface
 * descriptor, and a request parcel that starts with that descriptor.
 */
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;
import android.os.Parcel;

public class BaseProxy {
    public final IBinder remote;
    private final String descriptor;

    public BaseProxy(IBinder binder, String descriptor) {
        this.remote = binder;
        this.descriptor = descriptor;
    }

    public final Parcel obtainAndWriteInterfaceToken() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}
