/*
 * Copies the AppPinView styleable array and its attribute indices from R.styleable when the class
 * loads. Each index is a position inside STYLEABLE, so it is only meaningful with a TypedArray
 * obtained from that same array.
 */
package app.resources;

import com.welvalia.welvalia.R;

/**
 * The styleable array and attribute indices of AppPinView, read at run time (fields are not final).
 */
public final class PinStyleable {
  public static int BASELINE_OFFSET = R.styleable.AppPinView_baselineOffset;

  public static int BOX_WIDTH = R.styleable.AppPinView_boxWidth;

  public static int LINE_EXTENSION = R.styleable.AppPinView_lineExtension;

  public static int MATCH_WIDTH = R.styleable.AppPinView_matchWidth;

  public static int MID_MARKER = R.styleable.AppPinView_midMarker;

  public static int SELECTED_STROKE_WIDTH = R.styleable.AppPinView_selectedStrokeWidth;

  public static int SHOW_TEXT = R.styleable.AppPinView_showText;

  public static int SHOW_UNDERLINE = R.styleable.AppPinView_showUnderline;

  public static int SPACING = R.styleable.AppPinView_spacing;

  public static int STROKE_WIDTH = R.styleable.AppPinView_strokeWidth;

  /**
   * Holds the same array object as R.styleable.AppPinView, not a copy, so writing into its
   * elements changes both.
   */
  public static int[] STYLEABLE = R.styleable.AppPinView;
}
