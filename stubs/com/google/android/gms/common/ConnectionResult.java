// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (not served as a
// jar): the result code of connecting to Play services, read back from a parcel by its CREATOR.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionResult {
    public final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel parcel) {
            return new ConnectionResult(parcel.readInt());
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };
}
