package host;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.lang.reflect.InaccessibleObjectException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * The start's device closes a file that a content provider opened (the app's file provider) as Robolectric does,
 * except that its last step, moving java.io.FileDescriptor's private field, can't run: this JVM keeps java.io
 * closed (opening it breaks PdfRenderer under Robolectric). The file itself is closed before that step.
 */
@Implements(ParcelFileDescriptor.class)
public class DeviceParcelFileDescriptor extends ShadowParcelFileDescriptor {

    @Implementation
    @Override
    protected void close() throws IOException {
        try {
            super.close();
        } catch (InaccessibleObjectException closedAlready) {
            // the file is closed; only Robolectric's move of the descriptor's field is left out
        }
    }
}
