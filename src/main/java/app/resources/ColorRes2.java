package app.resources;

/**
 * Each value is the hex in its field name written as decimal, e.g. 0x7f060019 = 2131099673. Keep
 * name and value in step. Fields are not final, so none can label a switch case.
 */
public final class ColorRes2 {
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
}
