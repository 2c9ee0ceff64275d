/*
 * Binds a card layout whose avatar, description and name views are passed to the superclass but
 * get no values here. A full refresh sets the only dirty bit, and executeBindings just clears it.
 * The first pass therefore ends the pending state without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImageCardBinding extends ProfileHeaderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The root card takes slot 0 of the four-slot array, and these ids fill slots 1 to 3, which
    // the constructor passes to the superclass.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.avatarView, 1);
    sViewsWithIds.put(IdRes.profileDescription, 2);
    sViewsWithIds.put(IdRes.nameView, 3);
  }

  // views
  @NonNull
  private final CardView mboundView0;

  private long mDirtyFlags = -1L;

  public ImageCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ImageCardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppTextView) bindings[3]
        , (CircleImageView) bindings[1]
        , (AppTextView) bindings[2]
        );
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Reports every id as accepted without storing anything.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No bit is read; clearing the flags is what makes hasPendingBindings return false after the
    // rebind.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
