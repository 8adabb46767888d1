/*
 * Rebuilds a Scope from a header-delimited parcel. Field 1 is read as an int version and field 2
 * as a string, and unknown fields are skipped, so field order does not matter.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import parcelreader.ParcelReader;

public final class ScopeCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);
    String value = null;
    int version = 0;
    // Reads fields until the end offset taken from the header. A missing field keeps its default
    // (0 or null).
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readFieldHeader(parcel);
      int fieldId = ParcelReader.getFieldId(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          ParcelReader.skipField(parcel, header);
        } else {
          value = ParcelReader.readString(parcel, header);
        }
      } else {
        version = ParcelReader.readInt(parcel, header);
      }
    }
    // Checks that reading stopped exactly at the end offset.
    ParcelReader.checkEnd(parcel, end);
    return new Scope(version, value);
  }

  @Override
  public final Object[] newArray(int size) {
    return new Scope[size];
  }
}
