package app.resources;

public final class BoolRes {
  /**
   * Not final, so it is read at run time and cannot label a switch case.
   */
  public static int bool = 2131034120;
}
