/*
 * Drives the recent-calls screen from a RecentCallsViewModel by watching four LiveData values:
 * loading, a missed-only filter, pending calls and recent calls. From them it sets view
 * visibility, selection state and one label text. Each change, or a new view model, sets a bit in
 * dirtyFlags and requests a rebind. executeBindings then takes and clears the bits under the lock
 * and recomputes only the blocks whose masks match. Five click listeners built in the constructor
 * all route back through onClick with ids 1 to 5, which call view-model methods after a null
 * check.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.listener.ClickListener;
import app.resources.IdRes;
import app.resources.StringRes;
import app.viewmodel.RecentCallsViewModel;

import com.welvalia.welvalia.model.Recent;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

import java.util.List;

public class RecentsBinding extends CallDetailBinding implements ClickListener.ClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views with no binding expressions still get array slots 12 to 16 through these ids. This
    // lets mapBindings place the header, filter bar, swipe refresh, list and progress bar at the
    // indices the constructor casts.
    sViewsWithIds.put(IdRes.recentsHeader, 12);
    sViewsWithIds.put(IdRes.recentsFilterBar, 13);
    sViewsWithIds.put(IdRes.recentsSwipeRefresh, 14);
    sViewsWithIds.put(IdRes.recentsList, 15);
    sViewsWithIds.put(IdRes.recentsProgress, 16);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final AppTextView actionText;

  @NonNull
  private final FrameLayout emptyContainer;

  @NonNull
  private final LinearLayout headerRow;

  @NonNull
  private final LinearLayout listContainer;

  @NonNull
  private final AppTextView footerText;

  @Nullable
  private final View.OnClickListener clearListener;

  @Nullable
  private final View.OnClickListener moreListener;

  @Nullable
  private final View.OnClickListener refreshListener;

  @Nullable
  private final View.OnClickListener backListener;

  @Nullable
  private final View.OnClickListener closeListener;

  /**
   * Bit 0x1 is loading, 0x2 the missed-only filter, 0x4 the slot 2 LiveData, 0x8 the slot 3
   * LiveData, 0x10 a new view model and 0x20 a full invalidation. Higher bits are set only on the
   * local copy inside executeBindings. The field starts at all bits set until the constructor's
   * invalidateAll sets it to 0x20.
   */
  private long dirtyFlags = -1L;

  public RecentsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seventeen slots cover indices 0 to 11 for the tagged views and 12 to 16 for the views listed
    // in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private RecentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // Reserves four observable slots, one for each LiveData registered in executeBindings.
    super(bindingComponent, root, 4, (AppTextView) bindings[1], (AppButton) bindings[6], (AppTextView) bindings[2], (LinearLayout) bindings[5], (ProgressBar) bindings[16], (AppTextView) bindings[3], (LinearLayout) bindings[13], (AppTextView) bindings[4], (RecyclerView) bindings[15], (SwipeRefreshLayout) bindings[14], (LinearLayout) bindings[12]);
    this.titleText.setTag(null);
    this.actionButton.setTag(null);
    this.rootLayout  = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.actionText = (AppTextView) bindings[10];
    this.actionText.setTag(null);
    this.emptyContainer = (FrameLayout) bindings[11];
    this.emptyContainer.setTag(null);
    this.headerRow = (LinearLayout) bindings[7];
    this.headerRow.setTag(null);
    this.listContainer = (LinearLayout) bindings[8];
    this.listContainer.setTag(null);
    this.footerText = (AppTextView) bindings[9];
    this.footerText.setTag(null);
    this.emptyText.setTag(null);
    this.contentLayout.setTag(null);
    this.errorText.setTag(null);
    this.summaryText.setTag(null);
    setRootTag(root);
    // These ids must match the cases in onClick: 1 calls showAll, 2 showMissedOnly, 3
    // resetPending, 4 clearPending and 5 flushPending. The listeners are assigned before
    // invalidateAll, whose bit 0x20 makes executeBindings attach them to their views.
    moreListener = new ClickListener(this, 1);
    refreshListener = new ClickListener(this, 2);
    backListener = new ClickListener(this, 3);
    closeListener = new ClickListener(this, 4);
    clearListener = new ClickListener(this, 5);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x20 is part of every mask that executeBindings tests, so a full invalidation
        // recomputes every block and also attaches the click listeners.
        dirtyFlags = 0x20L;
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
    if (25 == variableId) {
      setViewModel((RecentCallsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable RecentCallsViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers follow the updateLiveDataRegistration calls in executeBindings: 0 is loading, 1
    // missed-only, 2 pending calls and 3 recent calls. Each handler marks only its own bit.
    switch (localFieldId) {
      case 0 :
        return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onSelectAllChanged((MutableLiveData<Boolean>) object, fieldId);
      case 2 :
        return onRecentsChanged((MutableLiveData<List<Recent>>) object, fieldId);
      case 3 :
        return onSelectedChanged((MutableLiveData<List<Recent>>) object, fieldId);
    }
    return false;
  }

  private boolean onLoadingChanged(MutableLiveData<Boolean> LiveData, int fieldId) {
    // fieldId 0 means the LiveData value itself changed. Returning true tells the base class that
    // a rebind is needed.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onSelectAllChanged(MutableLiveData<Boolean> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Handles slot 2, which executeBindings fills with getPendingCalls, so bit 0x4 drives the
   * pending-calls block.
   */
  private boolean onRecentsChanged(MutableLiveData<List<Recent>> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Handles slot 3, which is fed by getRecentCalls. Bit 0x8 reruns the recent-calls block and the
   * empty-state block.
   */
  private boolean onSelectedChanged(MutableLiveData<List<Recent>> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the shared flags in one locked step matters. A change flagged during
      // the rest of this pass sets fresh bits and triggers another rebind instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    RecentCallsViewModel viewModel = this.viewModel;
    List<Recent> recentCallsValue = null;
    MutableLiveData<Boolean> missedOnly = null;
    Boolean missedOnlyValue = null;
    int loadingVisibility = 0;
    boolean missedOnlySelected = false;
    boolean allSelected = false;
    String errorTextValue = null;
    int pendingCallsVisibility = 0;
    boolean recentCallsEmpty = false;
    int recentCallsVisibility = 0;

    // Mask 0x3f covers the six input bits; when none is set, every computed value keeps its
    // default.
    if ((dirtyFlags & 0x3fL) != 0) {
        if ((dirtyFlags & 0x31L) != 0) {
            LiveData<Boolean> loading = null;
            if (viewModel != null) {
                loading = viewModel.getLoading();
            }
            // Registering on every pass moves the observer to the current view model's LiveData; a
            // null view model registers null and stops observing slot 0.
            updateLiveDataRegistration(0, loading);
            boolean loadingValue = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
            if ((dirtyFlags & 0x31L) != 0) {
                dirtyFlags |= loadingValue ? 0x200000L : 0x100000L;
            }
            loadingVisibility = loadingValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x32L) != 0) {
            if (viewModel != null) {
                missedOnly = viewModel.getMissedOnly();
            }
            updateLiveDataRegistration(1, missedOnly);
            if (missedOnly != null) {
                missedOnlyValue = missedOnly.getValue();
            }
            boolean missedOnlyUnboxed = ViewDataBinding.safeUnbox(missedOnlyValue);
            // Both selection flags come from one unboxed value and are opposites here. A null
            // value counts as false, so when there is no filter value allSelected is true.
            allSelected = !missedOnlyUnboxed;
            missedOnlySelected = missedOnlyUnboxed;
        }
        if ((dirtyFlags & 0x34L) != 0) {
            LiveData<List<Recent>> pendingCalls = null;
            if (viewModel != null) {
                pendingCalls = viewModel.getPendingCalls();
            }
            updateLiveDataRegistration(2, pendingCalls);
            // Pending calls count as present whenever the LiveData holds a non-null list, even an
            // empty one. For example, an empty list still shows listContainer and the
            // pendingCallsLabel text.
            boolean hasPendingCalls = (pendingCalls != null ? pendingCalls.getValue() : null) != null;
            if ((dirtyFlags & 0x34L) != 0) {
                if (hasPendingCalls) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            // Reads the label from errorText's resources each time this block runs, choosing
            // pendingCallsLabel or recentCallsLabel.
            errorTextValue = hasPendingCalls ? errorText.getResources().getString(StringRes.pendingCallsLabel) : errorText.getResources().getString(StringRes.recentCallsLabel);
            pendingCallsVisibility = hasPendingCalls ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            LiveData<List<Recent>> recentCalls = null;
            if (viewModel != null) {
                recentCalls = viewModel.getRecentCalls();
            }
            updateLiveDataRegistration(3, recentCalls);
            if (recentCalls != null) {
                recentCallsValue = recentCalls.getValue();
            }
            // A null list is treated as size 0, so it counts as empty.
            int recentCallsSize = recentCallsValue != null ? recentCallsValue.size() : 0;
            recentCallsEmpty = recentCallsSize == 0;
            // 0x80 and 0x20000 make the selection below be read again for the empty state
            if ((dirtyFlags & 0x3aL) != 0) {
                if (recentCallsEmpty) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10000L;
                }
            }
            // Mask 0x38 leaves out 0x2, so a filter change on its own does not touch the
            // visibility of headerRow or errorText.
            if ((dirtyFlags & 0x38L) != 0) {
                boolean hasRecentCalls = recentCallsSize > 0;
                if ((dirtyFlags & 0x38L) != 0) {
                    dirtyFlags |= hasRecentCalls ? 0x200L : 0x100L;
                }
                recentCallsVisibility = hasRecentCalls ? View.VISIBLE : View.GONE;
            }
        }
    }
    // Needed when only the recent list changed, because mask 0x32 then skipped the filter block
    // and left both selection flags false. Example: bit 0x8 is set and the list is empty, so 0x80
    // and 0x20000 are added above. Here missedOnly is read again, and if it is true,
    // missedOnlySelected becomes true.
    if ((dirtyFlags & 0x20080L) != 0) {
        // With a null view model the fallback missedOnly is also null, so the value unboxes to
        // false.
        LiveData<Boolean> missedOnlyData = viewModel != null ? viewModel.getMissedOnly() : missedOnly;
        updateLiveDataRegistration(1, missedOnlyData);
        boolean missedOnlyUnboxed = ViewDataBinding.safeUnbox(missedOnlyData != null ? missedOnlyData.getValue() : missedOnlyValue);
        if ((dirtyFlags & 0x20000L) != 0) {
            allSelected = !missedOnlyUnboxed;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            missedOnlySelected = missedOnlyUnboxed;
        }
    }
    int missedEmptyVisibility;
    int allEmptyVisibility;
    if ((dirtyFlags & 0x3aL) != 0) {
        // Each empty-state view shows only when the list is empty and its filter matches. Example:
        // an empty list with missedOnly false gives showAllEmpty true and showMissedEmpty false.
        // summaryText is then VISIBLE, while actionButton and contentLayout are GONE.
        boolean showMissedEmpty = recentCallsEmpty ? missedOnlySelected : false;
        boolean showAllEmpty = recentCallsEmpty ? allSelected : false;
        if ((dirtyFlags & 0x3aL) != 0) {
            dirtyFlags |= showMissedEmpty ? 0x2000L : 0x1000L;
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            dirtyFlags |= showAllEmpty ? 0x800L : 0x400L;
        }
        missedEmptyVisibility = showMissedEmpty ? View.VISIBLE : View.GONE;
        allEmptyVisibility = showAllEmpty ? View.VISIBLE : View.GONE;
    }
    else {
        allEmptyVisibility = 0;
        missedEmptyVisibility = 0;
    }
    // The listeners are final fields, so they are attached only on a full invalidation, which the
    // constructor triggers.
    if ((dirtyFlags & 0x20L) != 0) {
        this.titleText.setOnClickListener(moreListener);
        this.actionText.setOnClickListener(clearListener);
        this.footerText.setOnClickListener(closeListener);
        this.emptyText.setOnClickListener(refreshListener);
        this.errorText.setOnClickListener(backListener);
    }
    // titleText carries showAll and emptyText carries showMissedOnly, so each is marked selected
    // when its filter is the active one.
    if ((dirtyFlags & 0x32L) != 0) {
        this.titleText.setSelected(allSelected);
        this.emptyText.setSelected(missedOnlySelected);
    }
    if ((dirtyFlags & 0x3aL) != 0) {
        this.actionButton.setVisibility(missedEmptyVisibility);
        this.contentLayout.setVisibility(missedEmptyVisibility);
        this.summaryText.setVisibility(allEmptyVisibility);
    }
    // emptyContainer follows the loading flag: VISIBLE while loading, GONE otherwise.
    if ((dirtyFlags & 0x31L) != 0) {
        this.emptyContainer.setVisibility(loadingVisibility);
    }
    // headerRow and errorText show only when the recent list has at least one entry.
    if ((dirtyFlags & 0x38L) != 0) {
        this.headerRow.setVisibility(recentCallsVisibility);
        this.errorText.setVisibility(recentCallsVisibility);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        this.listContainer.setVisibility(pendingCallsVisibility);
        TextViewBindingAdapter.setText(this.errorText, errorTextValue);
    }
  }

  @Override
  public final void onClick(int id, View sender) {
    switch(id) {
      case 1: {
        // viewModel::showAll
        {
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          app.viewmodel.RecentCallsViewModel viewModel = this.viewModel;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {
            viewModel.showAll();
          }
        }
        break;
      }
      case 2: {
        // viewModel::showMissedOnly
        {
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          app.viewmodel.RecentCallsViewModel viewModel = this.viewModel;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {
            viewModel.showMissedOnly();
          }
        }
        break;
      }
      case 3: {
        // viewModel::resetPending
        {
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          app.viewmodel.RecentCallsViewModel viewModel = this.viewModel;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {
            viewModel.resetPending();
          }
        }
        break;
      }
      case 4: {
        // viewModel::clearPending
        {
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          app.viewmodel.RecentCallsViewModel viewModel = this.viewModel;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {
            viewModel.clearPending();
          }
        }
        break;
      }
      case 5: {
        // viewModel::flushPending
        {
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          app.viewmodel.RecentCallsViewModel viewModel = this.viewModel;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {
            viewModel.flushPending();
          }
        }
        break;
      }
    }
  }
}
