/*
 * Assigns the registration text and next button fields of an OnboardingSuccessFragment from its
 * layout by id. Both are required, and only the text view is checked against its type.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class OnboardingSuccessFragment_ViewBinding implements Unbinder {
  @UiThread
  public OnboardingSuccessFragment_ViewBinding(OnboardingSuccessFragment target, View source) {
    target.registrationText = Utils.findRequiredViewAsType(source, R.id.registration_text, "field 'registrationText'", TextView.class);
    target.nextButton = Utils.findRequiredView(source, R.id.next, "field 'nextButton'");
  }

  @Override
  public void unbind() {
  }
}
