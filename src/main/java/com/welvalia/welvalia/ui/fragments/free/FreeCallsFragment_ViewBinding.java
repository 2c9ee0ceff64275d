/*
 * Looks up the eight views of the free-calls layout by id and stores them in the fragment's
 * fields, before the fragment wires listeners to them.
 */
package com.welvalia.welvalia.ui.fragments.free;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppButton;

public class FreeCallsFragment_ViewBinding implements Unbinder
{
  @UiThread
  public FreeCallsFragment_ViewBinding(FreeCallsFragment target, View source)
  {
    // back, how and shareContainer are taken as plain Views, because the fragment only sets
    // listeners or visibility on them.
    target.back=Utils.findRequiredView(source, R.id.back, "field \'back\'");
    target.how=Utils.findRequiredView(source, R.id.how, "field \'how\'");
    target.title=Utils.findRequiredViewAsType(source, R.id.title, "field \'title\'", TextView.class);
    target.message=Utils.findRequiredViewAsType(source, R.id.message, "field \'message\'", TextView.class);
    target.shareCode=Utils.findRequiredViewAsType(source, R.id.share_code, "field \'shareCode\'", TextView.class);
    target.shareContainer=Utils.findRequiredView(source, R.id.share_container, "field \'shareContainer\'");
    target.persons=Utils.findRequiredViewAsType(source, R.id.persons, "field \'persons\'", ImageView.class);
    // The field is shareButton but the id is share; every lookup throws when its id is missing or
    // names a view of the wrong type.
    target.shareButton=Utils.findRequiredViewAsType(source, R.id.share, "field \'shareButton\'", AppButton.class);
  }

  @Override
  public void unbind() {
  }
}
