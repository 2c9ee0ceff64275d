/*
 * Exposes color resource ids as static int fields, so other code can take color ids from this
 * class. There are two groups: fields named by a hex number hold fixed literals, and the rest copy
 * an R.color id when the class is first loaded. The fields are static and shared, so a value
 * assigned at run time is what every later reader of that field gets.
 */
package app.resources;

import com.welvalia.welvalia.R;

/**
 * Each value is the hex in its field name written as decimal, e.g. 0x7f060019 = 2131099673. Keep
 * name and value in step. Fields are not final, so none can label a switch case.
 */
public final class ColorRes {
  /**
   * The numbered fields are literals: they keep their value even when R.color is regenerated with
   * different ids.
   */
  public static int color_7f060019 = 2131099673;

  public static int color_7f06001e = 2131099678;

  public static int color_7f060021 = 2131099681;

  public static int color_7f060022 = 2131099682;

  public static int color_7f060048 = 2131099720;

  public static int color_7f06004b = 2131099723;

  public static int color_7f06004c = 2131099724;

  public static int color_7f06004d = 2131099725;

  public static int color_7f060050 = 2131099728;

  public static int color_7f060052 = 2131099730;

  public static int color_7f060053 = 2131099731;

  public static int color_7f060054 = 2131099732;

  public static int color_7f06011c = 2131099932;

  public static int color_7f060120 = 2131099936;

  public static int color_7f060187 = 2131100039;

  public static int color_7f060196 = 2131100054;

  public static int color_7f060197 = 2131100055;

  public static int color_7f06019a = 2131100058;

  /**
   * From here on, each value is taken from R.color when the class loads. These fields therefore
   * always match the resource table of the build they ship in.
   */
  public static int COLOR_PIN_ACTIVE = R.color.color_pin_active;

  public static int COLOR_PIN_ERROR = R.color.color_pin_error;

  public static int COLOR_PIN_IDLE = R.color.color_pin_idle;

  public static int COLOR_STATUS_3 = R.color.color_status_3;

  public static int COLOR_STATUS_4 = R.color.color_status_4;

  public static int COLOR_STATUS_5 = R.color.color_status_5;

  public static int COLOR_STATUS_6 = R.color.color_status_6;

  public static int answerColor = R.color.answer_color;

  public static int callText = R.color.call_text;

  public static int colorNormal = R.color.color_normal;

  public static int colorUrgent = R.color.color_urgent;

  public static int declineColor = R.color.decline_color;

  public static int discount_price = R.color.discount_price;

  public static int inputError = R.color.input_error;

  public static int inputText = R.color.input_text;

  public static int lightGray = R.color.light_gray;

  public static int lowDaysLeft = R.color.low_days_left;

  public static int missedCallText = R.color.missed_call_text;

  public static int normalDaysLeft = R.color.normal_days_left;

  public static int notification_error = R.color.notification_error;

  public static int notification_info = R.color.notification_info;

  public static int orange = R.color.orange;

  public static int page_margin = R.color.page_margin;

  public static int payment_active_text = R.color.payment_active_text;

  public static int payment_inactive_text = R.color.payment_inactive_text;

  public static int refreshColor = R.color.refresh_color;

  public static int regular = R.color.regular;

  public static int regular_price = R.color.regular_price;

  public static int rowDisabled = R.color.row_disabled;

  public static int rowEnabled = R.color.row_enabled;

  public static int tab_selected = R.color.tab_selected;

  public static int tab_unselected = R.color.tab_unselected;

  public static int warning = R.color.warning;
}
