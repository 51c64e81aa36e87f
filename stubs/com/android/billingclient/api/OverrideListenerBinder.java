/*
 * Stand-in for Google Play Billing's override listener binder: transaction 1 hands its code to
 * the listener.
 */
package com.android.billingclient.api;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.OverrideResponseListener;

public class OverrideListenerBinder extends Binder {
    public final OverrideResponseListener listener;

    public OverrideListenerBinder(OverrideResponseListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        listener.onResponse(data.readInt());
        return true;
    }
}
