/*
 * Holds integer ids for the crop view's custom attributes, one public static field per attribute.
 * They cover aspect ratio, border and corner styling, guidelines, crop size limits, zoom, touch
 * behaviour and display options. The values run consecutively in the same order as the fields.
 * R$styleable.CropImageView lists exactly these values in that order, so each attribute's position
 * there matches its position here. The private constructor means the class is only read through
 * its static fields.
 */
package com.selveno.tools;

public final class R$attr {
    public static int cropAspectRatioX = 2130969012;
    public static int cropAspectRatioY = 2130969013;
    public static int cropAutoZoomEnabled = 2130969014;
    public static int cropBackgroundColor = 2130969015;
    public static int cropBorderCornerColor = 2130969016;
    public static int cropBorderCornerLength = 2130969017;
    public static int cropBorderCornerOffset = 2130969018;
    public static int cropBorderCornerThickness = 2130969019;
    public static int cropBorderLineColor = 2130969020;
    public static int cropBorderLineThickness = 2130969021;
    public static int cropFixAspectRatio = 2130969022;
    public static int cropFlipHorizontally = 2130969023;
    public static int cropFlipVertically = 2130969024;
    public static int cropGuidelines = 2130969025;
    public static int cropGuidelinesColor = 2130969026;
    public static int cropGuidelinesThickness = 2130969027;
    public static int cropInitialCropWindowPaddingRatio = 2130969028;
    public static int cropMaxCropResultHeightPX = 2130969029;
    public static int cropMaxCropResultWidthPX = 2130969030;
    public static int cropMaxZoom = 2130969031;
    public static int cropMinCropResultHeightPX = 2130969032;
    public static int cropMinCropResultWidthPX = 2130969033;
    public static int cropMinCropWindowHeight = 2130969034;
    public static int cropMinCropWindowWidth = 2130969035;
    public static int cropMultiTouchEnabled = 2130969036;
    public static int cropSaveBitmapToInstanceState = 2130969037;
    public static int cropScaleType = 2130969038;
    public static int cropShape = 2130969039;
    public static int cropShowCropOverlay = 2130969040;
    public static int cropShowProgressBar = 2130969041;
    public static int cropSnapRadius = 2130969042;
    public static int cropTouchRadius = 2130969043;

    private R$attr() {
    }
}
