/*
 * Declares the binding for the virtual SIM bundle layout, exposing an action button, status and
 * title texts and a container as public final fields. Two bindable values, a VirtualSimBundle and
 * a Country, live in protected fields that subclasses fill through the abstract setters. The
 * getters read those fields back as stored. The inflate methods inflate the virtual sim bundle
 * layout resource, with the three-argument form passing DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.VirtualSimBundle;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class VirtualSimBinding2 extends ViewDataBinding {
  @NonNull
  public final AppButton actionButton;

  @NonNull
  public final AppTextView statusText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppTextView titleText;

  @Bindable
  protected VirtualSimBundle virtualSim;

  /**
   * Null until a subclass writes it; getCountry returns it unchanged.
   */
  @Bindable
  protected Country country;

  /**
   * The superclass tracks _localFieldCount observed fields; the views are kept in final fields and
   * never reassigned.
   */
  protected VirtualSimBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppButton actionButton, AppTextView statusText, LinearLayout container,
      AppTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.statusText = statusText;
    this.container = container;
    this.titleText = titleText;
  }

  /**
   * Abstract, so each subclass decides whether storing a value also marks bindings dirty and
   * requests a rebind.
   */
  public abstract void setVirtualSim(@Nullable VirtualSimBundle virtualSim);

  /**
   * Returns virtualSim as stored, which is null until a value is stored.
   */
  @Nullable
  public VirtualSimBundle getVirtualSim() {
    return virtualSim;
  }

  public abstract void setCountry(@Nullable Country country);

  @NonNull
  public static VirtualSimBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VirtualSimBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, the inflated view is attached to root only when attachToRoot is true
    // and root is non-null.
    return ViewDataBinding.<VirtualSimBinding2>inflateInternal(inflater, LayoutRes.virtual_sim_bundle, root, attachToRoot, component);
  }

  @Nullable
  public Country getCountry() {
    return country;
  }
}
