/*
 * Declares the bindable state for the eSIM top-up layout: a country, an eUICC status checker, the
 * shown bundle, a selected bundle and a view model. It also holds the eight views those values
 * drive. Each setter is abstract; the implementing binding stores the value, marks it changed and
 * schedules a rebind. The getters here return the stored value as is. inflate loads the layout and
 * returns the binding cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import app.resources.LayoutRes;
import app.util.EuiccChecker;
import app.viewmodel.EsimBundleViewModel;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.EsimBundleV2;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class EsimBundleBinding4 extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppButton button;

  @NonNull
  public final AppTextView descriptionText;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final LinearLayout container;

  @Bindable
  protected Country country;

  @Bindable
  protected EuiccChecker status;

  @Bindable
  protected EsimBundleV2 bundle;

  @Bindable
  protected EsimBundleV2 selectedBundle;

  @Bindable
  protected EsimBundleViewModel viewModel;

  /**
   * Keeps the eight views located in the inflated layout as final fields, so callers reach them
   * without id lookups.
   */
  protected EsimBundleBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, AppButton button, AppTextView descriptionText, GridLayout gridLayout,
      ProgressBar progressBar, ScrollView scrollView, AppTextView titleText, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.button = button;
    this.descriptionText = descriptionText;
    this.gridLayout = gridLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.container = container;
  }

  public abstract void setCountry(@Nullable Country country);

  public abstract void setStatus(@Nullable EuiccChecker status);

  public abstract void setBundle(@Nullable EsimBundleV2 bundle);

  public abstract void setSelectedBundle(@Nullable EsimBundleV2 selectedBundle);

  /**
   * Returns the last value passed to setSelectedBundle, or null before any call; the implementing
   * binding enables the button only while this is non-null.
   */
  @Nullable
  public EsimBundleV2 getSelectedBundle() {
    return selectedBundle;
  }

  public abstract void setViewModel(@Nullable EsimBundleViewModel viewModel);

  @NonNull
  public static EsimBundleBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Loads LayoutRes.fragment_esim_topup and casts the resulting binding to this type; the
   * three-argument overload passes the default component.
   */
  @NonNull
  @Deprecated
  public static EsimBundleBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EsimBundleBinding4>inflateInternal(inflater, LayoutRes.fragment_esim_topup, root, attachToRoot, component);
  }

  @Nullable
  public EsimBundleV2 getBundle() {
    return bundle;
  }

  @Nullable
  public Country getCountry() {
    return country;
  }

  @Nullable
  public EuiccChecker getStatus() {
    return status;
  }

  @Nullable
  public EsimBundleViewModel getViewModel() {
    return viewModel;
  }
}
