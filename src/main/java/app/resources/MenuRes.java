/*
 * Holds two mutable ints: a fixed literal and R.mipmap.notification_large_icon.
 */
package app.resources;

import com.welvalia.welvalia.R;

public final class MenuRes {
  public static int menu = 2131689473;

  public static int notificationLargeIcon = R.mipmap.notification_large_icon;
}
