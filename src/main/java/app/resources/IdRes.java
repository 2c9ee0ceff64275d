/*
 * Collects view ids as static ints in two parts. First come 248 hex-named fields with fixed
 * decimal values, then 345 named fields, each copying the R.id field of the same name when the
 * class is first initialized. The hex part spans 0x048 to 0x452 above the base, so every value
 * lies between 2131361864 and 2131362898, and many hex values in that span have no field. Nothing
 * here links a hex-named field to a named one.
 */
package app.resources;

import com.welvalia.welvalia.R;

/**
 * Each value equals the hex in its name: 0x7f0a0000 is 2131361792, so id_7f0a00a1 is 2131361792 +
 * 161 = 2131361953. Fields are public and not final, so they are read at run time, can be
 * reassigned anywhere, and cannot label switch cases. When adding an entry, derive the decimal
 * from the name the same way. The named fields after them are the ids the code reads, taken from
 * R (values/ids.xml and the layouts).
 */
public final class IdRes {
  /**
   * The hex part is not sorted. Its opening stretch cycles through five ranges, 0x0a1–0x0b4,
   * 0x146–0x16f, 0x28d–0x2f1, 0x363–0x38d and 0x41f–0x452, taking the next value from each in
   * turn, so id_7f0a00a2 comes five fields after id_7f0a00a1. Within a range the values only
   * climb; across one cycle they jump, as from 0x0a1 (2131361953) to 0x146 (2131362118), a gap of
   * 165.
   */
  public static int id_7f0a00a1 = 2131361953;

  public static int id_7f0a0146 = 2131362118;

  public static int id_7f0a028d = 2131362445;

  public static int id_7f0a0363 = 2131362659;

  public static int id_7f0a041f = 2131362847;

  public static int id_7f0a00a2 = 2131361954;

  public static int id_7f0a0150 = 2131362128;

  public static int id_7f0a029a = 2131362458;

  public static int id_7f0a0364 = 2131362660;

  public static int id_7f0a0420 = 2131362848;

  public static int id_7f0a00a3 = 2131361955;

  public static int id_7f0a0156 = 2131362134;

  public static int id_7f0a029c = 2131362460;

  public static int id_7f0a0365 = 2131362661;

  public static int id_7f0a0422 = 2131362850;

  public static int id_7f0a00a7 = 2131361959;

  public static int id_7f0a0157 = 2131362135;

  public static int id_7f0a02b6 = 2131362486;

  public static int id_7f0a0366 = 2131362662;

  /**
   * 0x424 is 1060, so this field holds 2131361792 + 1060 = 2131362852. Recomputing an entry this
   * way catches a mistyped digit in either its name or its value.
   */
  public static int id_7f0a0424 = 2131362852;

  public static int id_7f0a00a9 = 2131361961;

  public static int id_7f0a0158 = 2131362136;

  public static int id_7f0a02b7 = 2131362487;

  public static int id_7f0a0367 = 2131362663;

  public static int id_7f0a0427 = 2131362855;

  public static int id_7f0a00aa = 2131361962;

  public static int id_7f0a015b = 2131362139;

  /**
   * Here the range 0x28d–0x2f1 jumps from 0x2b7 to 0x2e0, a value gap of 41 (2131362487 to
   * 2131362528). No field covers the hex values in between.
   */
  public static int id_7f0a02e0 = 2131362528;

  public static int id_7f0a0370 = 2131362672;

  public static int id_7f0a042f = 2131362863;

  public static int id_7f0a00ab = 2131361963;

  public static int id_7f0a015c = 2131362140;

  public static int id_7f0a02e1 = 2131362529;

  public static int id_7f0a0373 = 2131362675;

  public static int id_7f0a0430 = 2131362864;

  public static int id_7f0a00ad = 2131361965;

  public static int id_7f0a015d = 2131362141;

  public static int id_7f0a02e2 = 2131362530;

  public static int id_7f0a0374 = 2131362676;

  public static int id_7f0a0434 = 2131362868;

  public static int id_7f0a00ae = 2131361966;

  public static int id_7f0a0161 = 2131362145;

  public static int id_7f0a02e8 = 2131362536;

  public static int id_7f0a0382 = 2131362690;

  public static int id_7f0a043c = 2131362876;

  public static int id_7f0a00b0 = 2131361968;

  public static int id_7f0a0164 = 2131362148;

  public static int id_7f0a02ed = 2131362541;

  public static int id_7f0a0389 = 2131362697;

  public static int id_7f0a043d = 2131362877;

  public static int id_7f0a00b1 = 2131361969;

  public static int id_7f0a0168 = 2131362152;

  public static int id_7f0a02ee = 2131362542;

  public static int id_7f0a038a = 2131362698;

  public static int id_7f0a0440 = 2131362880;

  public static int id_7f0a00b2 = 2131361970;

  public static int id_7f0a0169 = 2131362153;

  public static int id_7f0a02ef = 2131362543;

  public static int id_7f0a038b = 2131362699;

  public static int id_7f0a0441 = 2131362881;

  public static int id_7f0a00b3 = 2131361971;

  public static int id_7f0a016e = 2131362158;

  public static int id_7f0a02f0 = 2131362544;

  public static int id_7f0a038c = 2131362700;

  public static int id_7f0a044d = 2131362893;

  public static int id_7f0a00b4 = 2131361972;

  public static int id_7f0a016f = 2131362159;

  public static int id_7f0a02f1 = 2131362545;

  public static int id_7f0a038d = 2131362701;

  /**
   * id_7f0a0452 is the largest hex entry: 0x452 is 1106, giving 2131362898. Its range ends here,
   * so the cycle that follows has one range fewer.
   */
  public static int id_7f0a0452 = 2131362898;

  /**
   * From here to id_7f0a03c7 the cycle has four ranges: 0x0b5–0x0e7, 0x178–0x18f, 0x2f2–0x307 and
   * 0x38e–0x3c7. Each resumes just above the point where the matching range of the opening stretch
   * stopped: 0x0b4, 0x16f, 0x2f1 and 0x38d.
   */
  public static int id_7f0a00b5 = 2131361973;

  public static int id_7f0a0178 = 2131362168;

  public static int id_7f0a02f2 = 2131362546;

  public static int id_7f0a038e = 2131362702;

  public static int id_7f0a00b6 = 2131361974;

  public static int id_7f0a0179 = 2131362169;

  public static int id_7f0a02fa = 2131362554;

  public static int id_7f0a038f = 2131362703;

  public static int id_7f0a00c1 = 2131361985;

  public static int id_7f0a0181 = 2131362177;

  public static int id_7f0a02fd = 2131362557;

  public static int id_7f0a0390 = 2131362704;

  public static int id_7f0a00c2 = 2131361986;

  public static int id_7f0a0182 = 2131362178;

  public static int id_7f0a02fe = 2131362558;

  public static int id_7f0a0399 = 2131362713;

  public static int id_7f0a00c3 = 2131361987;

  public static int id_7f0a0183 = 2131362179;

  public static int id_7f0a02ff = 2131362559;

  public static int id_7f0a039d = 2131362717;

  public static int id_7f0a00c4 = 2131361988;

  public static int id_7f0a0189 = 2131362185;

  public static int id_7f0a0300 = 2131362560;

  public static int id_7f0a039e = 2131362718;

  public static int id_7f0a00c6 = 2131361990;

  public static int id_7f0a018a = 2131362186;

  public static int id_7f0a0301 = 2131362561;

  /**
   * The range 0x38e–0x3c7 steps here from 0x39e to 0x3b5, that is from 2131362718 to 2131362741, a
   * gap of 23.
   */
  public static int id_7f0a03b5 = 2131362741;

  public static int id_7f0a00d3 = 2131362003;

  public static int id_7f0a018b = 2131362187;

  public static int id_7f0a0302 = 2131362562;

  public static int id_7f0a03b9 = 2131362745;

  public static int id_7f0a00e0 = 2131362016;

  public static int id_7f0a018c = 2131362188;

  public static int id_7f0a0303 = 2131362563;

  public static int id_7f0a03c2 = 2131362754;

  public static int id_7f0a00e1 = 2131362017;

  public static int id_7f0a018d = 2131362189;

  public static int id_7f0a0305 = 2131362565;

  public static int id_7f0a03c3 = 2131362755;

  public static int id_7f0a00e6 = 2131362022;

  public static int id_7f0a018e = 2131362190;

  public static int id_7f0a0306 = 2131362566;

  public static int id_7f0a03c5 = 2131362757;

  public static int id_7f0a00e7 = 2131362023;

  public static int id_7f0a018f = 2131362191;

  public static int id_7f0a0307 = 2131362567;

  public static int id_7f0a03c7 = 2131362759;

  /**
   * The last stretch returns to five ranges: 0x048–0x0a0, 0x0e9–0x13d, 0x190–0x28c, 0x30f–0x362
   * and 0x3c9–0x414. Each lies below or between the earlier ranges, so together all the ranges
   * cover the span without overlap. id_7f0a0048 is the smallest entry: 0x48 is 72, giving
   * 2131361864.
   */
  public static int id_7f0a0048 = 2131361864;

  public static int id_7f0a00e9 = 2131362025;

  public static int id_7f0a0190 = 2131362192;

  public static int id_7f0a030f = 2131362575;

  public static int id_7f0a03c9 = 2131362761;

  public static int id_7f0a0049 = 2131361865;

  public static int id_7f0a00ea = 2131362026;

  /**
   * The third range jumps here from 0x190 to 0x235, a value gap of 165 (2131362192 to 2131362357).
   * No field holds an id in between.
   */
  public static int id_7f0a0235 = 2131362357;

  public static int id_7f0a0310 = 2131362576;

  public static int id_7f0a03cb = 2131362763;

  public static int id_7f0a004c = 2131361868;

  public static int id_7f0a00ec = 2131362028;

  public static int id_7f0a0238 = 2131362360;

  public static int id_7f0a0327 = 2131362599;

  public static int id_7f0a03de = 2131362782;

  public static int id_7f0a004d = 2131361869;

  public static int id_7f0a00ed = 2131362029;

  public static int id_7f0a023c = 2131362364;

  public static int id_7f0a0328 = 2131362600;

  public static int id_7f0a03e0 = 2131362784;

  public static int id_7f0a005a = 2131361882;

  public static int id_7f0a00ee = 2131362030;

  public static int id_7f0a0248 = 2131362376;

  public static int id_7f0a032e = 2131362606;

  public static int id_7f0a03e1 = 2131362785;

  public static int id_7f0a0066 = 2131361894;

  public static int id_7f0a00fc = 2131362044;

  public static int id_7f0a0253 = 2131362387;

  public static int id_7f0a032f = 2131362607;

  public static int id_7f0a03e2 = 2131362786;

  public static int id_7f0a0067 = 2131361895;

  public static int id_7f0a0100 = 2131362048;

  public static int id_7f0a0254 = 2131362388;

  public static int id_7f0a0330 = 2131362608;

  public static int id_7f0a03e3 = 2131362787;

  public static int id_7f0a006b = 2131361899;

  public static int id_7f0a0101 = 2131362049;

  public static int id_7f0a0255 = 2131362389;

  public static int id_7f0a0333 = 2131362611;

  public static int id_7f0a03e4 = 2131362788;

  public static int id_7f0a006c = 2131361900;

  public static int id_7f0a0104 = 2131362052;

  public static int id_7f0a0256 = 2131362390;

  public static int id_7f0a0338 = 2131362616;

  public static int id_7f0a03e5 = 2131362789;

  public static int id_7f0a006d = 2131361901;

  public static int id_7f0a0106 = 2131362054;

  public static int id_7f0a0257 = 2131362391;

  public static int id_7f0a033b = 2131362619;

  public static int id_7f0a03e6 = 2131362790;

  public static int id_7f0a0076 = 2131361910;

  public static int id_7f0a0108 = 2131362056;

  public static int id_7f0a0259 = 2131362393;

  public static int id_7f0a033c = 2131362620;

  public static int id_7f0a03e7 = 2131362791;

  public static int id_7f0a007b = 2131361915;

  public static int id_7f0a010a = 2131362058;

  public static int id_7f0a025c = 2131362396;

  public static int id_7f0a0341 = 2131362625;

  public static int id_7f0a03e9 = 2131362793;

  public static int id_7f0a008d = 2131361933;

  public static int id_7f0a010b = 2131362059;

  public static int id_7f0a025d = 2131362397;

  public static int id_7f0a0342 = 2131362626;

  public static int id_7f0a03ec = 2131362796;

  public static int id_7f0a008f = 2131361935;

  public static int id_7f0a0110 = 2131362064;

  public static int id_7f0a025e = 2131362398;

  public static int id_7f0a0343 = 2131362627;

  public static int id_7f0a03f0 = 2131362800;

  public static int id_7f0a0090 = 2131361936;

  public static int id_7f0a0113 = 2131362067;

  public static int id_7f0a0264 = 2131362404;

  public static int id_7f0a0346 = 2131362630;

  public static int id_7f0a03f1 = 2131362801;

  public static int id_7f0a0091 = 2131361937;

  public static int id_7f0a0117 = 2131362071;

  public static int id_7f0a0268 = 2131362408;

  public static int id_7f0a0349 = 2131362633;

  public static int id_7f0a03f3 = 2131362803;

  public static int id_7f0a0093 = 2131361939;

  public static int id_7f0a0118 = 2131362072;

  public static int id_7f0a026a = 2131362410;

  public static int id_7f0a034c = 2131362636;

  public static int id_7f0a03f5 = 2131362805;

  public static int id_7f0a0094 = 2131361940;

  public static int id_7f0a0119 = 2131362073;

  public static int id_7f0a0271 = 2131362417;

  public static int id_7f0a034d = 2131362637;

  public static int id_7f0a0402 = 2131362818;

  public static int id_7f0a0095 = 2131361941;

  public static int id_7f0a011f = 2131362079;

  public static int id_7f0a0273 = 2131362419;

  public static int id_7f0a034f = 2131362639;

  public static int id_7f0a0406 = 2131362822;

  public static int id_7f0a0096 = 2131361942;

  public static int id_7f0a0123 = 2131362083;

  public static int id_7f0a0276 = 2131362422;

  public static int id_7f0a0350 = 2131362640;

  public static int id_7f0a0408 = 2131362824;

  public static int id_7f0a0097 = 2131361943;

  public static int id_7f0a0126 = 2131362086;

  public static int id_7f0a027b = 2131362427;

  public static int id_7f0a0352 = 2131362642;

  public static int id_7f0a040c = 2131362828;

  public static int id_7f0a0099 = 2131361945;

  public static int id_7f0a0127 = 2131362087;

  public static int id_7f0a0282 = 2131362434;

  public static int id_7f0a0354 = 2131362644;

  public static int id_7f0a040d = 2131362829;

  public static int id_7f0a009b = 2131361947;

  public static int id_7f0a012e = 2131362094;

  public static int id_7f0a0285 = 2131362437;

  public static int id_7f0a0355 = 2131362645;

  public static int id_7f0a040f = 2131362831;

  public static int id_7f0a009d = 2131361949;

  public static int id_7f0a0130 = 2131362096;

  public static int id_7f0a0286 = 2131362438;

  public static int id_7f0a0357 = 2131362647;

  public static int id_7f0a0411 = 2131362833;

  public static int id_7f0a009e = 2131361950;

  public static int id_7f0a0133 = 2131362099;

  public static int id_7f0a0289 = 2131362441;

  public static int id_7f0a035d = 2131362653;

  public static int id_7f0a0412 = 2131362834;

  /**
   * 0x0a0 is 160, giving 2131361952, exactly one below id_7f0a00a1 at the top. The first range of
   * this stretch ends where the first range of the opening stretch begins.
   */
  public static int id_7f0a00a0 = 2131361952;

  public static int id_7f0a013d = 2131362109;

  public static int id_7f0a028c = 2131362444;

  public static int id_7f0a0362 = 2131362658;

  /**
   * id_7f0a0414 closes the hex part at 0x414 = 1044, or 2131362836. That is just below 0x41f,
   * where the fifth range of the opening stretch starts.
   */
  public static int id_7f0a0414 = 2131362836;

  /**
   * From here each field is set once, during class initialization and in declaration order, from
   * the R.id field that has the same name. Upper-case, camelCase and snake_case spellings are kept
   * exactly, and Java treats names that differ only in case as different fields.
   */
  public static int CANCEL_BUTTON = R.id.CANCEL_BUTTON;

  public static int CLOSE_BUTTON = R.id.CLOSE_BUTTON;

  public static int CONFIRM_BUTTON = R.id.CONFIRM_BUTTON;

  public static int DELETE = R.id.DELETE;

  public static int DETAIL = R.id.DETAIL;

  public static int EMAIL_BUTTON = R.id.EMAIL_BUTTON;

  public static int EMAIL_MESSAGE_TEXT = R.id.EMAIL_MESSAGE_TEXT;

  public static int ICON = R.id.ICON;

  /**
   * The Id-prefixed fields keep that prefix from their R names. Look them up under Id, not under
   * the word that follows it.
   */
  public static int IdCancelBtn = R.id.IdCancelBtn;

  public static int IdCaring = R.id.IdCaring;

  public static int IdCoingateBtn = R.id.IdCoingateBtn;

  public static int IdContainer = R.id.IdContainer;

  public static int IdFcv = R.id.IdFcv;

  public static int IdIv = R.id.IdIv;

  public static int IdIv2 = R.id.IdIv2;

  public static int IdIvCross = R.id.IdIvCross;

  public static int IdOcContinue = R.id.IdOcContinue;

  public static int IdPayBtn = R.id.IdPayBtn;

  public static int IdPenn = R.id.IdPenn;

  public static int IdTotalView = R.id.IdTotalView;

  public static int MESSAGE_TEXT = R.id.MESSAGE_TEXT;

  public static int NOTICE_STRIP = R.id.NOTICE_STRIP;

  public static int OPEN_SETTINGS_BUTTON = R.id.OPEN_SETTINGS_BUTTON;

  public static int RETRY_BUTTON = R.id.RETRY_BUTTON;

  public static int RETRY_MESSAGE_TEXT = R.id.RETRY_MESSAGE_TEXT;

  public static int SETTINGS_BUTTON = R.id.SETTINGS_BUTTON;

  public static int STRIKE = R.id.STRIKE;

  public static int SUBTITLE = R.id.SUBTITLE;

  public static int TITLE = R.id.TITLE;

  public static int TITLE_TEXT = R.id.TITLE_TEXT;

  public static int accountLabel = R.id.accountLabel;

  public static int accountList = R.id.accountList;

  public static int actionButton = R.id.actionButton;

  public static int actionLayout = R.id.actionLayout;

  public static int actionView = R.id.actionView;

  public static int action_button = R.id.action_button;

  public static int action_frame = R.id.action_frame;

  public static int action_layout = R.id.action_layout;

  public static int address_input = R.id.address_input;

  public static int annualOption = R.id.annualOption;

  /**
   * avatar, avatarImage, avatarPanel, avatarView, avatar_image and avatar_view are six separate
   * R.id reads, and nothing here makes any two of them equal. Match each one to its own view id
   * rather than treating them as spellings of one id.
   */
  public static int avatar = R.id.avatar;

  public static int avatarImage = R.id.avatarImage;

  public static int avatarPanel = R.id.avatarPanel;

  public static int avatarView = R.id.avatarView;

  public static int avatar_image = R.id.avatar_image;

  public static int avatar_view = R.id.avatar_view;

  /**
   * back, backButton, backText, back_button and back_icon likewise read five different R.id
   * fields. Choosing the camelCase name where the snake_case one is meant gives a different value.
   */
  public static int back = R.id.back;

  public static int backButton = R.id.backButton;

  public static int backText = R.id.backText;

  public static int back_button = R.id.back_button;

  public static int back_icon = R.id.back_icon;

  public static int backspace_button = R.id.backspace_button;

  public static int balanceText = R.id.balanceText;

  public static int bodyLayout = R.id.bodyLayout;

  public static int bottomButton = R.id.bottomButton;

  public static int btn_close = R.id.btn_close;

  public static int btn_later = R.id.btn_later;

  public static int btn_rate = R.id.btn_rate;

  public static int bundleActionButton = R.id.bundleActionButton;

  public static int bundleButton = R.id.bundleButton;

  public static int bundleContentLayout = R.id.bundleContentLayout;

  public static int bundleInfoText = R.id.bundleInfoText;

  public static int bundle_details_grid = R.id.bundle_details_grid;

  public static int buttonsLayout = R.id.buttonsLayout;

  public static int buyButton = R.id.buyButton;

  public static int callBundleLabel = R.id.callBundleLabel;

  public static int call_button = R.id.call_button;

  public static int captionText = R.id.captionText;

  public static int card = R.id.card;

  public static int cardExpiry = R.id.cardExpiry;

  public static int cardFormCheckBox = R.id.cardFormCheckBox;

  public static int cardNumber = R.id.cardNumber;

  public static int cardType = R.id.cardType;

  public static int cardView = R.id.cardView;

  public static int chat_button = R.id.chat_button;

  public static int checkBox = R.id.checkBox;

  public static int city_input = R.id.city_input;

  public static int clear_button = R.id.clear_button;

  public static int close_button = R.id.close_button;

  public static int codeInput = R.id.codeInput;

  public static int code_frame = R.id.code_frame;

  public static int code_input = R.id.code_input;

  public static int code_text = R.id.code_text;

  public static int confirm_password_input = R.id.confirm_password_input;

  public static int contactImage = R.id.contactImage;

  public static int contactName = R.id.contactName;

  public static int contactRecentsContainer = R.id.contactRecentsContainer;

  public static int contacts_fab = R.id.contacts_fab;

  public static int contacts_tab = R.id.contacts_tab;

  /**
   * container, contentLayout and content_layout are separate reads, as are the containers further
   * down. The closeness of their names says nothing about their values.
   */
  public static int container = R.id.container;

  public static int contentLayout = R.id.contentLayout;

  public static int content_layout = R.id.content_layout;

  public static int country_flag = R.id.country_flag;

  public static int country_info = R.id.country_info;

  public static int country_input = R.id.country_input;

  public static int country_item_code = R.id.country_item_code;

  public static int country_item_flag = R.id.country_item_flag;

  public static int country_item_name = R.id.country_item_name;

  public static int country_list = R.id.country_list;

  public static int country_name = R.id.country_name;

  public static int creditsContainer = R.id.creditsContainer;

  public static int cvvInput = R.id.cvvInput;

  public static int defaultCheckBox = R.id.defaultCheckBox;

  public static int deleteButton = R.id.deleteButton;

  public static int description = R.id.description;

  public static int descriptionWebView = R.id.descriptionWebView;

  public static int detail_button = R.id.detail_button;

  public static int detail_text = R.id.detail_text;

  public static int detailsText = R.id.detailsText;

  public static int dialer_container = R.id.dialer_container;

  /**
   * IdRes.divider shares its simple name with DrawableRes.divider but reads R.id rather than
   * R.drawable. Statically importing both makes a bare divider ambiguous, so qualify it with the
   * class.
   */
  public static int divider = R.id.divider;

  public static int editButton = R.id.editButton;

  public static int edit_text = R.id.edit_text;

  public static int emailButton = R.id.emailButton;

  public static int emailInput = R.id.emailInput;

  public static int email_input = R.id.email_input;

  public static int empty = R.id.empty;

  public static int empty_view = R.id.empty_view;

  public static int endFrame = R.id.endFrame;

  public static int english_button = R.id.english_button;

  public static int error_icon = R.id.error_icon;

  public static int esimButtonsLayout = R.id.esimButtonsLayout;

  public static int esimStatusContainer = R.id.esimStatusContainer;

  public static int esimStatusDescription = R.id.esimStatusDescription;

  public static int esimStatusIcon = R.id.esimStatusIcon;

  public static int esimStatusTitle = R.id.esimStatusTitle;

  public static int estonian_button = R.id.estonian_button;

  public static int expiryInput = R.id.expiryInput;

  public static int favouriteButton = R.id.favouriteButton;

  public static int favouriteIcon = R.id.favouriteIcon;

  /**
   * The ordinal frames, first_frame to fifth_frame, are five unrelated fields with no array behind
   * them. Code that walks them in order must list each one.
   */
  public static int fifth_frame = R.id.fifth_frame;

  public static int firstInput = R.id.firstInput;

  public static int first_circle_image = R.id.first_circle_image;

  public static int first_detail_row = R.id.first_detail_row;

  public static int first_detail_text = R.id.first_detail_text;

  public static int first_frame = R.id.first_frame;

  public static int first_label_text = R.id.first_label_text;

  public static int first_name_input = R.id.first_name_input;

  public static int flagImage = R.id.flagImage;

  public static int flagRow = R.id.flagRow;

  public static int flag_image = R.id.flag_image;

  public static int flag_text = R.id.flag_text;

  public static int footerContainer = R.id.footerContainer;

  public static int footerLayout = R.id.footerLayout;

  public static int footerPanel = R.id.footerPanel;

  public static int footer_layout = R.id.footer_layout;

  public static int fourth_frame = R.id.fourth_frame;

  /**
   * fragmentContainer, fragmentContainerId and fragment_container are three distinct reads. The Id
   * suffix on the middle name is part of its R name, not a hint about its value.
   */
  public static int fragmentContainer = R.id.fragmentContainer;

  public static int fragmentContainerId = R.id.fragmentContainerId;

  public static int fragment_container = R.id.fragment_container;

  public static int german_button = R.id.german_button;

  public static int gridLayout = R.id.gridLayout;

  public static int headerIcon = R.id.headerIcon;

  public static int headerImage = R.id.headerImage;

  public static int headerLayout = R.id.headerLayout;

  public static int headerPanel = R.id.headerPanel;

  public static int header_layout = R.id.header_layout;

  public static int header_start_view = R.id.header_start_view;

  public static int icon = R.id.icon;

  public static int iconImage = R.id.iconImage;

  public static int iconView = R.id.iconView;

  public static int icon_image = R.id.icon_image;

  public static int image = R.id.image;

  public static int imageView = R.id.imageView;

  public static int infoLayout = R.id.infoLayout;

  public static int infoTable = R.id.infoTable;

  public static int infoText = R.id.infoText;

  public static int info_icon = R.id.info_icon;

  public static int inputLayout = R.id.inputLayout;

  public static int input_icon = R.id.input_icon;

  public static int itemActionButton = R.id.itemActionButton;

  public static int itemDetail = R.id.itemDetail;

  public static int itemIcon = R.id.itemIcon;

  public static int itemTitle = R.id.itemTitle;

  public static int item_note = R.id.item_note;

  public static int item_price = R.id.item_price;

  public static int item_title = R.id.item_title;

  public static int keypad_fab = R.id.keypad_fab;

  public static int keypad_tab = R.id.keypad_tab;

  public static int labelText = R.id.labelText;

  public static int label_text = R.id.label_text;

  public static int last_name_input = R.id.last_name_input;

  public static int latvian_button = R.id.latvian_button;

  public static int leftContainer = R.id.leftContainer;

  public static int leftFrame = R.id.leftFrame;

  public static int list = R.id.list;

  public static int listFrame = R.id.listFrame;

  public static int list_container = R.id.list_container;

  public static int lithuanian_button = R.id.lithuanian_button;

  public static int loadingSpinner = R.id.loadingSpinner;

  public static int lowerFrame = R.id.lowerFrame;

  public static int messageLayout = R.id.messageLayout;

  public static int messageRecycler = R.id.messageRecycler;

  public static int messageText = R.id.messageText;

  public static int message_frame = R.id.message_frame;

  public static int message_text = R.id.message_text;

  public static int middleContainer = R.id.middleContainer;

  public static int monthlyOption = R.id.monthlyOption;

  public static int nameInput = R.id.nameInput;

  public static int nameText = R.id.nameText;

  public static int nameView = R.id.nameView;

  public static int name_text = R.id.name_text;

  public static int new_password_input = R.id.new_password_input;

  public static int next_button = R.id.next_button;

  public static int notificationStrip = R.id.notificationStrip;

  /**
   * notificationStrip and notification_strip read different R fields, and NOTICE_STRIP earlier in
   * the list reads a third.
   */
  public static int notification_strip = R.id.notification_strip;

  public static int notification_text = R.id.notification_text;

  public static int num_input = R.id.num_input;

  public static int num_pad = R.id.num_pad;

  public static int numberInput = R.id.numberInput;

  public static int numberText = R.id.numberText;

  public static int number_description = R.id.number_description;

  public static int number_input = R.id.number_input;

  public static int offer_container = R.id.offer_container;

  public static int pageIndicators = R.id.pageIndicators;

  public static int page_indicators = R.id.page_indicators;

  /**
   * pager, viewPager and view_pager are three reads of different R fields, as are pageIndicators
   * and page_indicators above.
   */
  public static int pager = R.id.pager;

  public static int password_input = R.id.password_input;

  public static int payment_image = R.id.payment_image;

  public static int payment_title = R.id.payment_title;

  public static int permission_button = R.id.permission_button;

  public static int phoneInput = R.id.phoneInput;

  public static int phone_call = R.id.phone_call;

  public static int phone_flag = R.id.phone_flag;

  public static int phone_input = R.id.phone_input;

  public static int phone_number = R.id.phone_number;

  public static int phone_reset_button = R.id.phone_reset_button;

  public static int phone_verified_view = R.id.phone_verified_view;

  public static int pinCodeView = R.id.pinCodeView;

  public static int pinLayout = R.id.pinLayout;

  public static int pinView = R.id.pinView;

  public static int planDetailsLayout = R.id.planDetailsLayout;

  public static int planImage = R.id.planImage;

  public static int plansButton = R.id.plansButton;

  public static int plansImage = R.id.plansImage;

  public static int plansList = R.id.plansList;

  public static int plansTitle = R.id.plansTitle;

  public static int polish_button = R.id.polish_button;

  public static int premium_button = R.id.premium_button;

  public static int primaryButton = R.id.primaryButton;

  public static int primary_action_layout = R.id.primary_action_layout;

  public static int profileDescription = R.id.profileDescription;

  public static int profileImage = R.id.profileImage;

  /**
   * progressBar, progress_bar and progress_view are separate reads. loadingSpinner and
   * recentsProgress read two more R fields.
   */
  public static int progressBar = R.id.progressBar;

  public static int progress_bar = R.id.progress_bar;

  public static int progress_view = R.id.progress_view;

  public static int push_container = R.id.push_container;

  public static int rateText = R.id.rateText;

  public static int recentDetailsLayout = R.id.recentDetailsLayout;

  public static int recentExtraLayout = R.id.recentExtraLayout;

  public static int recentExtraText = R.id.recentExtraText;

  public static int recentFrame = R.id.recentFrame;

  public static int recentIcon = R.id.recentIcon;

  public static int recentInfoLayout = R.id.recentInfoLayout;

  public static int recentInfoText = R.id.recentInfoText;

  public static int recentName = R.id.recentName;

  public static int recentNumber = R.id.recentNumber;

  public static int recentTimeText = R.id.recentTimeText;

  public static int recentTypeIcon = R.id.recentTypeIcon;

  public static int recent_icon = R.id.recent_icon;

  public static int recent_list = R.id.recent_list;

  public static int recent_title = R.id.recent_title;

  public static int recentsFilterBar = R.id.recentsFilterBar;

  public static int recentsHeader = R.id.recentsHeader;

  public static int recentsList = R.id.recentsList;

  public static int recentsProgress = R.id.recentsProgress;

  public static int recentsSwipeRefresh = R.id.recentsSwipeRefresh;

  /**
   * recyclerView and recycler_view read different R fields, so each needs its own view id.
   */
  public static int recyclerView = R.id.recyclerView;

  public static int recycler_view = R.id.recycler_view;

  public static int refresh_button = R.id.refresh_button;

  public static int registrationLabel = R.id.registrationLabel;

  public static int registration_number_input = R.id.registration_number_input;

  public static int renewalLayout = R.id.renewalLayout;

  public static int rentNumberButton = R.id.rentNumberButton;

  public static int rentNumberContainer = R.id.rentNumberContainer;

  public static int report_button = R.id.report_button;

  public static int result_frame = R.id.result_frame;

  public static int retry_button = R.id.retry_button;

  public static int rightContainer = R.id.rightContainer;

  public static int rightFrame = R.id.rightFrame;

  public static int romanian_button = R.id.romanian_button;

  public static int root_container = R.id.root_container;

  public static int russian_button = R.id.russian_button;

  public static int save_button = R.id.save_button;

  public static int scrollView = R.id.scrollView;

  public static int search_button = R.id.search_button;

  public static int search_input = R.id.search_input;

  public static int secondInput = R.id.secondInput;

  public static int second_circle_image = R.id.second_circle_image;

  public static int second_detail_row = R.id.second_detail_row;

  public static int second_detail_text = R.id.second_detail_text;

  public static int second_frame = R.id.second_frame;

  public static int second_item_layout = R.id.second_item_layout;

  public static int second_label_text = R.id.second_label_text;

  public static int secondaryButton = R.id.secondaryButton;

  public static int secondary_action_layout = R.id.secondary_action_layout;

  public static int sectionHeader = R.id.sectionHeader;

  public static int sectionSpacer = R.id.sectionSpacer;

  public static int selectButton = R.id.selectButton;

  public static int sendButton = R.id.sendButton;

  public static int share_button = R.id.share_button;

  public static int simDetailText = R.id.simDetailText;

  public static int simInfoLayout = R.id.simInfoLayout;

  public static int skip_button = R.id.skip_button;

  public static int smsPlanDescription = R.id.smsPlanDescription;

  public static int startFrame = R.id.startFrame;

  public static int status_frame = R.id.status_frame;

  public static int stepView = R.id.stepView;

  public static int submit_text = R.id.submit_text;

  public static int subtitle_text = R.id.subtitle_text;

  public static int support_email_text = R.id.support_email_text;

  public static int swipeRefreshLayout = R.id.swipeRefreshLayout;

  public static int tab_badge = R.id.tab_badge;

  public static int tab_icon = R.id.tab_icon;

  public static int tab_push_container = R.id.tab_push_container;

  public static int tab_title = R.id.tab_title;

  public static int tabs = R.id.tabs;

  public static int tariffs_container = R.id.tariffs_container;

  public static int tariffs_image = R.id.tariffs_image;

  public static int tariffs_info_layout = R.id.tariffs_info_layout;

  public static int terms_link = R.id.terms_link;

  public static int terms_text = R.id.terms_text;

  public static int text_view = R.id.text_view;

  public static int third_detail_row = R.id.third_detail_row;

  public static int third_detail_text = R.id.third_detail_text;

  public static int third_frame = R.id.third_frame;

  public static int timeText = R.id.timeText;

  /**
   * title, titleText, titleView and title_text are four reads, and TITLE and TITLE_TEXT near the
   * top are two more. IdRes.title and IdRes.TITLE are different fields.
   */
  public static int title = R.id.title;

  public static int titleText = R.id.titleText;

  public static int titleView = R.id.titleView;

  public static int title_text = R.id.title_text;

  public static int top_bar = R.id.top_bar;

  public static int tutorial_image = R.id.tutorial_image;

  public static int tutorial_text = R.id.tutorial_text;

  public static int tutorial_title = R.id.tutorial_title;

  public static int ukrainian_button = R.id.ukrainian_button;

  public static int unreadBadge = R.id.unreadBadge;

  public static int unread_count = R.id.unread_count;

  public static int upperFrame = R.id.upperFrame;

  public static int verify_phone_button = R.id.verify_phone_button;

  public static int viewPager = R.id.viewPager;

  public static int view_pager = R.id.view_pager;

  /**
   * webView, web_view and descriptionWebView above are three separate reads of R.id.
   */
  public static int webView = R.id.webView;

  public static int web_view = R.id.web_view;

  public static int zipcode_input = R.id.zipcode_input;
}
