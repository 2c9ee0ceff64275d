/*
 * Binds the four view fields of AccountFragment from the inflated layout by id. ButterKnife.bind
 * in onCreateView creates it. The findRequired helpers throw if an id is missing or the view has
 * the wrong type. unbind clears the target and all four fields; a second call finds target null
 * and returns.
 */
package com.welvalia.welvalia.ui.fragments.account;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  @UiThread
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;
    target.accountDetailsView = Utils.findRequiredViewAsType(source, R.id.account_details_view, "field 'accountDetailsView'", AccountDetailsView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.topUpButton = Utils.findRequiredView(source, R.id.top_up, "field 'topUpButton'");
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) return;
    // Cleared first so that any repeated unbind returns at the null check above.
    this.target = null;

    target.accountDetailsView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.topUpButton = null;
  }
}
