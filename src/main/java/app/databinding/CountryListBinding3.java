/*
 * Declares the binding for a layout with an icon, a progress bar, a RecyclerView list and a
 * content LinearLayout, plus two bindable variables, a Country and a LoadingStateViewModel, for a
 * concrete subclass to write into those views. It only keeps the view references handed to its
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.LoadingStateViewModel;

import com.welvalia.welvalia.model.Country;

public abstract class CountryListBinding3 extends ViewDataBinding {

  @NonNull
  public final ImageView iconView;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final RecyclerView countryList;
  @NonNull
  public final LinearLayout contentLayout;
  @Bindable
  protected Country country;
  @Bindable
  protected LoadingStateViewModel viewModel;

  /**
   * The four views arrive already located by the subclass, and the first three arguments go to
   * ViewDataBinding unchanged.
   */
  protected CountryListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ProgressBar progressBar, RecyclerView countryList,
      LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.countryList = countryList;
    this.contentLayout = contentLayout;
  }
}
