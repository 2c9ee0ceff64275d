/*
 * Copies string resource ids from R.string into static int fields when the class first loads. Each
 * field then holds the id that R.string had in the same build. Assigning a new value to a field
 * changes only the copy kept here, not R.string itself or any other field.
 */
package app.resources;

import com.welvalia.welvalia.R;

/**
 * String resource ids, read at run time (fields are not final).
 */
public final class StringRes {
  public static int affiliateButton = R.string.affiliate_button;

  public static int bankTitle = R.string.bank_title;

  public static int callPermissionRequired = R.string.call_permission_required;

  public static int cardTitle = R.string.card_title;

  public static int coingateTitle = R.string.coingate_title;

  public static int defaultButton = R.string.default_button;

  public static int discountPercent = R.string.discount_percent;

  public static int discountPercentFormat = R.string.discount_percent_format;

  public static int euiccDisabled = R.string.euicc_disabled;

  public static int euiccNotSupported = R.string.euicc_not_supported;

  public static int finalPriceFormat = R.string.final_price_format;

  public static int formError = R.string.form_error;

  /**
   * The labelTypeN ids come in pairs with a matching Selected id; labelType6 is the only one
   * without a Selected partner.
   */
  public static int labelType1 = R.string.label_type1;

  public static int labelType1Selected = R.string.label_type1_selected;

  public static int labelType3 = R.string.label_type3;

  public static int labelType3Selected = R.string.label_type3_selected;

  public static int labelType5 = R.string.label_type5;

  public static int labelType5Selected = R.string.label_type5_selected;

  public static int labelType6 = R.string.label_type6;

  /**
   * Each language entry is its own id, with the suffix kept exactly as it is named in R.string.
   */
  public static int language_de = R.string.language_de;

  public static int language_ee = R.string.language_ee;

  public static int language_en = R.string.language_en;

  public static int language_lt = R.string.language_lt;

  public static int language_lv = R.string.language_lv;

  public static int language_pl = R.string.language_pl;

  public static int language_ro = R.string.language_ro;

  public static int language_ru = R.string.language_ru;

  public static int language_ua = R.string.language_ua;

  public static int limitedAccountMessage = R.string.limited_account_message;

  public static int minutesLeft = R.string.minutes_left;

  public static int paymentFailed = R.string.payment_failed;

  public static int paypalTitle = R.string.paypal_title;

  public static int pendingCallsLabel = R.string.pending_calls_label;

  public static int plainPriceFormat = R.string.plain_price_format;

  public static int recentCallsLabel = R.string.recent_calls_label;
}
