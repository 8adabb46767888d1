/*
 * Maps view names to the integer ids that view lookups such as findViewById take. The values rise
 * in the same order as the names sort alphabetically, and no two are equal. The private
 * constructor prevents instances.
 */
package com.selveno.bdrobot;

public final class R$id {
  private R$id() {
  }

  /**
   * ai_head and ai_head_anim are separate ids, so a layout can hold both views and each one is
   * found on its own.
   */
  public static int ai_head = 2131296398;

  public static int ai_head_anim = 2131296399;

  public static int anim = 2131296430;

  public static int answer_content = 2131296433;

  public static int answer_head = 2131296434;

  public static int answer_name = 2131296435;

  public static int answer_view = 2131296436;

  public static int bolder = 2131296584;

  public static int business_ai_pic = 2131296648;

  public static int buttons = 2131296657;

  public static int change_robot = 2131296751;

  public static int close = 2131296828;

  public static int container = 2131296900;

  public static int content = 2131296903;

  public static int content_scroll = 2131296912;

  public static int copy = 2131296928;

  public static int date = 2131296976;

  public static int drag_view = 2131297065;

  public static int float_image = 2131297183;

  public static int float_view = 2131297186;

  public static int function_view = 2131297238;

  public static int icon = 2131297346;

  public static int keybroad = 2131297490;

  public static int layout = 2131297492;

  public static int line = 2131297516;

  public static int page_back = 2131298025;

  public static int page_container = 2131298026;

  public static int pic = 2131298068;

  public static int policy_ai_pic = 2131298117;

  public static int policy_question_refresh = 2131298118;

  public static int press_to_speak = 2131298153;

  public static int pressing_image = 2131298155;

  public static int question_content = 2131298243;

  public static int question_edit = 2131298244;

  public static int question_head = 2131298245;

  public static int question_name = 2131298246;

  public static int question_view = 2131298247;

  public static int read = 2131298255;

  public static int refresh = 2131298281;

  public static int robot_hello = 2131298370;

  public static int robot_name_pic = 2131298371;

  public static int robot_preview = 2131298372;

  public static int robot_preview_anim = 2131298373;

  public static int robot_selector = 2131298374;

  public static int robot_voice = 2131298375;

  /**
   * Each sample entry has its own ids, distinct from its text and title ids, so the container and
   * its parts are looked up separately.
   */
  public static int sample1 = 2131298420;

  public static int sample1_text = 2131298421;

  public static int sample1_title = 2131298422;

  public static int sample2 = 2131298423;

  public static int sample2_text = 2131298424;

  public static int sample2_title = 2131298425;

  public static int sample3 = 2131298426;

  public static int sample3_text = 2131298427;

  public static int scroll = 2131298460;

  public static int select_btn = 2131298512;

  public static int send_text = 2131298539;

  public static int send_text_view = 2131298540;

  public static int send_view = 2131298541;

  public static int send_voice_view = 2131298542;

  public static int temp = 2131298737;

  /**
   * text and title are generic names. If one view tree holds several views with the same id,
   * findViewById returns only the first one it finds, so search from the closest parent.
   */
  public static int text = 2131298739;

  public static int tip_text = 2131298789;

  public static int title = 2131298790;

  public static int voice = 2131299103;

  public static int weather = 2131299115;

  public static int weather_view = 2131299117;
}
