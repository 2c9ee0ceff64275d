/*
 * Declares the recent list screen binding: six views from the recentList layout, including the
 * RecyclerView, plus one bindable Recent input set through the abstract setRecent. Static inflate
 * creates the binding from that layout and casts it to this type.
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

import app.resources.LayoutRes;

import com.welvalia.welvalia.model.Recent;

public abstract class RecentListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final FrameLayout listFrame;

  /**
   * The list itself is exposed directly; any adapter has to be set by the caller on this field.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout footerPanel;

  @Bindable
  protected Recent recent;

  /**
   * Stores the subclass's resolved views; the local field count is forwarded unchanged.
   */
  protected RecentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout headerFrame, LinearLayout leftPanel, LinearLayout rightPanel,
      FrameLayout listFrame, RecyclerView recyclerView, LinearLayout footerPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerFrame = headerFrame;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.listFrame = listFrame;
    this.recyclerView = recyclerView;
    this.footerPanel = footerPanel;
  }

  public abstract void setRecent(@Nullable Recent recent);

  @NonNull
  public static RecentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  @NonNull
  public static RecentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RecentListBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.recentList, root, attachToRoot, component);
  }
}
