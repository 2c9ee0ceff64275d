/*
 * Holds two mutable ints: a fixed literal and R.bool.bonus_row_hidden.
 */
package app.resources;

import com.welvalia.welvalia.R;

public final class BoolRes {
  public static int bool = 2131034120;

  public static int bonusRowHidden = R.bool.bonus_row_hidden;
}
