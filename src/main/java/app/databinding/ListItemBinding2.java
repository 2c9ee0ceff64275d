/*
 * Declares an abstract binding for a list item layout that exposes its root LinearLayout and a
 * bindable label. inflate creates it from the item_virtual_numbers layout with the default
 * component, and a concrete subclass fills in the binding behaviour.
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

public abstract class ListItemBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout listItemLayout;

  @Bindable
  protected String label;

  protected ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout listItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listItemLayout = listItemLayout;
  }

  /**
   * attachToParent decides whether the inflated row is added to parent straight away.
   */
  @NonNull
  public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemBinding2 inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
   return ViewDataBinding
            .<ListItemBinding2>inflateInternal(inflater, LayoutRes.item_virtual_numbers, parent, attachToParent, component);
  }
}
