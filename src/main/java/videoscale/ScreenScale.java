package videoscale;

/**
 * How a video fills its view: as it is (fitted inside) or cropped to fill it.
 */
public enum ScreenScale {
    DEFAULT, SCALE_CENTER_CROP
}
