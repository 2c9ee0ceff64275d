/*
 * Collects drawable ids as public, non-final static ints. A run of fields comes first, each
 * holding the decimal value of the hex in its name. Named fields follow, copied from R.drawable
 * when the class is first initialized. Since nothing is final, the values are read at run time,
 * any code can overwrite them, and none can serve as a switch case label.
 */
package app.resources;

import com.welvalia.welvalia.R;

public final class DrawableRes {
  /**
   * 0x7f080000 is 2131230720 and 0x1da is 474, so drawable_7f0801da holds 2131230720 + 474 =
   * 2131231194. Derive new hex-named entries the same way, using this base and not the bases of
   * the id or layout tables.
   */
  public static int drawable_7f0801da = 2131231194;

  public static int drawable_7f0801db = 2131231195;

  public static int drawable_7f0801e6 = 2131231206;

  public static int drawable_7f0801ed = 2131231213;

  public static int drawable_7f0801ee = 2131231214;

  public static int drawable_7f0801ef = 2131231215;

  public static int drawable_7f0801f0 = 2131231216;

  public static int drawable_7f080203 = 2131231235;

  public static int drawable_7f080205 = 2131231237;

  public static int drawable_7f080206 = 2131231238;

  public static int drawable_7f08020c = 2131231244;

  public static int drawable_7f08020e = 2131231246;

  public static int drawable_7f080211 = 2131231249;

  public static int drawable_7f080215 = 2131231253;

  public static int drawable_7f080216 = 2131231254;

  public static int drawable_7f080217 = 2131231255;

  public static int drawable_7f080221 = 2131231265;

  public static int drawable_7f080229 = 2131231273;

  public static int drawable_7f08022a = 2131231274;

  public static int drawable_7f08022b = 2131231275;

  public static int drawable_7f08022c = 2131231276;

  public static int drawable_7f08024f = 2131231311;

  public static int drawable_7f080251 = 2131231313;

  public static int drawable_7f0802b4 = 2131231412;

  public static int drawable_7f0802c7 = 2131231431;

  public static int drawable_7f0802ca = 2131231434;

  /**
   * The run is not in numeric order. This entry, 0x83 = 131 above the base (2131230851), comes
   * after 0x2ca (2131231434), so code that scans these fields must not assume ascending values.
   */
  public static int drawable_7f080083 = 2131230851;

  /**
   * 0x304 is 772, giving 2131231492, the largest value in the run; 0x083 is the smallest.
   */
  public static int drawable_7f080304 = 2131231492;

  public static int drawable_7f080097 = 2131230871;

  public static int drawable_7f080106 = 2131230982;

  public static int drawable_7f08010d = 2131230989;

  public static int drawable_7f08010e = 2131230990;

  public static int drawable_7f080116 = 2131230998;

  public static int drawable_7f08016c = 2131231084;

  public static int drawable_7f080186 = 2131231110;

  public static int drawable_7f080187 = 2131231111;

  public static int drawable_7f080189 = 2131231113;

  public static int drawable_7f08018e = 2131231118;

  public static int drawable_7f080191 = 2131231121;

  public static int drawable_7f0801a3 = 2131231139;

  public static int drawable_7f0801a4 = 2131231140;

  public static int drawable_7f0801a7 = 2131231143;

  public static int drawable_7f0801a8 = 2131231144;

  public static int drawable_7f0801a9 = 2131231145;

  public static int drawable_7f0801b3 = 2131231155;

  public static int drawable_7f0801b4 = 2131231156;

  public static int drawable_7f0801b5 = 2131231157;

  public static int drawable_7f0801bf = 2131231167;

  public static int drawable_7f0801c2 = 2131231170;

  public static int drawable_7f0801c6 = 2131231174;

  public static int drawable_7f0801c7 = 2131231175;

  public static int drawable_7f0801d8 = 2131231192;

  public static int drawable_7f0801d9 = 2131231193;

  /**
   * From here each field copies its R.drawable value once, during class initialization and in
   * declaration order. A later write to one field never reaches another.
   */
  public static int ICON_BACK = R.drawable.icon_back;

  public static int ICON_STATUS_3 = R.drawable.icon_status_3;

  public static int ICON_STATUS_4 = R.drawable.icon_status_4;

  public static int ICON_STATUS_5 = R.drawable.icon_status_5;

  public static int ICON_STATUS_6 = R.drawable.icon_status_6;

  public static int ICON_STATUS_LOW = R.drawable.icon_status_low;

  public static int INPUT_BACKGROUND = R.drawable.input_background;

  public static int INPUT_BACKGROUND_ERROR = R.drawable.input_background_error;

  public static int answerCallIcon = R.drawable.answer_call_icon;

  public static int backgroundNormal = R.drawable.background_normal;

  public static int backgroundUrgent = R.drawable.background_urgent;

  public static int declineCallIcon = R.drawable.decline_call_icon;

  public static int declinedCallBackground = R.drawable.declined_call_background;

  public static int divider = R.drawable.divider;

  public static int favouriteOff = R.drawable.favourite_off;

  public static int favouriteOn = R.drawable.favourite_on;

  /**
   * flagDe to flagUa and flag_de to flag_ua read the same nine R.drawable.flag_* fields, so each
   * pair starts equal. Reassigning one name leaves its twin unchanged.
   */
  public static int flagDe = R.drawable.flag_de;

  public static int flagEe = R.drawable.flag_ee;

  public static int flagEn = R.drawable.flag_en;

  public static int flagLt = R.drawable.flag_lt;

  public static int flagLv = R.drawable.flag_lv;

  public static int flagPl = R.drawable.flag_pl;

  public static int flagRo = R.drawable.flag_ro;

  public static int flagRu = R.drawable.flag_ru;

  public static int flagUa = R.drawable.flag_ua;

  public static int flag_de = R.drawable.flag_de;

  public static int flag_ee = R.drawable.flag_ee;

  public static int flag_en = R.drawable.flag_en;

  public static int flag_lt = R.drawable.flag_lt;

  public static int flag_lv = R.drawable.flag_lv;

  public static int flag_pl = R.drawable.flag_pl;

  public static int flag_ro = R.drawable.flag_ro;

  public static int flag_ru = R.drawable.flag_ru;

  public static int flag_ua = R.drawable.flag_ua;

  /**
   * ic_account, ic_contacts, ic_keypad, ic_more and ic_recents each have a _selected partner read
   * from a separate R field. Nothing here derives one value of a pair from the other.
   */
  public static int ic_account = R.drawable.ic_account;

  public static int ic_account_selected = R.drawable.ic_account_selected;

  public static int ic_contacts = R.drawable.ic_contacts;

  public static int ic_contacts_selected = R.drawable.ic_contacts_selected;

  public static int ic_keypad = R.drawable.ic_keypad;

  public static int ic_keypad_selected = R.drawable.ic_keypad_selected;

  public static int ic_more = R.drawable.ic_more;

  public static int ic_more_selected = R.drawable.ic_more_selected;

  public static int ic_recents = R.drawable.ic_recents;

  public static int ic_recents_selected = R.drawable.ic_recents_selected;

  public static int ic_search_active = R.drawable.ic_search_active;

  public static int ic_search_inactive = R.drawable.ic_search_inactive;

  public static int incomingCallBackground = R.drawable.incoming_call_background;

  public static int incomingCallIcon = R.drawable.incoming_call_icon;

  public static int indicator_selected = R.drawable.indicator_selected;

  public static int indicator_unselected = R.drawable.indicator_unselected;

  public static int lowDaysLeftBackground = R.drawable.low_days_left_background;

  public static int normalDaysLeftBackground = R.drawable.normal_days_left_background;

  public static int ongoingCallIcon = R.drawable.ongoing_call_icon;

  public static int outgoingCallBackground = R.drawable.outgoing_call_background;

  public static int payment_active = R.drawable.payment_active;

  public static int payment_inactive = R.drawable.payment_inactive;

  public static int regularBackground = R.drawable.regular_background;

  public static int warningBackground = R.drawable.warning_background;

  /**
   * The three tutorial images are separate R reads, and nothing here makes their values
   * consecutive. Code that steps through them must name each field.
   */
  public static int tutorial_image_1 = R.drawable.tutorial_image_1;

  public static int tutorial_image_2 = R.drawable.tutorial_image_2;

  public static int tutorial_image_3 = R.drawable.tutorial_image_3;
}
