/*
 * Copies the CountryFlagView and PageIndicatorsView styleable arrays and their attribute indices
 * from R.styleable when the class loads. Each index is a position in the array that shares its
 * prefix, so it is only valid with a TypedArray obtained from that view's array.
 */
package app.resources;

import com.welvalia.welvalia.R;

/**
 * Styleable arrays and attribute indices of the custom views, read at run time (fields are not final).
 */
public final class StyleableRes {
  public static int[] CountryFlagView = R.styleable.CountryFlagView;

  public static int CountryFlagView_icon = R.styleable.CountryFlagView_icon;

  public static int CountryFlagView_rotated = R.styleable.CountryFlagView_rotated;

  public static int CountryFlagView_text = R.styleable.CountryFlagView_text;

  public static int[] PageIndicatorsView = R.styleable.PageIndicatorsView;

  public static int PageIndicatorsView_indicatorMargin = R.styleable.PageIndicatorsView_indicatorMargin;

  public static int PageIndicatorsView_selectedBackground = R.styleable.PageIndicatorsView_selectedBackground;

  public static int PageIndicatorsView_size = R.styleable.PageIndicatorsView_size;

  public static int PageIndicatorsView_unselectedBackground = R.styleable.PageIndicatorsView_unselectedBackground;
}
