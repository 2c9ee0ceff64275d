package app.resources;

public final class MenuRes {
  /**
   * Not final, so it is read at run time and cannot label a switch case.
   */
  public static int menu = 2131689473;
}
