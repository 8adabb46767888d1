// Stand-in for Google Play services' ConnectionResult: the outcome of connecting to a Google API,
// its status code, the PendingIntent that can resolve it and a message. Written to and read from
// parcels in that order.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionResult implements Parcelable {
    private final int statusCode;
    private final PendingIntent resolution;
    private final String message;

    public ConnectionResult(int statusCode, PendingIntent resolution, String message) {
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }

    public static final Creator<ConnectionResult> CREATOR = new Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel in) {
            int statusCode = in.readInt();
            PendingIntent resolution = in.readParcelable(PendingIntent.class.getClassLoader(), PendingIntent.class);
            return new ConnectionResult(statusCode, resolution, in.readString());
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(statusCode);
        out.writeParcelable(resolution, flags);
        out.writeString(message);
    }
}
