/*
 * Shows or hides the progress bar of the list item layout from a loading LiveData taken from the
 * shared ContactsManager instance, not from a bound variable. executeBindings reads that instance
 * on a full refresh or after the observed LiveData reports a change. It registers the LiveData in
 * slot 0 so later changes come back through onFieldChange, and makes the bar visible when the
 * value is true. The card, icon and list are only located and passed to the base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactsManager;
import app.resources.IdRes;
import app.viewmodel.CallViewModel;

public class LoadingListBinding2 extends ListItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // These three ids place the card, icon and list at slots 2 to 4. The root and the progress bar
    // are found by their binding tags and take slots 0 and 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.card, 2);
    sViewsWithIds.put(IdRes.iconView, 3);
    sViewsWithIds.put(IdRes.list, 4);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Bit 0x1 marks a change of the observed LiveData and 0x4 a full refresh, so executeBindings
   * tests mask 0x5.
   */
  private long mDirtyFlags = -1L;

  public LoadingListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LoadingListBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[3]
        , (CardView) bindings[2]
        , (ProgressBar) bindings[1]
        , (RecyclerView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.progress.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    boolean variableSet = true;
    // Id 25 expects a CallViewModel, and any other id returns false.
    if (25 == variableId) {
      setListModel((CallViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setListModel(@Nullable CallViewModel listModel) {
    this.listModel = listModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeContactsLoading((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeContactsLoading(MutableLiveData<Boolean> contactsLoading, int fieldId) {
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int progressVISIBILITYViewGONEViewVISIBLE = 0;

    if ((dirtyFlags & 0x5L) != 0) {
        // the progress follows the shared contacts loading state
        ContactsManager contactsManager = ContactsManager.instance;
        java.lang.Boolean contactsLoadingValue = null;
        LiveData<java.lang.Boolean> contactsLoading = null;
        // A null ContactsManager.instance leaves contactsLoading null. That clears the observation
        // in slot 0 and, through safeUnbox, hides the bar.
        if (contactsManager != null) {
          contactsLoading = contactsManager.getLoading();
        }
        updateLiveDataRegistration(0, contactsLoading);

        if (contactsLoading != null) {
          contactsLoadingValue = contactsLoading.getValue();
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxContactsLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(contactsLoadingValue);
    if((dirtyFlags & 0x5L) != 0) {
      if(androidxDatabindingViewDataBindingSafeUnboxContactsLoadingValue) {
              // These branch bits are recorded only in the local copy; nothing later reads them.
              dirtyFlags |= 0x10L;
      }
      else {
              dirtyFlags |= 0x8L;
      }
    }

        // For example, a value of true gives View.VISIBLE, while false or an unset LiveData gives
        // View.GONE.
        progressVISIBILITYViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxContactsLoadingValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.progress.setVisibility(progressVISIBILITYViewGONEViewVISIBLE);
    }
  }
}
