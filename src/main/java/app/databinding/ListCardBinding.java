/*
 * Holds the views of the listCard layout for Android Data Binding: an icon, a card, a progress bar
 * and a RecyclerView, along with a bindable CallViewModel. An instance is made through the static
 * inflate methods, which look the views up once so callers can reach them as final fields without
 * searching the view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.viewmodel.CallViewModel;

public abstract class ListCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView card;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected CallViewModel listModel;

  /**
   * Each view arrives already resolved from the inflated layout. The fields are final, so they
   * point at the same views for as long as the binding lives.
   */
  protected ListCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, CardView card, ProgressBar progress, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.card = card;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ListCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListCardBinding>inflateInternal(inflater, LayoutRes.listCard, root, attachToRoot, component);
  }
}
