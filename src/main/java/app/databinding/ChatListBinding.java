/*
 * Exposes the views of a chat list screen, including a SwipeRefreshLayout, a RecyclerView and a
 * floating action button, plus a bindable ComposeViewModel. The static inflate methods build the
 * chatList layout and return its binding. setViewModel is left to a concrete subclass, while
 * getViewModel returns whatever mViewModel currently holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodel.ComposeViewModel;

import com.welvalia.welvalia.ui.font.AppFloatingActionButton;

public abstract class ChatListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppFloatingActionButton fab;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Protected so a subclass setter can assign it. It holds null until something does.
   */
  @Bindable
  protected ComposeViewModel mViewModel;

  /**
   * Stores the resolved views. _localFieldCount is the number of observable objects the subclass
   * watches.
   */
  protected ChatListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, AppFloatingActionButton fab, FrameLayout frameLayout,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.fab = fab;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.contentLayout = contentLayout;
  }

  public abstract void setViewModel(@Nullable ComposeViewModel viewModel);

  @NonNull
  public static ChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the chatList layout. The cast holds only for a binding created for that layout.
    return (ChatListBinding)inflateInternal(inflater, app.resources.LayoutRes.chatList, root, attachToRoot, bindingComponent);
  }

  @Nullable
  public ComposeViewModel getViewModel() {
    return mViewModel;
  }
}
