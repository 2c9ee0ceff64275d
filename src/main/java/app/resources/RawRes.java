package app.resources;

public final class RawRes {
  /**
   * Not final, so it is read at run time and cannot label a switch case.
   */
  public static int raw = 2131820554;
}
