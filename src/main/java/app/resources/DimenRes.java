/*
 * Holds one public, non-final static int set to a fixed literal.
 */
package app.resources;

public final class DimenRes {
  public static int dimen = 2131165436;
}
