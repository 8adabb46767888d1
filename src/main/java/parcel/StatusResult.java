/*
 * Contract for results that expose a non-null Status.
 */
package parcel;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public interface StatusResult {

    @NonNull
    Status getStatus();

}
