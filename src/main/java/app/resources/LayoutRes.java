/*
 * Collects layout ids as static ints. First come 148 hex-named fields with fixed decimal values,
 * then 191 named fields copied from R.layout when the class is first initialized. Many named
 * fields are aliases whose name differs from the layout they read, as chatComposer reads
 * fragment_login_email. The R field on the right, not the field's own name, sets each value.
 */
package app.resources;

import com.welvalia.welvalia.R;

/**
 * Each value is its name's hex in decimal: 0x7f0d0000 is 2131558400, so layout_7f0d0060 is
 * 2131558400 + 96 = 2131558496. Fields are public and not final, so they cannot label switch cases
 * and any code may reassign them. The named fields after them are the layouts the code reads,
 * taken from R; two names of one layout hold the same value.
 */
public final class LayoutRes {
  /**
   * The hex part is not sorted. Its first stretch cycles through three ranges, 0x060–0x073,
   * 0x098–0x0f9 and 0x125–0x18f, each climbing on its own. For example, layout_7f0d0125 is
   * 2131558400 + 293 = 2131558693.
   */
  public static int layout_7f0d0060 = 2131558496;

  public static int layout_7f0d0098 = 2131558552;

  public static int layout_7f0d0125 = 2131558693;

  public static int layout_7f0d0061 = 2131558497;

  public static int layout_7f0d0099 = 2131558553;

  public static int layout_7f0d0126 = 2131558694;

  public static int layout_7f0d0062 = 2131558498;

  /**
   * After layout_7f0d0099 its range jumps to 0x0e8, which is 232, giving 2131558632. No field
   * holds the ids in between.
   */
  public static int layout_7f0d00e8 = 2131558632;

  public static int layout_7f0d0127 = 2131558695;

  public static int layout_7f0d0063 = 2131558499;

  public static int layout_7f0d00ea = 2131558634;

  public static int layout_7f0d0128 = 2131558696;

  public static int layout_7f0d0064 = 2131558500;

  public static int layout_7f0d00eb = 2131558635;

  public static int layout_7f0d012b = 2131558699;

  public static int layout_7f0d0065 = 2131558501;

  public static int layout_7f0d00ec = 2131558636;

  public static int layout_7f0d012c = 2131558700;

  public static int layout_7f0d0066 = 2131558502;

  public static int layout_7f0d00ed = 2131558637;

  public static int layout_7f0d012d = 2131558701;

  public static int layout_7f0d0067 = 2131558503;

  public static int layout_7f0d00ee = 2131558638;

  public static int layout_7f0d012e = 2131558702;

  public static int layout_7f0d0068 = 2131558504;

  public static int layout_7f0d00ef = 2131558639;

  public static int layout_7f0d012f = 2131558703;

  public static int layout_7f0d0069 = 2131558505;

  public static int layout_7f0d00f0 = 2131558640;

  public static int layout_7f0d0130 = 2131558704;

  public static int layout_7f0d006a = 2131558506;

  public static int layout_7f0d00f1 = 2131558641;

  /**
   * The third range jumps here from 0x130 (2131558704) to 0x172 (2131558770). The next value in
   * that range, 0x189, is 2131558793.
   */
  public static int layout_7f0d0172 = 2131558770;

  public static int layout_7f0d006b = 2131558507;

  public static int layout_7f0d00f3 = 2131558643;

  public static int layout_7f0d0189 = 2131558793;

  public static int layout_7f0d006c = 2131558508;

  public static int layout_7f0d00f4 = 2131558644;

  public static int layout_7f0d018a = 2131558794;

  public static int layout_7f0d006e = 2131558510;

  public static int layout_7f0d00f5 = 2131558645;

  public static int layout_7f0d018b = 2131558795;

  public static int layout_7f0d0070 = 2131558512;

  public static int layout_7f0d00f6 = 2131558646;

  public static int layout_7f0d018c = 2131558796;

  public static int layout_7f0d0071 = 2131558513;

  public static int layout_7f0d00f7 = 2131558647;

  public static int layout_7f0d018d = 2131558797;

  public static int layout_7f0d0072 = 2131558514;

  public static int layout_7f0d00f8 = 2131558648;

  public static int layout_7f0d018e = 2131558798;

  public static int layout_7f0d0073 = 2131558515;

  public static int layout_7f0d00f9 = 2131558649;

  /**
   * layout_7f0d018f is the largest hex entry: 0x18f is 399, giving 2131558799. The third range
   * ends here.
   */
  public static int layout_7f0d018f = 2131558799;

  /**
   * From here to layout_7f0d0102 the entries alternate between only two ranges, 0x074–0x07c and
   * 0x0fa–0x102. Each continues its range from the first stretch.
   */
  public static int layout_7f0d0074 = 2131558516;

  public static int layout_7f0d00fa = 2131558650;

  public static int layout_7f0d0075 = 2131558517;

  public static int layout_7f0d00fc = 2131558652;

  public static int layout_7f0d0076 = 2131558518;

  public static int layout_7f0d00fd = 2131558653;

  public static int layout_7f0d0077 = 2131558519;

  public static int layout_7f0d00fe = 2131558654;

  public static int layout_7f0d0079 = 2131558521;

  public static int layout_7f0d00ff = 2131558655;

  public static int layout_7f0d007a = 2131558522;

  public static int layout_7f0d0100 = 2131558656;

  public static int layout_7f0d007b = 2131558523;

  public static int layout_7f0d0101 = 2131558657;

  public static int layout_7f0d007c = 2131558524;

  public static int layout_7f0d0102 = 2131558658;

  /**
   * layout_7f0d001c is the smallest hex entry: 0x1c is 28, giving 2131558428. From here the cycle
   * uses three ranges again, 0x01c–0x05e, 0x07d–0x097 and 0x103–0x124, which lie below or between
   * the earlier ranges.
   */
  public static int layout_7f0d001c = 2131558428;

  public static int layout_7f0d007d = 2131558525;

  public static int layout_7f0d0103 = 2131558659;

  public static int layout_7f0d0020 = 2131558432;

  public static int layout_7f0d007e = 2131558526;

  public static int layout_7f0d0104 = 2131558660;

  public static int layout_7f0d0043 = 2131558467;

  public static int layout_7f0d007f = 2131558527;

  public static int layout_7f0d0107 = 2131558663;

  public static int layout_7f0d0044 = 2131558468;

  public static int layout_7f0d0080 = 2131558528;

  public static int layout_7f0d0108 = 2131558664;

  public static int layout_7f0d0045 = 2131558469;

  public static int layout_7f0d0081 = 2131558529;

  public static int layout_7f0d0109 = 2131558665;

  public static int layout_7f0d0046 = 2131558470;

  public static int layout_7f0d0082 = 2131558530;

  public static int layout_7f0d010a = 2131558666;

  public static int layout_7f0d0048 = 2131558472;

  public static int layout_7f0d0083 = 2131558531;

  public static int layout_7f0d010b = 2131558667;

  public static int layout_7f0d0049 = 2131558473;

  public static int layout_7f0d0084 = 2131558532;

  public static int layout_7f0d010c = 2131558668;

  public static int layout_7f0d004a = 2131558474;

  public static int layout_7f0d0085 = 2131558533;

  public static int layout_7f0d010d = 2131558669;

  public static int layout_7f0d004b = 2131558475;

  public static int layout_7f0d0086 = 2131558534;

  public static int layout_7f0d010e = 2131558670;

  public static int layout_7f0d004c = 2131558476;

  public static int layout_7f0d0087 = 2131558535;

  public static int layout_7f0d010f = 2131558671;

  public static int layout_7f0d004d = 2131558477;

  public static int layout_7f0d0088 = 2131558536;

  public static int layout_7f0d0110 = 2131558672;

  public static int layout_7f0d004e = 2131558478;

  public static int layout_7f0d0089 = 2131558537;

  public static int layout_7f0d0111 = 2131558673;

  public static int layout_7f0d004f = 2131558479;

  public static int layout_7f0d008a = 2131558538;

  public static int layout_7f0d0113 = 2131558675;

  public static int layout_7f0d0051 = 2131558481;

  public static int layout_7f0d008b = 2131558539;

  public static int layout_7f0d0116 = 2131558678;

  public static int layout_7f0d0053 = 2131558483;

  public static int layout_7f0d008c = 2131558540;

  public static int layout_7f0d0117 = 2131558679;

  public static int layout_7f0d0055 = 2131558485;

  public static int layout_7f0d008d = 2131558541;

  public static int layout_7f0d0118 = 2131558680;

  public static int layout_7f0d0056 = 2131558486;

  public static int layout_7f0d008e = 2131558542;

  public static int layout_7f0d0119 = 2131558681;

  public static int layout_7f0d0057 = 2131558487;

  public static int layout_7f0d0090 = 2131558544;

  public static int layout_7f0d011a = 2131558682;

  public static int layout_7f0d0058 = 2131558488;

  public static int layout_7f0d0091 = 2131558545;

  public static int layout_7f0d011b = 2131558683;

  public static int layout_7f0d0059 = 2131558489;

  public static int layout_7f0d0092 = 2131558546;

  public static int layout_7f0d011d = 2131558685;

  public static int layout_7f0d005a = 2131558490;

  public static int layout_7f0d0093 = 2131558547;

  public static int layout_7f0d0120 = 2131558688;

  public static int layout_7f0d005b = 2131558491;

  public static int layout_7f0d0094 = 2131558548;

  public static int layout_7f0d0121 = 2131558689;

  public static int layout_7f0d005c = 2131558492;

  public static int layout_7f0d0095 = 2131558549;

  public static int layout_7f0d0122 = 2131558690;

  public static int layout_7f0d005d = 2131558493;

  public static int layout_7f0d0096 = 2131558550;

  public static int layout_7f0d0123 = 2131558691;

  public static int layout_7f0d005e = 2131558494;

  public static int layout_7f0d0097 = 2131558551;

  /**
   * 0x124 is 292, giving 2131558692, one below layout_7f0d0125 at the top of the class. The last
   * range of this stretch ends where the third range of the first stretch begins.
   */
  public static int layout_7f0d0124 = 2131558692;

  /**
   * From here each field is set once, during class initialization and in declaration order. INPUT
   * reads R.layout.input, inputForm reads input_form, and the LAYOUT_ names read the lower-case
   * layout_* fields.
   */
  public static int INPUT = R.layout.input;

  public static int ITEM_ORDER = R.layout.item_order;

  public static int LAYOUT_APP_SETTINGS = R.layout.layout_app_settings;

  public static int LAYOUT_CONFIRM = R.layout.layout_confirm;

  public static int LAYOUT_EMAIL_SUPPORT = R.layout.layout_email_support;

  public static int LAYOUT_NOTICE = R.layout.layout_notice;

  public static int LAYOUT_PHONE_VERIFY = R.layout.layout_phone_verify;

  public static int LAYOUT_RETRY = R.layout.layout_retry;

  public static int LAYOUT_WARNING = R.layout.layout_warning;

  public static int LayoutPay = R.layout.layout_pay;

  /**
   * account and fragment_account both read R.layout.fragment_account, and accountForm and
   * fragment_store both read R.layout.fragment_store. Each pair starts equal, and reassigning one
   * name leaves the other as it was.
   */
  public static int account = R.layout.fragment_account;

  public static int accountForm = R.layout.fragment_store;

  public static int activityContainer = R.layout.activity_container;

  public static int activityLauncher = R.layout.activity_launcher;

  public static int activity_call = R.layout.activity_call;

  public static int activity_main = R.layout.activity_main;

  public static int avatarText = R.layout.item_source_number;

  public static int buttonBar = R.layout.dialog_calltype;

  /**
   * callActivity reads R.layout.activity_call, the same field as activity_call above.
   */
  public static int callActivity = R.layout.activity_call;

  public static int callBundle = R.layout.item_bundle_2;

  public static int call_bundle = R.layout.fragment_calls_plan_settings;

  public static int call_detail = R.layout.fragment_recents;

  public static int cardFormView = R.layout.card_form_view;

  /**
   * chatComposer, chatFragment, chatInput, chatRegistration and chat_input read
   * fragment_login_email, fragment_register_with_email, fragment_email_verification,
   * fragment_login_number and fragment_register. Each of those layouts is also read under its own
   * name below. chatItem and chatList likewise share their values with item_chat and
   * fragment_chat.
   */
  public static int chatComposer = R.layout.fragment_login_email;

  public static int chatFragment = R.layout.fragment_register_with_email;

  public static int chatInput = R.layout.fragment_email_verification;

  public static int chatItem = R.layout.item_chat;

  public static int chatList = R.layout.fragment_chat;

  public static int chatRegistration = R.layout.fragment_login_number;

  public static int chat_input = R.layout.fragment_register;

  public static int contactItem = R.layout.contact_item;

  public static int container = R.layout.item_vsims;

  /**
   * countryBase, fragmentTopUp and fragment_global_topup all read R.layout.fragment_global_topup.
   * That makes three fields, not two, that start with this value.
   */
  public static int countryBase = R.layout.fragment_global_topup;

  public static int credit_item = R.layout.item_credit;

  public static int dialog_call = R.layout.dialog_call;

  public static int dialog_calltype = R.layout.dialog_calltype;

  public static int dialog_language = R.layout.dialog_language;

  public static int dialog_opus_codec = R.layout.dialog_opus_codec;

  public static int dialog_rate = R.layout.dialog_rate;

  public static int dialog_rate_call = R.layout.dialog_rate_call;

  public static int dialog_source_number = R.layout.dialog_source_number;

  /**
   * esimActivation reads item_esim_data, esimActivation2 reads fragment_esim_plan_settings, and
   * esimBundleDetail reads item_esim. esimInstall reads fragment_esim_direct_install, while
   * fragment_esim_install is read by esimStatus. Check the right-hand side before using any of
   * these.
   */
  public static int esimActivation = R.layout.item_esim_data;

  public static int esimActivation2 = R.layout.fragment_esim_plan_settings;

  public static int esimBundleDetail = R.layout.item_esim;

  public static int esimInstall = R.layout.fragment_esim_direct_install;

  public static int esimStatus = R.layout.fragment_esim_install;

  /**
   * filterOptions shares dialog_opus_codec. Among the other dialog aliases, buttonBar reads
   * dialog_calltype, inputPanel reads dialog_rate_call, listCard reads dialog_language and
   * recycler_card reads dialog_call. dialog_rate and dialog_source_number have no alias.
   */
  public static int filterOptions = R.layout.dialog_opus_codec;

  public static int fragmentDeepLink = R.layout.fragment_deep_link;

  public static int fragmentOfferDetail = R.layout.fragment_offer_detail;

  public static int fragmentOffers = R.layout.fragment_offers;

  /**
   * fragmentPurchase reads fragment_topup2 and starts equal to the field of that name.
   */
  public static int fragmentPurchase = R.layout.fragment_topup2;

  public static int fragmentTopUp = R.layout.fragment_global_topup;

  public static int fragment_account = R.layout.fragment_account;

  public static int fragment_account_host = R.layout.fragment_account_host;

  public static int fragment_account_settings = R.layout.fragment_account_settings;

  public static int fragment_back_stack = R.layout.fragment_back_stack;

  public static int fragment_call_bundles_list = R.layout.fragment_call_bundles_list;

  public static int fragment_calls_plan_settings = R.layout.fragment_calls_plan_settings;

  public static int fragment_chat = R.layout.fragment_chat;

  public static int fragment_contact_recents = R.layout.fragment_contact_recents;

  public static int fragment_contacts = R.layout.fragment_contacts;

  public static int fragment_country_search = R.layout.fragment_country_search;

  public static int fragment_coupon = R.layout.fragment_coupon;

  public static int fragment_dialer = R.layout.fragment_dialer;

  public static int fragment_email_verification = R.layout.fragment_email_verification;

  public static int fragment_esim = R.layout.fragment_esim;

  public static int fragment_esim_direct_install = R.layout.fragment_esim_direct_install;

  public static int fragment_esim_install = R.layout.fragment_esim_install;

  public static int fragment_esim_list = R.layout.fragment_esim_list;

  public static int fragment_esim_old = R.layout.fragment_esim_old;

  public static int fragment_esim_plan_settings = R.layout.fragment_esim_plan_settings;

  public static int fragment_esim_qr = R.layout.fragment_esim_qr;

  public static int fragment_esim_topup = R.layout.fragment_esim_topup;

  public static int fragment_get_started = R.layout.fragment_get_started;

  public static int fragment_global_topup = R.layout.fragment_global_topup;

  public static int fragment_item_detail = R.layout.fragment_item_detail;

  public static int fragment_login_email = R.layout.fragment_login_email;

  public static int fragment_login_number = R.layout.fragment_login_number;

  public static int fragment_message = R.layout.fragment_message;

  public static int fragment_messages = R.layout.fragment_messages;

  public static int fragment_new_massage = R.layout.fragment_new_massage;

  public static int fragment_phone_dial = R.layout.fragment_phone_dial;

  public static int fragment_rates = R.layout.fragment_rates;

  public static int fragment_rates2 = R.layout.fragment_rates2;

  public static int fragment_recents = R.layout.fragment_recents;

  public static int fragment_register = R.layout.fragment_register;

  public static int fragment_register_with_email = R.layout.fragment_register_with_email;

  public static int fragment_root = R.layout.fragment_root;

  public static int fragment_sms = R.layout.fragment_sms;

  public static int fragment_sms_list = R.layout.fragment_sms_list;

  public static int fragment_sms_plan_settings = R.layout.fragment_sms_plan_settings;

  public static int fragment_store = R.layout.fragment_store;

  public static int fragment_topup2 = R.layout.fragment_topup2;

  public static int fragment_tutorial = R.layout.fragment_tutorial;

  public static int fragment_user_number = R.layout.fragment_user_number;

  public static int fragment_verification = R.layout.fragment_verification;

  public static int fragment_virtual_number = R.layout.fragment_virtual_number;

  public static int fragment_virtual_number_plan_settings = R.layout.fragment_virtual_number_plan_settings;

  public static int fragment_virtual_numbers = R.layout.fragment_virtual_numbers;

  public static int fragment_virtual_sim_settings = R.layout.fragment_virtual_sim_settings;

  public static int fragment_vsim = R.layout.fragment_vsim;

  public static int fragment_vsim_list = R.layout.fragment_vsim_list;

  public static int fragment_web_payment = R.layout.fragment_web_payment;

  public static int incomingMessage = R.layout.item_message;

  public static int inputForm = R.layout.input_form;

  public static int inputPanel = R.layout.dialog_rate_call;

  /**
   * itemDetail reads fragment_esim_qr, not fragment_item_detail, which has its own field under its
   * own name.
   */
  public static int itemDetail = R.layout.fragment_esim_qr;

  public static int itemOffer = R.layout.item_offer;

  public static int item_active_plans = R.layout.item_active_plans;

  public static int item_bundle_2 = R.layout.item_bundle_2;

  public static int item_bundle_country = R.layout.item_bundle_country;

  public static int item_call_bundle = R.layout.item_call_bundle;

  public static int item_chat = R.layout.item_chat;

  public static int item_contact_recent = R.layout.item_contact_recent;

  public static int item_country = R.layout.item_country;

  public static int item_credit = R.layout.item_credit;

  public static int item_discount_code = R.layout.item_discount_code;

  public static int item_discount_offer = R.layout.item_discount_offer;

  public static int item_esim = R.layout.item_esim;

  public static int item_esim_bundle = R.layout.item_esim_bundle;

  public static int item_esim_data = R.layout.item_esim_data;

  public static int item_esims = R.layout.item_esims;

  public static int item_global_topup = R.layout.item_global_topup;

  public static int item_go_to_store = R.layout.item_go_to_store;

  public static int item_international_calls = R.layout.item_international_calls;

  public static int item_language = R.layout.item_language;

  public static int item_message = R.layout.item_message;

  public static int item_no_active_plans = R.layout.item_no_active_plans;

  public static int item_outgoing_message = R.layout.item_outgoing_message;

  public static int item_pending_bundle = R.layout.item_pending_bundle;

  public static int item_pending_plans = R.layout.item_pending_plans;

  public static int item_phone = R.layout.item_phone;

  public static int item_rate2 = R.layout.item_rate2;

  public static int item_recent = R.layout.item_recent;

  public static int item_rent_number = R.layout.item_rent_number;

  public static int item_sms = R.layout.item_sms;

  public static int item_sms_bundle = R.layout.item_sms_bundle;

  public static int item_smses = R.layout.item_smses;

  public static int item_source_number = R.layout.item_source_number;

  public static int item_tariff = R.layout.item_tariff;

  public static int item_topup = R.layout.item_topup;

  public static int item_virtual_number_topup = R.layout.item_virtual_number_topup;

  public static int item_virtual_numbers = R.layout.item_virtual_numbers;

  public static int item_virtual_sim = R.layout.item_virtual_sim;

  public static int item_virtual_sim_bundle = R.layout.item_virtual_sim_bundle;

  public static int item_virtual_sim_bundle_product = R.layout.item_virtual_sim_bundle_product;

  public static int item_virtual_sim_product = R.layout.item_virtual_sim_product;

  public static int item_virtual_sim_settings_product = R.layout.item_virtual_sim_settings_product;

  public static int item_vsims = R.layout.item_vsims;

  /**
   * language reads item_language, languageChat reads fragment_get_started, list reads
   * fragment_call_bundles_list, listLoading reads fragment_virtual_numbers, and list_fragment
   * reads fragment_esim_list.
   */
  public static int language = R.layout.item_language;

  public static int languageChat = R.layout.fragment_get_started;

  public static int list = R.layout.fragment_call_bundles_list;

  public static int listCard = R.layout.dialog_language;

  public static int listLoading = R.layout.fragment_virtual_numbers;

  public static int list_fragment = R.layout.fragment_esim_list;

  public static int onboarding = R.layout.onboarding;

  public static int outgoing_message = R.layout.item_outgoing_message;

  public static int paymentCardView = R.layout.payment_card_view;

  public static int phone_number_card = R.layout.item_discount_offer;

  /**
   * phone_number_card reads item_discount_offer and phone_number_detail reads
   * fragment_virtual_number_plan_settings. pin_entry below reads fragment_verification.
   */
  public static int phone_number_detail = R.layout.fragment_virtual_number_plan_settings;

  public static int pin_entry = R.layout.fragment_verification;

  public static int privacyPolicy = R.layout.privacy_policy;

  public static int product = R.layout.item_virtual_sim_product;

  public static int profileHeader = R.layout.item_global_topup;

  public static int progressRecycler = R.layout.fragment_vsim_list;

  public static int rate_bundle = R.layout.item_call_bundle;

  /**
   * recentList reads fragment_contact_recents, registration reads fragment_user_number, and
   * renewal reads fragment_virtual_sim_settings.
   */
  public static int recentList = R.layout.fragment_contact_recents;

  public static int recycler_card = R.layout.dialog_call;

  public static int registration = R.layout.fragment_user_number;

  public static int renewal = R.layout.fragment_virtual_sim_settings;

  /**
   * simpleText reads item_no_active_plans, single_text reads item_pending_plans, and title reads
   * item_active_plans. textContainer, textInteger and textLayout read item_esims,
   * item_bundle_country and item_international_calls.
   */
  public static int simpleText = R.layout.item_no_active_plans;

  public static int single_text = R.layout.item_pending_plans;

  public static int smsPlan = R.layout.fragment_sms_plan_settings;

  public static int smsPlanCard = R.layout.item_sms_bundle;

  public static int tab_item = R.layout.tab_item;

  public static int tariff = R.layout.item_tariff;

  public static int tariffsItem = R.layout.fragment_rates;

  public static int textContainer = R.layout.item_esims;

  public static int textInteger = R.layout.item_bundle_country;

  public static int textLayout = R.layout.item_international_calls;

  public static int title = R.layout.item_active_plans;

  public static int tutorial_page = R.layout.tutorial_page;

  public static int view_chat = R.layout.view_chat;

  public static int view_country_flag = R.layout.view_country_flag;

  public static int view_notification_strip = R.layout.view_notification_strip;

  public static int view_num_input = R.layout.view_num_input;

  public static int view_num_pad = R.layout.view_num_pad;

  public static int view_payment_icon = R.layout.view_payment_icon;

  public static int view_tariffs = R.layout.view_tariffs;

  /**
   * virtualSimProduct reads item_virtual_sim_settings_product and virtual_sim_bundle reads
   * item_virtual_sim_bundle. product, above, reads item_virtual_sim_product.
   */
  public static int virtualSimProduct = R.layout.item_virtual_sim_settings_product;

  public static int virtual_sim_bundle = R.layout.item_virtual_sim_bundle;
}
