/*
 * Looks up the search field, back view and list by id in the fragment's inflated layout and stores
 * them in its fields.
 */
package com.welvalia.welvalia.ui.fragments.faq;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class FaqFragment_ViewBinding implements Unbinder
{
  @UiThread
  public FaqFragment_ViewBinding(FaqFragment target, View source)
  {
    target.search=Utils.findRequiredViewAsType(source, R.id.search, "field \'search\'", EditText.class);
    // Back is taken as a plain View, so any widget type fits; the typed lookups throw on a missing
    // id or a wrong view type.
    target.back=Utils.findRequiredView(source, R.id.back, "field \'back\'");
    target.recyclerView=Utils.findRequiredViewAsType(source, R.id.recycler_view, "field \'recyclerView\'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
