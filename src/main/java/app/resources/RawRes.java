/*
 * Holds two mutable ints: a fixed literal and R.raw.ringtone.
 */
package app.resources;

import com.welvalia.welvalia.R;

public final class RawRes {
  public static int raw = 2131820554;

  public static int ringtone = R.raw.ringtone;
}
