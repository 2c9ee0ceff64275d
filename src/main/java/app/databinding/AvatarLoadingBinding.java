/*
 * Binds a country header and a loading toggle onto a layout of an avatar image, a name text, a
 * progress bar and a country list. setCountry and setLoading store their values in superclass
 * fields, set dirty bits and request a rebind. A change of the observed loading LiveData sets
 * another bit through onFieldChange. executeBindings then snapshots and clears the bits and
 * updates only the views whose mask matches. A true loading value shows the progress bar and hides
 * the list, and false or null does the reverse.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdRes;
import app.viewmodel.LoadingStateViewModel;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarLoadingBinding extends CountryListBinding3 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // mapBindings finds the tagged views at indexes 0 to 4 and places these two views, found by
    // id, at 5 and 6 of the seven-slot array the constructor reads.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.contentLayout, 5);
    sViewsWithIds.put(IdRes.iconView, 6);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final CircleImageView mboundView1;

  @NonNull
  private final AppTextView mboundView2;

  /**
   * Bit 0x1 marks a loading LiveData change, 0x2 a new country, 0x4 a new loading model and 0x8 a
   * full refresh. The -1 start value is replaced by the constructor's invalidateAll call.
   */
  private long mDirtyFlags = -1L;

  public AvatarLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private AvatarLoadingBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves observable slot 0, which executeBindings fills with the
    // loading LiveData.
    super(bindingComponent, root, 1
        , (ImageView) bindings[6]
        , (ProgressBar) bindings[4]
        , (RecyclerView) bindings[3]
        , (LinearLayout) bindings[5]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (CircleImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (AppTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.progressBar.setTag(null);
    this.countryList.setTag(null);
    setRootTag(root);
    // Sets only bit 0x8, which falls inside both executeBindings masks, so the first pass fills
    // every bound view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit still set, whether from a setter, a LiveData change or invalidateAll, means
      // executeBindings has not run since that change.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returning false for other ids tells the caller the variable does not belong to this layout.
    // A value of the wrong type makes the cast throw ClassCastException, while null passes
    // through.
    if (5 == variableId) {
      setCountry((Country) variable);
    }
    else if (25 == variableId) {
      setLoading((LoadingStateViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCountry(@Nullable Country country) {
    this.country = country;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // The bit is set before the notification and rebind request, so the queued executeBindings
    // sees the change.
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  public void setLoading(@Nullable LoadingStateViewModel loading) {
    this.viewModel = loading;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLoading((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Only a notification with field id 0 sets bit 0x1; other field ids are ignored and report no
   * change.
   */
  private boolean onChangeLoading(MutableLiveData<Boolean> Loading, int fieldId) {
    // field id 0 means any property changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock means changes that arrive while views update set fresh
      // bits and schedule another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String countryName = null;
    int countryResId = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxLoadingValue = false;
    app.viewmodel.LoadingStateViewModel loading = this.viewModel;
    LiveData<java.lang.Boolean> loadingValue = null;
    int progressBarVISIBILITYViewGONEViewVISIBLE = 0;
    java.lang.Boolean loadingValueGetValue = null;
    int countryListVISIBILITYViewVISIBLEViewGONE = 0;
    java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxLoadingValueBooleanFalse = null;
    Country country = this.country;

    // Mask 0xa is 0x2 or 0x8, meaning a new country or a full refresh. For example, setCountry
    // alone leaves 0x2, so the name and image update while the 0xd block and the visibility views
    // are skipped.
    if ((dirtyFlags & 0xaL) != 0) {
        if (country != null) {
          // read country.name
          countryName = country.getName();
          // read country.resId
          countryResId = country.getResId();
        }
    }
    // Mask 0xd is 0x1, 0x4 or 0x8, meaning a LiveData change, a new model or a full refresh.
    if ((dirtyFlags & 0xdL) != 0) {
        if (loading != null) {
          // read loading.loading
          loadingValue = loading.getLoading();
        }
        // Slot 0 is registered again on every pass, so a replaced model's LiveData becomes the
        // observed one. A null model passes null, so nothing stays observed.
        updateLiveDataRegistration(0, loadingValue);

        if (loadingValue != null) {
          // read loading.loading.getValue()
          loadingValueGetValue = loadingValue.getValue();
        }

        // read androidx.databinding.ViewDataBinding.safeUnbox(loading.loading.getValue())
        androidxDatabindingViewDataBindingSafeUnboxLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(loadingValueGetValue);
    if((dirtyFlags & 0xdL) != 0) {
      if(androidxDatabindingViewDataBindingSafeUnboxLoadingValue) {
              // These extra bits only record which branch was taken in the local copy; nothing
              // below reads them.
              dirtyFlags |= 0x80L;
      }
      else {
              dirtyFlags |= 0x40L;
      }
    }

        // read !androidx.databinding.ViewDataBinding.safeUnbox(loading.loading.getValue())
        androidxDatabindingViewDataBindingSafeUnboxLoadingValueBooleanFalse = !androidxDatabindingViewDataBindingSafeUnboxLoadingValue;
        // read androidx.databinding.ViewDataBinding.safeUnbox(loading.loading.getValue()) ? View.VISIBLE : View.GONE
        progressBarVISIBILITYViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxLoadingValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    if((dirtyFlags & 0xdL) != 0) {
      if(androidxDatabindingViewDataBindingSafeUnboxLoadingValueBooleanFalse) {
              dirtyFlags |= 0x20L;
      }
      else {
              dirtyFlags |= 0x10L;
      }
    }

        // read !androidx.databinding.ViewDataBinding.safeUnbox(loading.loading.getValue()) ? View.VISIBLE : View.GONE
        countryListVISIBILITYViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxLoadingValueBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0xaL) != 0) {
        // With a null country the resource id stays 0 and the text stays null.
        this.mboundView1.setImageResource(countryResId);
        TextViewBindingAdapter.setText(this.mboundView2, countryName);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        this.progressBar.setVisibility(progressBarVISIBILITYViewGONEViewVISIBLE);
        this.countryList.setVisibility(countryListVISIBILITYViewVISIBLEViewGONE);
    }
  }
}
