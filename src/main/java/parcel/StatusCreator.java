/*
 * Rebuilds a Status from a header-delimited parcel by reading fields in any order. Field 1 is the
 * int code, 2 the message string, 3 a PendingIntent, 4 a ConnectionResult, and 1000 the int
 * version. Unknown ids are skipped, and absent fields stay 0 or null. After the loop, checkEnd
 * confirms the read stopped at the end offset given by the header.
 */
package parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import parcelreader.ParcelReader;

public final class StatusCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int code = 0;
    int end = ParcelReader.readHeader(parcel);
    int version = 0;
    String message = null;
    PendingIntent pendingIntent = null;
    ConnectionResult connectionResult = null;
    // If a field id repeats, the later value overwrites the earlier one.
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readFieldHeader(parcel);
      int fieldId = ParcelReader.getFieldId(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            if (fieldId != 4) {
              if (fieldId != 1000) {
                ParcelReader.skipField(parcel, header);
              } else {
                version = ParcelReader.readInt(parcel, header);
              }
            } else {
              // The nested object is rebuilt with its own CREATOR.
              connectionResult = (ConnectionResult) ParcelReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
            }
          } else {
            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
          }
        } else {
          message = ParcelReader.readString(parcel, header);
        }
      } else {
        code = ParcelReader.readInt(parcel, header);
      }
    }
    ParcelReader.checkEnd(parcel, end);
    return new Status(version, code, message, pendingIntent, connectionResult);
  }

  @Override
  public final Object[] newArray(int size) {
    return new Status[size];
  }
}
