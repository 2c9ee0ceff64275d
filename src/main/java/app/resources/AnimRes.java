/*
 * Holds two mutable ints: a fixed literal and R.attr.font_style.
 */
package app.resources;

import com.welvalia.welvalia.R;

public final class AnimRes {
  public static int anim = 2130969404;

  public static int FONT_STYLE = R.attr.font_style;
}
