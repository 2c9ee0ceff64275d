/*
 * Maps the single text layout into a two-slot array: slot 0 is the LinearLayout root and slot 1 is
 * the text view found by id, which is passed up to SingleTextBinding. It has no bindable values,
 * so executeBindings only clears the dirty flag and setVariable accepts every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;

import com.welvalia.welvalia.ui.font.AppTextView;

public class SingleTextBindingImpl extends SingleTextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(IdRes.text_view, 1);
  }

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * invalidateAll sets this to 1 and executeBindings sets it back to 0; hasPendingBindings reports
   * true while it is nonzero.
   */
  private long dirtyFlags = -1L;

  public SingleTextBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 2, sIncludes, sViewsWithIds));
  }

  private SingleTextBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 0, (AppTextView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's mapping tag; setRootTag then attaches this binding to the view.
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and any value, without storing or casting it.
    return true;
  }
}
