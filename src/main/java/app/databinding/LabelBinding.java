/*
 * Binding for a layout with a LinearLayout container and one label text view, with no bound
 * variables. The label view is found by its ID through sViewsWithIds and handed to the
 * SimpleTextBinding constructor. The container is kept here. executeBindings only clears the dirty
 * flag, so this class never writes into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;

import com.welvalia.welvalia.ui.font.AppTextView;

public class LabelBinding extends SimpleTextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps label_text to slot 1; slot 0 holds the root container.
    sViewsWithIds.put(IdRes.label_text, 1);
  }

  // views
  @NonNull
  private final LinearLayout container;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so no field change ever asks for a rebind.
    return false;
  }

  // variable setter
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable id as accepted while storing nothing.
    boolean variableSet = true;
      return variableSet;
  }

  public LabelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // There are two slots: the container and the label.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludedLayouts, sViewsWithIds));
  }
  private LabelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, because nothing is observed.
    super(bindingComponent, root, 0
        , (AppTextView) bindings[1]
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag bit this class uses.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is no value to push into the views; clearing the bits makes hasPendingBindings return
    // false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
