/*
 * Fills the five language button fields of a LanguageFragment from its inflated layout by id, as
 * plain View objects, since the fragment only sets click listeners on them. Each lookup is
 * required, so the layout must contain all five ids.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class LanguageFragment_ViewBinding implements Unbinder {
  @UiThread
  public LanguageFragment_ViewBinding(LanguageFragment target, View source) {
    target.ltButton = Utils.findRequiredView(source, R.id.lithuania_button, "field 'ltButton'");
    target.plButton = Utils.findRequiredView(source, R.id.poland_button, "field 'plButton'");
    target.britainButton = Utils.findRequiredView(source, R.id.britain_button, "field 'britainButton'");
    target.ukraineButton = Utils.findRequiredView(source, R.id.ukraine_button, "field 'ukraineButton'");
    target.romanianButton = Utils.findRequiredView(source, R.id.romanian_button, "field 'romanianButton'");
  }

  @Override
  public void unbind() {
  }
}
