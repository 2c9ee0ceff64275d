/*
 * Fills a scroll view layout with fixed strings: four body texts and a subtitle are read from
 * string resources and handed to BindingAdapters.setText. The layout has no variables or observed
 * fields, so invalidateAll is the only trigger. Its bit 0x1 is set once at construction and used
 * up by the first executeBindings. The other views are located and given to the superclass without
 * being bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;
import app.resources.IdRes;
import app.resources.ResourceIds;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

public class ScrollInfoBinding extends ItemDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The root and the text views found by binding tags fill the low slots. These ids put the
    // icon, action button, detail and title at slots 6 to 9 of the ten-slot array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.itemIcon, 6);
    sViewsWithIds.put(IdRes.itemActionButton, 7);
    sViewsWithIds.put(IdRes.itemDetail, 8);
    sViewsWithIds.put(IdRes.itemTitle, 9);
  }

  // views
  @NonNull
  private final ScrollView mboundView0;

  @NonNull
  private final AppTextView mboundView2;

  @NonNull
  private final AppTextView mboundView3;

  @NonNull
  private final AppTextView mboundView4;

  @NonNull
  private final AppTextView mboundView5;

  private long mDirtyFlags = -1L;

  public ScrollInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ScrollInfoBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (AppTextView) bindings[9]
        , (ImageView) bindings[6]
        , (AppButton) bindings[7]
        , (AppTextView) bindings[1]
        , (AppTextView) bindings[8]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (AppTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (AppTextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (AppTextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (AppTextView) bindings[5];
    this.mboundView5.setTag(null);
    this.subtitleView.setTag(null);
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
      // Accepts any id without storing a value, because executeBindings uses no variables.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only a full refresh sets 0x1. For example, a second executeBindings with no invalidateAll in
    // between finds 0 and leaves the texts unchanged.
    if ((dirtyFlags & 0x1L) != 0) {
        // Each string is resolved through the view's own resources at bind time, so a later
        // invalidateAll reads them again.
        BindingAdapters.setText(this.mboundView2, this.mboundView2.getResources().getString(ResourceIds.infoFirstText));
        BindingAdapters.setText(this.mboundView3, this.mboundView3.getResources().getString(ResourceIds.infoSecondText));
        BindingAdapters.setText(this.mboundView4, this.mboundView4.getResources().getString(ResourceIds.infoThirdText));
        BindingAdapters.setText(this.mboundView5, this.mboundView5.getResources().getString(ResourceIds.infoFourthText));
        BindingAdapters.setText(this.subtitleView, this.subtitleView.getResources().getString(ResourceIds.infoSubtitle));
    }
  }
}
