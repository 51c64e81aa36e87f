/*
 * Stand-in for androidx's ActivityResult: the result code (d) and data intent (c) that an
 * activity answered with, as a Parcelable.
 */
package c;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 implements Parcelable {
    public final int d;
    public final Intent c;

    public a_2(int resultCode, Intent data) {
        this.d = resultCode;
        this.c = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(d);
        dest.writeTypedObject(c, flags);
    }

    public static final Creator<a_2> CREATOR = new Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel in) {
            return new a_2(in.readInt(), in.readTypedObject(Intent.CREATOR));
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };
}
