/*
 * Holds Android resource ids as public static int fields for other code to pass wherever a
 * resource id is expected. The first group holds literal numbers. The second copies R.string ids
 * when the class initializes. No field reads another, so their order has no effect. None is final,
 * so they are not compile-time constants: they cannot be switch case labels, and any code can
 * reassign them.
 */
package app.resources;

import com.welvalia.welvalia.R;

public final class ResourceIds {
    /**
     * Fields in this group hold literal values, not references to R, so they stay exactly as
     * written whatever the generated R holds.
     */
    public static int res_7f120057 = 2131886167;

    public static int res_7f1200db = 2131886299;

    public static int res_7f120167 = 2131886439;

    public static int res_7f1201f1 = 2131886577;

    public static int res_7f12005c = 2131886172;

    public static int res_7f1200de = 2131886302;

    public static int res_7f120169 = 2131886441;

    public static int res_7f1201f2 = 2131886578;

    public static int res_7f12005e = 2131886174;

    public static int res_7f1200e0 = 2131886304;

    public static int res_7f12016a = 2131886442;

    public static int res_7f1201f3 = 2131886579;

    public static int res_7f12005f = 2131886175;

    public static int res_7f1200e8 = 2131886312;

    public static int res_7f12016b = 2131886443;

    public static int res_7f1201f5 = 2131886581;

    public static int res_7f120060 = 2131886176;

    public static int res_7f1200e9 = 2131886313;

    public static int res_7f12016c = 2131886444;

    public static int res_7f1201f7 = 2131886583;

    public static int res_7f120061 = 2131886177;

    public static int res_7f1200ee = 2131886318;

    public static int res_7f120171 = 2131886449;

    public static int res_7f1201f8 = 2131886584;

    public static int res_7f120062 = 2131886178;

    public static int res_7f1200f0 = 2131886320;

    public static int res_7f120173 = 2131886451;

    public static int res_7f1201f9 = 2131886585;

    public static int res_7f120066 = 2131886182;

    public static int res_7f1200f1 = 2131886321;

    public static int res_7f120174 = 2131886452;

    public static int res_7f1201fc = 2131886588;

    public static int res_7f120067 = 2131886183;

    public static int res_7f1200fa = 2131886330;

    public static int res_7f120175 = 2131886453;

    public static int res_7f120200 = 2131886592;

    public static int res_7f120068 = 2131886184;

    public static int res_7f120103 = 2131886339;

    public static int res_7f12017a = 2131886458;

    public static int res_7f120201 = 2131886593;

    public static int res_7f120069 = 2131886185;

    public static int res_7f12010c = 2131886348;

    public static int res_7f12017b = 2131886459;

    public static int res_7f120202 = 2131886594;

    public static int res_7f12006a = 2131886186;

    public static int res_7f12010d = 2131886349;

    public static int res_7f12017d = 2131886461;

    public static int res_7f120203 = 2131886595;

    public static int res_7f12006d = 2131886189;

    public static int res_7f12010e = 2131886350;

    public static int res_7f12017f = 2131886463;

    public static int res_7f120204 = 2131886596;

    public static int res_7f12006f = 2131886191;

    public static int res_7f12010f = 2131886351;

    public static int res_7f120182 = 2131886466;

    public static int res_7f120207 = 2131886599;

    public static int res_7f120072 = 2131886194;

    public static int res_7f120110 = 2131886352;

    public static int res_7f120183 = 2131886467;

    public static int res_7f120208 = 2131886600;

    public static int res_7f120074 = 2131886196;

    public static int res_7f120111 = 2131886353;

    public static int res_7f120187 = 2131886471;

    public static int res_7f120209 = 2131886601;

    public static int res_7f120077 = 2131886199;

    public static int res_7f120112 = 2131886354;

    public static int res_7f120188 = 2131886472;

    public static int res_7f12020a = 2131886602;

    public static int res_7f120078 = 2131886200;

    public static int res_7f120113 = 2131886355;

    public static int res_7f120196 = 2131886486;

    public static int res_7f120213 = 2131886611;

    public static int res_7f12007e = 2131886206;

    public static int res_7f120114 = 2131886356;

    public static int res_7f120197 = 2131886487;

    public static int res_7f120218 = 2131886616;

    public static int res_7f12007f = 2131886207;

    public static int res_7f120115 = 2131886357;

    public static int res_7f12019e = 2131886494;

    public static int res_7f120219 = 2131886617;

    public static int res_7f120082 = 2131886210;

    public static int res_7f120116 = 2131886358;

    public static int res_7f1201a0 = 2131886496;

    public static int res_7f12021a = 2131886618;

    public static int res_7f120087 = 2131886215;

    public static int res_7f120117 = 2131886359;

    public static int res_7f1201a1 = 2131886497;

    public static int res_7f12021b = 2131886619;

    public static int res_7f120089 = 2131886217;

    public static int res_7f12011f = 2131886367;

    public static int res_7f1201a3 = 2131886499;

    public static int res_7f120222 = 2131886626;

    public static int res_7f12008a = 2131886218;

    public static int res_7f120120 = 2131886368;

    public static int res_7f1201a8 = 2131886504;

    public static int res_7f12023f = 2131886655;

    public static int res_7f12008f = 2131886223;

    public static int res_7f120121 = 2131886369;

    public static int res_7f1201a9 = 2131886505;

    public static int res_7f120342 = 2131886914;

    public static int res_7f120094 = 2131886228;

    public static int res_7f120122 = 2131886370;

    public static int res_7f1201ab = 2131886507;

    public static int res_7f120347 = 2131886919;

    public static int res_7f120001 = 2131886081;

    public static int res_7f120095 = 2131886229;

    public static int res_7f120123 = 2131886371;

    public static int res_7f1201ae = 2131886510;

    public static int res_7f120349 = 2131886921;

    public static int res_7f120004 = 2131886084;

    public static int res_7f120097 = 2131886231;

    public static int res_7f120128 = 2131886376;

    public static int res_7f1201b5 = 2131886517;

    public static int res_7f1203a1 = 2131887009;

    public static int res_7f120008 = 2131886088;

    public static int res_7f120098 = 2131886232;

    public static int res_7f12012a = 2131886378;

    public static int res_7f1201b6 = 2131886518;

    public static int res_7f12000a = 2131886090;

    public static int res_7f120099 = 2131886233;

    public static int res_7f12012b = 2131886379;

    public static int res_7f1201b7 = 2131886519;

    public static int res_7f12000e = 2131886094;

    public static int res_7f12009b = 2131886235;

    public static int res_7f120131 = 2131886385;

    public static int res_7f1201bb = 2131886523;

    public static int res_7f12000f = 2131886095;

    public static int res_7f12009c = 2131886236;

    public static int res_7f120134 = 2131886388;

    public static int res_7f1201bc = 2131886524;

    public static int res_7f120010 = 2131886096;

    public static int res_7f12009d = 2131886237;

    public static int res_7f120135 = 2131886389;

    public static int res_7f1201bf = 2131886527;

    public static int res_7f120018 = 2131886104;

    public static int res_7f12009e = 2131886238;

    public static int res_7f120136 = 2131886390;

    public static int res_7f1201c2 = 2131886530;

    public static int res_7f120019 = 2131886105;

    public static int res_7f12009f = 2131886239;

    public static int res_7f120137 = 2131886391;

    public static int res_7f1201ca = 2131886538;

    public static int res_7f12001f = 2131886111;

    public static int res_7f1200a0 = 2131886240;

    public static int res_7f12013a = 2131886394;

    public static int res_7f1201cc = 2131886540;

    public static int res_7f120020 = 2131886112;

    public static int res_7f1200a1 = 2131886241;

    public static int res_7f12013b = 2131886395;

    public static int res_7f1201d3 = 2131886547;

    public static int res_7f120026 = 2131886118;

    public static int res_7f1200a7 = 2131886247;

    public static int res_7f12013c = 2131886396;

    public static int res_7f1201d4 = 2131886548;

    public static int res_7f12002e = 2131886126;

    public static int res_7f1200aa = 2131886250;

    public static int res_7f120142 = 2131886402;

    public static int res_7f1201d5 = 2131886549;

    public static int res_7f120031 = 2131886129;

    public static int res_7f1200ac = 2131886252;

    public static int res_7f120143 = 2131886403;

    public static int res_7f1201d6 = 2131886550;

    public static int res_7f120033 = 2131886131;

    public static int res_7f1200b0 = 2131886256;

    public static int res_7f120144 = 2131886404;

    public static int res_7f1201d7 = 2131886551;

    public static int res_7f120036 = 2131886134;

    public static int res_7f1200b2 = 2131886258;

    public static int res_7f120145 = 2131886405;

    public static int res_7f1201d9 = 2131886553;

    public static int res_7f120039 = 2131886137;

    public static int res_7f1200b4 = 2131886260;

    public static int res_7f12014d = 2131886413;

    public static int res_7f1201db = 2131886555;

    public static int res_7f12003a = 2131886138;

    public static int res_7f1200b6 = 2131886262;

    public static int res_7f12014f = 2131886415;

    public static int res_7f1201dc = 2131886556;

    public static int res_7f12003e = 2131886142;

    public static int res_7f1200cd = 2131886285;

    public static int res_7f120151 = 2131886417;

    public static int res_7f1201df = 2131886559;

    public static int res_7f12003f = 2131886143;

    public static int res_7f1200d3 = 2131886291;

    public static int res_7f120159 = 2131886425;

    public static int res_7f1201e5 = 2131886565;

    public static int res_7f120041 = 2131886145;

    public static int res_7f1200d4 = 2131886292;

    public static int res_7f12015c = 2131886428;

    public static int res_7f1201e6 = 2131886566;

    public static int res_7f120046 = 2131886150;

    public static int res_7f1200d5 = 2131886293;

    public static int res_7f12015e = 2131886430;

    public static int res_7f1201ea = 2131886570;

    public static int res_7f12004d = 2131886157;

    public static int res_7f1200d7 = 2131886295;

    public static int res_7f12015f = 2131886431;

    public static int res_7f1201eb = 2131886571;

    public static int res_7f120052 = 2131886162;

    public static int res_7f1200d8 = 2131886296;

    public static int res_7f120161 = 2131886433;

    public static int res_7f1201ec = 2131886572;

    public static int res_7f120055 = 2131886165;

    public static int res_7f1200d9 = 2131886297;

    public static int res_7f120164 = 2131886436;

    public static int res_7f1201ed = 2131886573;

    public static int res_7f120056 = 2131886166;

    public static int res_7f1200da = 2131886298;

    public static int res_7f120166 = 2131886438;

    public static int res_7f1201f0 = 2131886576;

    /**
     * Each field from here on holds a string resource id, not the text itself. The text comes from
     * Resources.getString or Context.getString. This field holds the same id as genericError.
     */
    public static int GENERIC_ERROR = R.string.generic_error;

    /**
     * Same id as support_email, so changing one field leaves the other on the old value.
     */
    public static int SUPPORT_EMAIL = R.string.support_email;

    /**
     * This is a separate string from support_email_body and supportEmailText, each with its own
     * id.
     */
    public static int SUPPORT_EMAIL_MESSAGE = R.string.support_email_message;

    public static int account_saved = R.string.account_saved;

    public static int address = R.string.address;

    public static int annualPrice = R.string.annual_price;

    public static int answerCall = R.string.answer_call;

    public static int back_stack_info = R.string.back_stack_info;

    public static int buy_bundle = R.string.buy_bundle;

    public static int buy_from_provider = R.string.buy_from_provider;

    public static int callEnded = R.string.call_ended;

    public static int callFailed = R.string.call_failed;

    public static int callInfoPrefix = R.string.call_info_prefix;

    public static int callInfoSuffix = R.string.call_info_suffix;

    public static int callRatesTitle = R.string.call_rates_title;

    public static int call_permission_denied = R.string.call_permission_denied;

    public static int cardName = R.string.card_name;

    public static int cardNumber = R.string.card_number;

    public static int city = R.string.city;

    public static int connected = R.string.connected;

    public static int connectionTimeout = R.string.connection_timeout;

    public static int connectionTimeoutMessage = R.string.connection_timeout_message;

    public static int contact_name = R.string.contact_name;

    /**
     * Same id as contacts_permission_denied below.
     */
    public static int contactsPermissionDenied = R.string.contacts_permission_denied;

    public static int contacts_permission_denied = R.string.contacts_permission_denied;

    public static int copiedNumber = R.string.copied_number;

    public static int copiedText = R.string.copied_text;

    public static int countLabel = R.string.count_label;

    public static int country = R.string.country;

    public static int coupon_description_subtitle = R.string.coupon_description_subtitle;

    public static int coupon_description_title = R.string.coupon_description_title;

    public static int coupon_share_message = R.string.coupon_share_message;

    public static int coupon_share_subject = R.string.coupon_share_subject;

    public static int current_password = R.string.current_password;

    public static int cvv = R.string.cvv;

    public static int cvvHint = R.string.cvv_hint;

    /**
     * Different from days_left, which holds its own id.
     */
    public static int daysLeftFormat = R.string.days_left_format;

    public static int days_left = R.string.days_left;

    public static int declineCall = R.string.decline_call;

    public static int declinedCall = R.string.declined_call;

    public static int defaultError = R.string.default_error;

    public static int disconnected = R.string.disconnected;

    /**
     * Three near-named fields here, discountPercentsFormat, discount_percent and
     * discount_percent_format, each hold a different id.
     */
    public static int discountPercentsFormat = R.string.discount_percents_format;

    public static int discount_percent = R.string.discount_percent;

    public static int discount_percent_format = R.string.discount_percent_format;

    public static int durationMinutes = R.string.duration_minutes;

    public static int email = R.string.email;

    public static int emptyNameError = R.string.empty_name_error;

    public static int empty_number = R.string.empty_number;

    /**
     * errorGeneric and error_generic hold the same id. defaultError, unknownError and genericError
     * are each separate strings.
     */
    public static int errorGeneric = R.string.error_generic;

    public static int error_generic = R.string.error_generic;

    public static int error_unknown = R.string.error_unknown;

    public static int esim_check_error = R.string.esim_check_error;

    public static int esim_not_supported = R.string.esim_not_supported;

    public static int expiryDate = R.string.expiry_date;

    public static int expiryDateHint = R.string.expiry_date_hint;

    public static int expiryLabel = R.string.expiry_label;

    public static int facebookLoginError = R.string.facebook_login_error;

    public static int favourites = R.string.favourites;

    /**
     * Different from final_price, which holds its own id.
     */
    public static int finalPriceFormat = R.string.final_price_format;

    public static int final_price = R.string.final_price;

    public static int firstNameFormat = R.string.first_name_format;

    public static int first_name = R.string.first_name;

    public static int fraudWarning = R.string.fraud_warning;

    public static int free = R.string.free;

    public static int genericError = R.string.generic_error;

    /**
     * Like the others, this is the id of a string resource. The value has to be read through
     * getString before it is used as a client id.
     */
    public static int googleClientId = R.string.google_client_id;

    public static int googleLoginError = R.string.google_login_error;

    public static int incomingCall = R.string.incoming_call;

    public static int incomingCallStatus = R.string.incoming_call_status;

    public static int incorrectAccessCode = R.string.incorrect_access_code;

    public static int infoFirstText = R.string.info_first_text;

    public static int infoFourthText = R.string.info_fourth_text;

    public static int infoSecondText = R.string.info_second_text;

    public static int infoSubtitle = R.string.info_subtitle;

    public static int infoThirdText = R.string.info_third_text;

    /**
     * Separate from invalid_email. Likewise, invalidNumberError and invalid_number hold different
     * ids.
     */
    public static int invalidEmailError = R.string.invalid_email_error;

    public static int invalidNumberError = R.string.invalid_number_error;

    public static int invalidPhoneNumber = R.string.invalid_phone_number;

    public static int invalid_email = R.string.invalid_email;

    public static int invalid_number = R.string.invalid_number;

    public static int languageDe = R.string.language_de;

    public static int languageEe = R.string.language_ee;

    public static int languageEn = R.string.language_en;

    public static int languageLt = R.string.language_lt;

    public static int languageLv = R.string.language_lv;

    public static int languagePl = R.string.language_pl;

    public static int languageRo = R.string.language_ro;

    public static int languageRu = R.string.language_ru;

    public static int languageUa = R.string.language_ua;

    public static int last_name = R.string.last_name;

    /**
     * Same id as limited_account_message.
     */
    public static int limitedAccountMessage = R.string.limited_account_message;

    public static int limited_account_message = R.string.limited_account_message;

    public static int loading = R.string.loading;

    public static int minutesLeftFormat = R.string.minutes_left_format;

    public static int missedCall = R.string.missed_call;

    public static int missedCallMessage = R.string.missed_call_message;

    public static int missedCallTitle = R.string.missed_call_title;

    public static int missing_password = R.string.missing_password;

    public static int networkError = R.string.network_error;

    public static int new_password = R.string.new_password;

    public static int noBluetoothDevice = R.string.no_bluetooth_device;

    public static int no_connection = R.string.no_connection;

    public static int not_ready = R.string.not_ready;

    public static int offlineMessage = R.string.offline_message;

    public static int original_price = R.string.original_price;

    public static int outgoingCall = R.string.outgoing_call;

    public static int outgoingCallStatus = R.string.outgoing_call_status;

    public static int own_number = R.string.own_number;

    public static int password_mismatch = R.string.password_mismatch;

    public static int permissionDialogMessage = R.string.permission_dialog_message;

    public static int permissionDialogTitle = R.string.permission_dialog_title;

    public static int permission_needed_call = R.string.permission_needed_call;

    public static int permissionsDeniedError = R.string.permissions_denied_error;

    public static int personalDataMessage = R.string.personal_data_message;

    public static int personalDataTitle = R.string.personal_data_title;

    public static int phone_number = R.string.phone_number;

    public static int pinSubtitle = R.string.pin_subtitle;

    /**
     * Different from price_per_period, which holds its own id.
     */
    public static int pricePerPeriodFormat = R.string.price_per_period_format;

    public static int price_per_period = R.string.price_per_period;

    public static int regularPrice = R.string.regular_price;

    public static int renewLabel = R.string.renew_label;

    public static int report_body_other = R.string.report_body_other;

    public static int report_subject = R.string.report_subject;

    public static int report_subject_other = R.string.report_subject_other;

    public static int requestCodeError = R.string.request_code_error;

    public static int requiredFieldsError = R.string.required_fields_error;

    public static int resBack = R.string.res_back;

    public static int resTypeTwoDetail = R.string.res_type_two_detail;

    public static int resTypeTwoTitle = R.string.res_type_two_title;

    /**
     * resend, resendCode, resendCountdown and resendIn each name a different string.
     */
    public static int resend = R.string.resend;

    public static int resendCode = R.string.resend_code;

    public static int resendCountdown = R.string.resend_countdown;

    public static int resendIn = R.string.resend_in;

    public static int save = R.string.save;

    public static int search = R.string.search;

    public static int server_unreachable = R.string.server_unreachable;

    public static int share_chooser_title = R.string.share_chooser_title;

    /**
     * Holds the id of a string resource; getString gives the actual URL text. The same applies to
     * termsLink and terms_html.
     */
    public static int site_url = R.string.site_url;

    public static int slowNetworkError = R.string.slow_network_error;

    public static int smsPlanDaysLeft = R.string.sms_plan_days_left;

    public static int smsUnit = R.string.sms_unit;

    public static int step_label = R.string.step_label;

    /**
     * Distinct from support_email. supportEmailSubject shares its id with support_email_subject,
     * while supportEmailText and support_email_body differ.
     */
    public static int supportEmailAddress = R.string.support_email_address;

    public static int supportEmailSubject = R.string.support_email_subject;

    public static int supportEmailText = R.string.support_email_text;

    public static int support_email = R.string.support_email;

    public static int support_email_body = R.string.support_email_body;

    public static int support_email_subject = R.string.support_email_subject;

    public static int sys_again_later = R.string.sys_again_later;

    public static int tab_account = R.string.tab_account;

    public static int tab_contacts = R.string.tab_contacts;

    public static int tab_keypad = R.string.tab_keypad;

    public static int tab_more = R.string.tab_more;

    public static int tab_recents = R.string.tab_recents;

    public static int tariffLandline = R.string.tariff_landline;

    public static int tariffLandlineAndMobile = R.string.tariff_landline_and_mobile;

    public static int tariffMobile = R.string.tariff_mobile;

    public static int termsLink = R.string.terms_link;

    public static int termsNotAccepted = R.string.terms_not_accepted;

    public static int termsRequired = R.string.terms_required;

    public static int termsText = R.string.terms_text;

    public static int terms_and_conditions = R.string.terms_and_conditions;

    public static int terms_html = R.string.terms_html;

    public static int title_keypad = R.string.title_keypad;

    public static int tutorial_done = R.string.tutorial_done;

    public static int tutorial_next = R.string.tutorial_next;

    public static int unknownError = R.string.unknown_error;

    public static int unknown_country = R.string.unknown_country;

    public static int unsubscribeMessage = R.string.unsubscribe_message;

    public static int unsubscribeTitle = R.string.unsubscribe_title;

    public static int unsubscribed = R.string.unsubscribed;

    public static int validFor = R.string.valid_for;

    public static int validForLabel = R.string.valid_for_label;

    public static int virtualNumberDescription = R.string.virtual_number_description;

    public static int voip_call_disabled = R.string.voip_call_disabled;

    public static int voip_call_enabled = R.string.voip_call_enabled;

    public static int wrong_old_password = R.string.wrong_old_password;

    public static int zip_code = R.string.zip_code;

    /**
     * These fields come after the alphabetical run. Since none depends on another, they could sit
     * anywhere in the class.
     */
    public static int callConfirmButton = R.string.call_confirm_button;

    public static int callConfirmMessage = R.string.call_confirm_message;

    public static int callConfirmTitle = R.string.call_confirm_title;

    public static int invalidPhoneNumberMessage = R.string.invalid_phone_number_message;

    public static int invalidPhoneNumberTitle = R.string.invalid_phone_number_title;

    public static int sendMessage = R.string.send_message;

    /**
     * Numbered fields cannot be indexed, so code that picks a tutorial step by number has to map
     * each number to its field itself.
     */
    public static int tutorial_text_1 = R.string.tutorial_text_1;

    public static int tutorial_text_2 = R.string.tutorial_text_2;

    public static int tutorial_text_3 = R.string.tutorial_text_3;

    public static int tutorial_title_1 = R.string.tutorial_title_1;

    public static int tutorial_title_2 = R.string.tutorial_title_2;

    public static int tutorial_title_3 = R.string.tutorial_title_3;
}
