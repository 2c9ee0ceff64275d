/*
 * Looks up the cancel view and the five star images in a rate-call dialog view and assigns them to
 * the matching fields of RateCallDialog; each star is checked to be an ImageView.
 */
package com.welvalia.welvalia.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class RateCallDialog_ViewBinding implements Unbinder {
  @UiThread
  public RateCallDialog_ViewBinding(RateCallDialog target, View source) {
    target.notNow = Utils.findRequiredView(source, R.id.cancel, "field 'notNow'");
    // findRequiredViewAsType fails with the quoted field name in its message when the id is absent
    // or the view is not of the given class.
    target.oneStar = Utils.findRequiredViewAsType(source, R.id.one_star, "field 'oneStar'", ImageView.class);
    target.twoStar = Utils.findRequiredViewAsType(source, R.id.two_star, "field 'twoStar'", ImageView.class);
    target.threeStar = Utils.findRequiredViewAsType(source, R.id.three_star, "field 'threeStar'", ImageView.class);
    target.fourStar = Utils.findRequiredViewAsType(source, R.id.four_star, "field 'fourStar'", ImageView.class);
    target.fiveStar = Utils.findRequiredViewAsType(source, R.id.five_star, "field 'fiveStar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
