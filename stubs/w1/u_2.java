/*
 * Stand-in for Google Play Billing's override listener binder: transaction 1 hands its code to
 * the listener.
 */
package w1;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.e4_2;

public class u_2 extends Binder {
    public final e4_2 a;

    public u_2(e4_2 listener) {
        this.a = listener;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        a.a(data.readInt());
        return true;
    }
}
