/*
 * Gives typed access to an image, a progress bar, a RecyclerView and the root layout of a view
 * tree that is already inflated. It also declares bindable CallBundleViewModel and Country values
 * whose setters a subclass implements. Unlike the inflate-based bindings, bind wraps existing
 * views rather than creating them, and chooses the binding through the fragment_topup2 layout id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.CallBundleViewModel;

import com.welvalia.welvalia.model.Country;

public abstract class CountryListBinding4 extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootLayout;

  @Bindable
  protected CallBundleViewModel listViewModel;

  @Bindable
  protected Country country;

  /**
   * Stores views that the subclass has already resolved. _localFieldCount is the number of
   * observable objects it watches.
   */
  protected CountryListBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ProgressBar progressBar, RecyclerView recyclerView,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
  }

  public abstract void setListViewModel(@Nullable CallBundleViewModel listViewModel);

  public abstract void setCountry(@Nullable Country country);

  public static CountryListBinding4 bind(@NonNull View view) {
    // Delegates to the two-argument overload with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountryListBinding4 bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The base bind uses the layout id to pick the binding class. The cast assumes the view really
    // was inflated from fragment_topup2.
    return (CountryListBinding4)bind(bindingComponent, view, app.resources.LayoutRes.fragment_topup2);
  }
}
