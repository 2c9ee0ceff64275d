/*
 * Looks up the title and web view of one FAQ row by id and stores them in the holder's fields.
 */
package com.welvalia.welvalia.ui.fragments.faq;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;

public class FaqAdapter$FaqViewHolder_ViewBinding implements Unbinder
{
  @UiThread
  public FaqAdapter$FaqViewHolder_ViewBinding(FaqAdapter.FaqViewHolder target, View source)
  {
    // Each lookup throws if the id is absent from the row layout or names a view of another type.
    target.title=Utils.findRequiredViewAsType(source, R.id.title, "field \'title\'", AppTextView.class);
    target.webView=Utils.findRequiredViewAsType(source, R.id.web_view, "field \'webView\'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
