/*
 * Abstract binding base for a layout holding a progress bar and a recycler view, with one bindable
 * view model whose setter a subclass provides. Instead of inflating, it attaches to a view that is
 * already inflated: bind(view) passes the default component and LayoutRes.progressRecycler to the
 * library's bind, and the result is cast to this type.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

public abstract class ProgressRecyclerBinding extends ViewDataBinding {

  // fields

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  // variable values
  @Bindable
  protected app.viewmodel.SimBundleViewModel model;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observable-field tracking from it;
   * both views are stored once in final fields.
   */
  protected ProgressRecyclerBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
    , @NonNull android.widget.ProgressBar progressBar
    , @NonNull androidx.recyclerview.widget.RecyclerView recyclerView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  public static ProgressRecyclerBinding bind(@NonNull View view) {
    // The default component is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgressRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProgressRecyclerBinding) ViewDataBinding.bind(component, view, LayoutRes.progressRecycler);
  }

  //setters
  public abstract void setModel(@Nullable app.viewmodel.SimBundleViewModel Model);

  @Nullable
  public app.viewmodel.SimBundleViewModel getModel() {
    // Returns null until a subclass's setModel has stored a value.
    return model;
  }
}
