/*
 * Connects an account list layout to two bindable values, a refreshing flag and an Account, and
 * copies them into the views when the binding framework calls executeBindings. Each setter stores
 * its value, ORs a bit into mDirtyFlags under the instance lock and requests a rebind.
 * executeBindings then takes and clears those bits in one synchronized step and updates only the
 * views whose inputs changed. The constructor ends with invalidateAll, which sets the full-rebind
 * bit 4; both update masks include that bit, so the first pass writes every bound view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.IdRes;
import app.resources.ResourceIds;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.ui.font.AppTextView;

public class AccountBinding2 extends AccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 4 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final AppTextView mEmptyView;

    static {
        sViewsWithIds.put(IdRes.accountLabel, 3);
        sViewsWithIds.put(IdRes.accountList, 4);
    }

    public AccountBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns 5 slots, read by the constructor as 0 root layout, 1
        // empty view, 2 swipe refresh layout, 3 label and 4 list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AccountBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppTextView) bindings[3], (RecyclerView) bindings[4], (SwipeRefreshLayout) bindings[2]);
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clearing the tag on each resolved view leaves it without the marker that mapBindings
        // used to find it.
        this.mRootLayout.setTag(null);
        this.mEmptyView = (AppTextView) bindings[1];
        this.mEmptyView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Dirty bits: 1 = refreshing, 2 = account, 4 = full rebind
        long dirtyFlags;
        // Reading and zeroing the flags under the same lock the setters use means a setter running
        // during this pass leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Boolean value = this.refreshing;

        boolean swipeRefreshLayoutRefreshing = false;
        String textAccountName = null;
        boolean labelFlag = false;
        int mEmptyViewVisibility = 0;
        Account item = this.account;

        // Mask 5 is the refreshing bit 1 or the full-rebind bit 4; safeUnbox turns a null Boolean
        // into false, so a null value stops the refresh indicator.
        if ((dirtyFlags & 5L) != 0L) {
            swipeRefreshLayoutRefreshing = ViewDataBinding.safeUnbox(value);
        }

        // Mask 6 is the account bit 2 or the full-rebind bit 4.
        long dirtyFlags2 = dirtyFlags & 6L;
        if (dirtyFlags2 != 0L) {
            if (item != null) {
                textAccountName = item.getFirstName();
            }

            // labelFlag is taken before the name is replaced by the formatted string. With a null
            // account or name, the format still runs with a null argument and the view gets
            // visibility 4 (INVISIBLE); with the name "Ann" it gets 0 (VISIBLE).
            labelFlag = textAccountName != null;
            textAccountName = this.mEmptyView.getResources().getString(ResourceIds.firstNameFormat, textAccountName);

            if (dirtyFlags2 != 0L) {
                if (labelFlag) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            mEmptyViewVisibility = labelFlag ? 0 : 4;
        }

        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.mEmptyView, textAccountName);
            this.mEmptyView.setVisibility(mEmptyViewVisibility);
        }

        if ((dirtyFlags & 5L) != 0L) {
            swipeRefreshLayout.setRefreshing(swipeRefreshLayoutRefreshing);
        }
    }

    @Override
    public void setAccount(@Nullable Account account) {
        this.account = account;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // Uses id 1, the same id setVariable maps to the account, so listeners and setVariable
        // agree.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public void setRefreshing(@Nullable Boolean refreshing) {
        this.refreshing = refreshing;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (18 == variableId) {
            setRefreshing((Boolean) variable);
        } else if (1 == variableId) {
            setAccount((Account) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
