/*
 * Binds a Recent to a contact row with initials, an avatar image and a name. The initials and name
 * are computed with the root view's Context. The avatar is shown only when the initials are an
 * empty string. The name line shows the name to call when it is non-null and otherwise the phone
 * to call. Six views found by ID go to RecentListBinding, while the four tagged views stay here.
 * setRecent marks a dirty bit and requests a rebind, and executeBindings refreshes all three views
 * together.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdRes;

import com.welvalia.welvalia.model.Recent;
import com.welvalia.welvalia.ui.font.AppTextView;

public class RecentContactBinding extends RecentListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These IDs fill slots 4 to 9; slots 0 to 3 are the tagged root, initials, avatar and name
    // views.
    sViewsWithIds.put(IdRes.header_layout, 4);
    sViewsWithIds.put(IdRes.header_start_view, 5);
    sViewsWithIds.put(IdRes.recent_list, 6);
    sViewsWithIds.put(IdRes.list_container, 7);
    sViewsWithIds.put(IdRes.primary_action_layout, 8);
    sViewsWithIds.put(IdRes.secondary_action_layout, 9);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final AppTextView initialsView;

  @NonNull
  private final ImageView avatarView;

  @NonNull
  private final AppTextView nameView;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Recent is not observed, so a change inside an existing Recent shows only after setRecent is
    // called again.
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
    this.recent = recent;
    synchronized(this) {
      // Bit 0x1 is inside the 0x3 mask, so the next pass recomputes all three views.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  public RecentContactBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // There are ten slots: four tagged views plus the six IDs in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludedLayouts, sViewsWithIds));
  }
  private RecentContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the RecentListBinding parameter order. For example, bindings[5]
    // (header_start_view) comes first.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[5]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[9]
        , (FrameLayout) bindings[7]
        , (RecyclerView) bindings[6]
        , (LinearLayout) bindings[4]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.initialsView = (AppTextView) bindings[1];
    this.initialsView.setTag(null);
    this.avatarView = (ImageView) bindings[2];
    this.avatarView.setTag(null);
    this.nameView = (AppTextView) bindings[3];
    this.nameView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks the first full pass and lies inside the 0x3 mask.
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Clearing inside the lock means a setRecent during this pass schedules another pass instead
      // of being lost.
      this.dirtyFlags = 0;
    }
    com.welvalia.welvalia.model.Recent recent = this.recent;
    // recent.initials
    java.lang.String recentInitials1 = null;
    // recent.initials.isEmpty()
    boolean recentInitialsIsEmpty = false;
    // recent.getNameToCallTo(root.getContext())
    java.lang.String recentGetNameToCallToRecentGetContext = null;
    // recent.getPhoneToCallTo()
    java.lang.String recentGetPhoneToCalling = null;
    // recent.getNameToCallTo(root.getContext()) != null
    boolean ifRecentGetNameToCallToRootGetContextNull1 = false;

    int ifInitialsisEmptyRecentInitialsIsEmpty10Recent36 = 0;
    java.lang.String ifInitialsisEmptyRecentInitialsIsEmpty10RecentGetNameToCallToRootGetContextRecentGetPhoneToCalling = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null recent, the initials and name stay null. The avatar is then GONE, the phone
      // branch runs but finds nothing, and the name view is set to null text.
      if (recent != null) {
        // recent.getInitials(root.getContext())
        recentInitials1 = recent.getInitials(getRoot().getContext());
        // recent.getNameToCallTo(root.getContext())
        recentGetNameToCallToRecentGetContext = recent.getNameToCallTo(getRoot().getContext());
      }
      // A null initials string counts as not empty, so it hides the avatar exactly as non-empty
      // initials do.
      if (recentInitials1 != null) {
        recentInitialsIsEmpty = recentInitials1.isEmpty();
      }
      if(recentInitialsIsEmpty) {
          dirtyFlags |= 0x20L;
      }
      else {
          dirtyFlags |= 0x10L;
      }
      ifRecentGetNameToCallToRootGetContextNull1 = recentGetNameToCallToRecentGetContext != null;
      // Bit 0x4 is recorded in the local copy only. It steers the phone lookup below within this
      // same pass.
      if(ifRecentGetNameToCallToRootGetContextNull1) {
          dirtyFlags |= 0x8L;
      }
      else {
          dirtyFlags |= 0x4L;
      }
      // For example, initials "" make the avatar VISIBLE, while initials "AB" make it GONE.
      ifInitialsisEmptyRecentInitialsIsEmpty10Recent36 = ((recentInitialsIsEmpty) ? (View.VISIBLE) : (View.GONE));
    }
    // the phone number is only read when there is no name to show
    if ((dirtyFlags & 0x4L) != 0) {
      // Reached only in the pass that found the name to call null, so getPhoneToCallTo is skipped
      // whenever a name exists.
      if (recent != null) {
        recentGetPhoneToCalling = recent.getPhoneToCallTo();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // For example, a name of "Ann" is shown as is. A null name falls back to the phone string,
      // which is itself null when recent is null.
      ifInitialsisEmptyRecentInitialsIsEmpty10RecentGetNameToCallToRootGetContextRecentGetPhoneToCalling = ((ifRecentGetNameToCallToRootGetContextNull1) ? (recentGetNameToCallToRecentGetContext) : (recentGetPhoneToCalling));
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The initials text, avatar visibility and name text are all applied together whenever
      // recent changes or on the first pass.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initialsView, recentInitials1);
      this.avatarView.setVisibility(ifInitialsisEmptyRecentInitialsIsEmpty10Recent36);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, ifInitialsisEmptyRecentInitialsIsEmpty10RecentGetNameToCallToRootGetContextRecentGetPhoneToCalling);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
      flag 0 (0x1L): recent
      flag 1 (0x2L): null
      flag 2 (0x4L): recent.getNameToCallTo(root.getContext()) != null ? recent.getNameToCallTo(root.getContext()) : recent.getPhoneToCallTo()
      flag 3 (0x8L): recent.getNameToCallTo(root.getContext()) != null ? recent.getNameToCallTo(root.getContext()) : recent.getPhoneToCallTo()
      flag 4 (0x10L): recent.initials.isEmpty() ? View.VISIBLE : View.GONE
      flag 5 (0x20L): recent.initials.isEmpty() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
