/*
 * Holds the views of the renewal layout for Android Data Binding: an icon, two LinearLayouts, a
 * Switch and a label. It also carries a bindable VirtualSim and its RenewalData. A caller inflates
 * it through the static methods and passes both values through their setters, which a concrete
 * subclass implements. The getters return the current field values, which are null until set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.model.VirtualSim;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class RenewalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Switch toggle;

  @NonNull
  public final AppTextView label;

  @NonNull
  public final LinearLayout row;

  @Bindable
  protected VirtualSim virtualSim;

  @Bindable
  protected VirtualSim.RenewalData renewalData;

  /**
   * Every view is resolved before construction and kept in a final field, so a reference to the
   * Switch or the label taken from this binding stays valid for the binding's life.
   */
  protected RenewalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout container, Switch toggle, AppTextView label,
      LinearLayout row) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.toggle = toggle;
    this.label = label;
    this.row = row;
  }

  public abstract void setVirtualSim(@Nullable VirtualSim virtualSim);

  public abstract void setRenewalData(@Nullable VirtualSim.RenewalData renewalData);

  @Nullable
  public VirtualSim.RenewalData getRenewalData() {
    return renewalData;
  }

  @NonNull
  public static RenewalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RenewalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates LayoutRes.renewal. With attachToRoot false, the caller still has to add the
    // returned root view to a parent.
    return ViewDataBinding.<RenewalBinding>inflateInternal(inflater, LayoutRes.renewal, root, attachToRoot, component);
  }

  @Nullable
  public VirtualSim getVirtualSim() {
    return virtualSim;
  }
}
