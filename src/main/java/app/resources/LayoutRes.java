package app.resources;

/**
 * Each value is its name's hex in decimal: 0x7f0d0000 is 2131558400, so layout_7f0d0060 is
 * 2131558400 + 96 = 2131558496. Fields are public and not final, so they cannot label switch cases
 * and any code may reassign them.
 */
public final class LayoutRes {
  public static int layout_7f0d0060 = 2131558496;

  public static int layout_7f0d0098 = 2131558552;

  public static int layout_7f0d0125 = 2131558693;

  public static int layout_7f0d0061 = 2131558497;

  public static int layout_7f0d0099 = 2131558553;

  public static int layout_7f0d0126 = 2131558694;

  public static int layout_7f0d0062 = 2131558498;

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

  public static int layout_7f0d018f = 2131558799;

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
   * Listed out of numeric order: 0x7f0d001c is 2131558400 + 28 = 2131558428, below every entry
   * above it. Nothing may rely on field position.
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

  public static int layout_7f0d0124 = 2131558692;
}
