package app.resources;

/**
 * Each value is its name's hex in decimal: 0x7f080000 is 2131230720, plus 0x1da (474) gives
 * 2131231194. Fields are public and not final, so any code can reassign them, and none is a
 * constant expression.
 */
public final class DrawableRes {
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
   * Entries are not in numeric order: 0x7f080083 (2131230851) follows 0x7f080304. Nothing may rely
   * on field position.
   */
  public static int drawable_7f080083 = 2131230851;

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
}
