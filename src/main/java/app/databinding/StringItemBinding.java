/*
 * Binds a layout that consists of one LinearLayout and one string variable. The value is only kept
 * in mText: no dirty bit records it, and executeBindings writes to no view but only clears the
 * pending flags. Bit 2 is the full-refresh mark that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StringItemBinding extends TextLayoutBinding {

    @Nullable
    private static final SparseIntArray viewIdsArray = null;

    private long dirtyFlags = -1;

    public StringItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot holds the root LinearLayout, located by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 1, includedLayouts, viewIdsArray));
    }

    private StringItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
        );

        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole of a pass, so hasPendingBindings returns false
            // afterwards.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id of the generated BR class
        switch (variableId) {
            // Id 24 carries the string; any other id returns false.
            case 24:
                setValue((String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setValue(@Nullable java.lang.String text) {
        // Only stores the text; no bit is set and no rebind is requested.
        this.mText = text;
    }
}
