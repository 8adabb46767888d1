/*
 * Integer view ids, held as static fields. CustomCaptureActivity.onCreate looks up back,
 * use_message, open_photo and dbv_custom. Others name crop view parts and options such as
 * centerCrop, oval and rectangle, and dialog parts such as title, message, yes and no. Fields are
 * sorted by name with uppercase names first, and the ids ascend in that same order.
 */
package com.selveno.tools;

public final class R$id {
    public static int CropOverlayView = 2131296261;
    public static int CropProgressBar = 2131296262;
    public static int ImageView_image = 2131296267;
    public static int back = 2131296521;
    public static int button_line = 2131296652;
    public static int cancel = 2131296668;
    public static int center = 2131296733;
    public static int centerCrop = 2131296734;
    public static int centerInside = 2131296735;
    public static int center_line = 2131296740;
    public static int confirm = 2131296897;
    public static int cropImageView = 2131296949;
    public static int dbv_custom = 2131296990;
    public static int fitCenter = 2131297169;
    public static int message = 2131297779;
    public static int no = 2131297934;
    public static int off = 2131297977;
    public static int on = 2131297979;
    public static int onTouch = 2131297981;
    public static int open_photo = 2131297984;
    public static int oval = 2131298016;
    public static int rectangle = 2131298275;
    public static int rotate_left = 2131298381;
    public static int rotate_right = 2131298382;
    public static int save = 2131298428;
    public static int title = 2131298790;
    public static int use_message = 2131299014;
    public static int vert_line = 2131299049;
    public static int view_dialog = 2131299077;
    public static int yes = 2131299145;

    private R$id() {
    }
}
