/*
 * Binds one Language item to a row layout. setLanguage stores the item, marks it dirty and asks
 * for a rebind, and the binding later runs executeBindings, which copies the title, the flag
 * drawable and the selection state into three child views. A dirty-bit field, guarded by the
 * instance lock, records what must be refreshed: bit 0x1 means the language changed and bit 0x2
 * means a full refresh. The views are found once in the constructor from the inflated root and
 * kept in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welvalia.welvalia.model.Language;

public class LanguageItemBinding2 extends LanguageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so a binding counts as pending even before the constructor's
     * invalidateAll narrows it to the full-refresh bit.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView titleView;
    @NonNull
    private final android.widget.ImageView flagView;

    public LanguageItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns 4 views indexed by layout position; slot 1 goes
        // to the superclass as flagImage and the rest are stored here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LanguageItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        // Clears the layout tags that mapBindings matched each view by.
        this.flagImage.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[2];
        this.titleView.setTag(null);
        this.flagView = (android.widget.ImageView) bindings[3];
        this.flagView.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views show the current language, or the null defaults
        // if none is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: a full refresh replaces any pending partial bit, and
                // 0x2 alone passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the language variable id; any other id returns false and leaves the binding
        // unchanged.
        if (16 == variableId) {
            setLanguage((Language) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLanguage(@Nullable Language Language) {
        this.language = Language;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock, so a setter that runs during this pass
            // re-marks the binding for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String languageTitle = null;
        com.welvalia.welvalia.model.Language language = this.language;
        boolean languageIsSelected = false;
        int languageIsSelectedVISIBLE = 0;
        int languageFlag = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null language the defaults stay: null title, not selected, resource id 0.
                if (language != null) {
                    // read language.title
                    languageTitle = language.getTitle();
                    // read language.isSelected()
                    languageIsSelected = language.isSelected();
                    // read language.flag
                    languageFlag = language.getFlag();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(languageIsSelected) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read language.isSelected() ? View.VISIBLE : View.GONE
            languageIsSelectedVISIBLE = languageIsSelected ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on either bit, so a full refresh rewrites all three views even when the
            // language itself has not changed.
            this.flagImage.setImageResource(languageFlag);
            TextViewBindingAdapter.setText(this.titleView, languageTitle);
            this.flagView.setVisibility(languageIsSelectedVISIBLE);
        }
    }
}
