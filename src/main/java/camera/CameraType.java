package camera;

/**
 * What the camera is opened for: a picture, or a video recording.
 */
public enum CameraType {
    PICTURE,
    RECORD
}
