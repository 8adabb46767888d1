/*
 * Static holder for one hook that takes a FileUploader upload callback; its body performs no
 * action.
 */
package files.upload;

public abstract class UploadUtil {

    public static void attach(FileUploader.UploadCallback callback) {

    }

}
