/*
 * Binds a form layout whose root is a ConstraintLayout holding a content LinearLayout, an icon, an
 * edit text, an input icon and five frames, and hands those views to the AccountFormBinding
 * superclass. mapBindings fills a ten-slot array: slot 0 is the root and slots 1 to 9 are the
 * views keyed by id in sViewsWithIds. The private constructor casts each slot to its view type. An
 * account and a flag can be stored through setVariable or the typed setters, but executeBindings
 * only clears the dirty flags and writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;

import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.ui.font.AppEditTextView;

public class AccountBindingImpl extends AccountFormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each id maps to its slot in the array built by mapBindings, and the private constructor
    // reads the slots by these same numbers, so changing one here means changing the matching cast
    // there.
    sViewsWithIds.put(IdRes.content_layout, 1);
    sViewsWithIds.put(IdRes.icon, 2);
    sViewsWithIds.put(IdRes.edit_text, 3);
    sViewsWithIds.put(IdRes.input_icon, 4);
    sViewsWithIds.put(IdRes.first_frame, 5);
    sViewsWithIds.put(IdRes.second_frame, 6);
    sViewsWithIds.put(IdRes.third_frame, 7);
    sViewsWithIds.put(IdRes.fourth_frame, 8);
    sViewsWithIds.put(IdRes.fifth_frame, 9);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Nonzero means a rebind is pending; the constructor's invalidateAll replaces the initial -1
   * with 4, and executeBindings resets it to 0.
   */
  private long dirtyFlags = -1L;

  public AccountBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 10, sIncludes, sViewsWithIds));
  }

  private AccountBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 0, (ImageView) bindings[2], (FrameLayout) bindings[5], (ImageView) bindings[4], (FrameLayout) bindings[6], (AppEditTextView) bindings[3], (FrameLayout) bindings[9], (FrameLayout) bindings[7], (FrameLayout) bindings[8], (LinearLayout) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag mapBindings used to locate the root; setRootTag then stores this binding on
    // the view so it can be looked up from the view later.
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  /**
   * Only stores the reference; nothing here marks a dirty bit, and executeBindings reads neither
   * stored value.
   */
  public void setAccount(@Nullable Account account) {
    this.mAccount = account;
  }

  public void setFlag(@Nullable Boolean flag) {
    this.mEditable = flag;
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
      this.dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns true only for ids 18 and 1; any other id leaves both fields untouched and returns
    // false. A value of the wrong type throws ClassCastException at the cast.
    if (18 == variableId) {
      setFlag((Boolean) variable);
    } else if (1 == variableId) {
      setAccount((Account) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
