package app.resources;

/**
 * Each value equals the hex in its name: 0x7f0a0000 is 2131361792, so id_7f0a00a1 is 2131361792 +
 * 161 = 2131361953. Fields are public and not final, so they are read at run time, can be
 * reassigned anywhere, and cannot label switch cases. When adding an entry, derive the decimal
 * from the name the same way.
 */
public final class IdRes {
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

  public static int id_7f0a0424 = 2131362852;

  public static int id_7f0a00a9 = 2131361961;

  public static int id_7f0a0158 = 2131362136;

  public static int id_7f0a02b7 = 2131362487;

  public static int id_7f0a0367 = 2131362663;

  public static int id_7f0a0427 = 2131362855;

  public static int id_7f0a00aa = 2131361962;

  public static int id_7f0a015b = 2131362139;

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

  public static int id_7f0a0452 = 2131362898;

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
   * Order is not numeric: 0x7f0a0048 (2131361792 + 72 = 2131361864) sits after 0x7f0a03c7. Sort or
   * search nothing by position.
   */
  public static int id_7f0a0048 = 2131361864;

  public static int id_7f0a00e9 = 2131362025;

  public static int id_7f0a0190 = 2131362192;

  public static int id_7f0a030f = 2131362575;

  public static int id_7f0a03c9 = 2131362761;

  public static int id_7f0a0049 = 2131361865;

  public static int id_7f0a00ea = 2131362026;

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

  public static int id_7f0a00a0 = 2131361952;

  public static int id_7f0a013d = 2131362109;

  public static int id_7f0a028c = 2131362444;

  public static int id_7f0a0362 = 2131362658;

  public static int id_7f0a0414 = 2131362836;
}
