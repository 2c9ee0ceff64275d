/*
 * Switches between a progress bar and a RecyclerView according to the list-loading LiveData of an
 * EsimBundleViewModel. Setting the view model, or a change in the observed LiveData, sets bits in
 * dirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock, reads the loading value again and sets the two visibilities. Bit 0x1 marks a loading
 * change, 0x2 a new view model and 0x4 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.EsimBundleViewModel;

public class ProgressListBinding2 extends ListFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout rootFrame;

  /**
   * Starts with all bits set. Every read and write happens inside synchronized(this), so a change
   * flagged while executeBindings reads and clears the flags is not lost.
   */
  private long dirtyFlags = -1L;

  public ProgressListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ProgressListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // Reserves one observable slot, which executeBindings uses as slot 0 for listLoading.
    // bindings[2] is the progress bar and bindings[1] is the list.
    super(bindingComponent, root, 1, (ProgressBar) bindings[2], (RecyclerView) bindings[1]);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.progressBar.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 25 is the only one accepted. Any other id returns false, telling the caller the
    // value was not applied.
    if (25 == variableId) {
      setViewModel((EsimBundleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable EsimBundleViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onLoadingChanged(MutableLiveData<Boolean> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    EsimBundleViewModel viewModel = this.viewModel;
    int progressVisibility = 0;
    int listVisibility = 0;

    if ((dirtyFlags & 0x7L) != 0) {
      LiveData<Boolean> listLoading = null;
      if (viewModel != null) {
        listLoading = viewModel.getListLoading();
      }
      // Registering again on each pass moves the observer to the current view model's LiveData; a
      // null view model registers null for slot 0.
      updateLiveDataRegistration(0, listLoading);
      // A missing view model, a null LiveData and a null value all unbox to false. In each of
      // those cases the list shows and the progress bar is GONE.
      boolean loading = ViewDataBinding.safeUnbox(listLoading != null ? listLoading.getValue() : null);
      if ((dirtyFlags & 0x7L) != 0) {
        dirtyFlags |= loading ? 0x40L : 0x20L;
      }
      boolean notLoading = !loading;
      if ((dirtyFlags & 0x7L) != 0) {
        dirtyFlags |= notLoading ? 0x10L : 0x8L;
      }
      // the progress bar shows while loading, the list otherwise
      progressVisibility = loading ? View.VISIBLE : View.GONE;
      listVisibility = notLoading ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.progressBar.setVisibility(progressVisibility);
        this.recyclerView.setVisibility(listVisibility);
    }
  }
}
