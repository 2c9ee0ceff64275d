/*
 * Binding for a recent-item layout: an icon, a title and three detail rows, each with its own
 * text. All of these are found by ID and passed to RecentItemBinding3, and only the root container
 * is kept here. The recent variable, id 20, is accepted and stored. setRecent marks no dirty bit
 * and requests no rebind, and executeBindings only clears the flags, so no view in this class is
 * set from a Recent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;

import com.welvalia.welvalia.model.Recent;
import com.welvalia.welvalia.ui.font.AppTextView;

public class RecentItemBinding4 extends RecentItemBinding3 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These IDs fill slots 1 to 8; slot 0 is the root container.
    sViewsWithIds.put(IdRes.recent_icon, 1);
    sViewsWithIds.put(IdRes.recent_title, 2);
    sViewsWithIds.put(IdRes.first_detail_row, 3);
    sViewsWithIds.put(IdRes.first_detail_text, 4);
    sViewsWithIds.put(IdRes.second_detail_row, 5);
    sViewsWithIds.put(IdRes.second_detail_text, 6);
    sViewsWithIds.put(IdRes.third_detail_row, 7);
    sViewsWithIds.put(IdRes.third_detail_text, 8);
  }

  // views
  @NonNull
  private final LinearLayout container;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever asks for a rebind.
    return false;
  }

  // variable setter
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 20 is accepted; any other id returns false, and a value that is not a Recent fails
    // the cast.
    switch(variableId) {
    case 20 :
      setRecent((Recent) variable);
      break;

    default :
      variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setRecent(@Nullable Recent recent) {
    // Only the field is stored: there is no dirty bit, no notifyPropertyChanged and no rebind
    // request in this method.
    this.recent = recent;
  }

  public RecentItemBinding4(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // There are nine slots: the container plus the eight IDs listed above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludedLayouts, sViewsWithIds));
  }
  private RecentItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the RecentItemBinding3 parameter order, not the slot order. For
    // example, bindings[5] (second_detail_row) comes first.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[3]
        , (ImageView) bindings[1]
        , (AppTextView) bindings[4]
        , (AppTextView) bindings[6]
        , (AppTextView) bindings[8]
        , (AppTextView) bindings[2]
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is the only flag this class sets.
      dirtyFlags = 0x2L;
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
    // There is nothing to apply; clearing the flags makes hasPendingBindings return false after
    // the first pass.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
      flag 1 (0x2L): null
    flag mapping end*/
}
