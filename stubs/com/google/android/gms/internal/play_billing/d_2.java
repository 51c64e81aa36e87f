/*
 * Stand-in for Google Play Billing's binder proxy base: the remote binder (a) and its interface
 * descriptor, and a() for a request parcel that starts with that descriptor.
 */
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;
import android.os.Parcel;

public class d_2 {
    public final IBinder a;
    private final String descriptor;

    public d_2(IBinder binder, String descriptor) {
        this.a = binder;
        this.descriptor = descriptor;
    }

    public final Parcel a() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}
