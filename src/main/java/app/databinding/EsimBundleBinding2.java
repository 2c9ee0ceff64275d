/*
 * Binds the item_esim_bundle layout, whose root is a FrameLayout, to an eSIM bundle, the currently
 * selected bundle and country data through Android Data Binding. A caller gets an instance from
 * one of the static inflate methods and then passes values to setBundle and setSelectedBundle. A
 * concrete subclass must implement those setters to push the values into the views. The getters
 * return the current field values, which are null until set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;
import app.util.EuiccChecker;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.EsimBundleV2;

public abstract class EsimBundleBinding2 extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  @Bindable
  protected EuiccChecker countryInfo;

  @Bindable
  protected Country country;

  @Bindable
  protected EsimBundleV2 bundle;

  @Bindable
  protected EsimBundleV2 selectedBundle;

  /**
   * Keeps the view already found for the layout root. The local field count tells the base class
   * how many observable fields the binding may register.
   */
  protected EsimBundleBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  public abstract void setBundle(@Nullable EsimBundleV2 bundle);

  public abstract void setSelectedBundle(@Nullable EsimBundleV2 selectedBundle);

  @NonNull
  public static EsimBundleBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, so the caller needs no component of
    // its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EsimBundleBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EsimBundleBinding2>inflateInternal(inflater, LayoutRes.item_esim_bundle, root, attachToRoot, component);
  }

  @Nullable
  public EsimBundleV2 getBundle() {
    return bundle;
  }

  @Nullable
  public EsimBundleV2 getSelectedBundle() {
    return selectedBundle;
  }
}
