/*
 * Binds the account layout, with its title text, list and swipe-to-refresh views kept as final
 * fields. It holds an account and a refreshing flag as bindable state, which a concrete subclass
 * writes into those views through the two abstract setters. Callers get an instance from inflate,
 * which loads the layout and returns its binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.LayoutRes;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class AccountBinding extends ViewDataBinding {
  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @Bindable
  protected Account account;

  @Bindable
  protected Boolean refreshing;

  /**
   * Receives the views already found in the inflated layout; the root view and the count of
   * watched observable fields go straight to the library base class.
   */
  protected AccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppTextView titleText, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public abstract void setAccount(@Nullable Account account);

  public abstract void setRefreshing(@Nullable Boolean refreshing);

  /**
   * Uses the process-wide default binding component, so callers need not pass one.
   */
  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountBinding>inflateInternal(inflater, LayoutRes.account, root, attachToRoot, component);
  }
}
