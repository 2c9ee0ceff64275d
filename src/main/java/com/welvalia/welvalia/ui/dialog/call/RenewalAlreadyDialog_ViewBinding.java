/*
 * Assigns the contact and close buttons and the title and message text views of a renewal dialog
 * layout to RenewalAlreadyDialog's fields. Each lookup checks the view's class, so the layout must
 * use AppTextView for the title and the message.
 */
package com.welvalia.welvalia.ui.dialog.call;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;

public class RenewalAlreadyDialog_ViewBinding implements Unbinder {
  @UiThread
  public RenewalAlreadyDialog_ViewBinding(RenewalAlreadyDialog target, View source) {
    target.contactButton = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contactButton'", Button.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", Button.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", AppTextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageText'", AppTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
