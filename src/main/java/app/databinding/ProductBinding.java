/*
 * Connects the single label of the product layout to a VirtualSim.ProductData value through
 * Android Data Binding. A caller inflates it through the static methods and passes the data to
 * setProductData, which a concrete subclass implements. getProductData returns the current field
 * value, or null if nothing has been set.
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

import app.resources.LayoutRes;

import com.welvalia.welvalia.model.VirtualSim;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class ProductBinding extends ViewDataBinding {
  @NonNull
  public final AppTextView label;

  @Bindable
  protected VirtualSim.ProductData productData;

  protected ProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setProductData(@Nullable VirtualSim.ProductData productData);

  @NonNull
  public static ProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates LayoutRes.product and returns the binding typed as ProductBinding; the deprecated
    // overload exists for callers that pass their own component.
    return ViewDataBinding.<ProductBinding>inflateInternal(inflater, LayoutRes.product, root, attachToRoot, component);
  }

  @Nullable
  public VirtualSim.ProductData getProductData() {
    return productData;
  }
}
