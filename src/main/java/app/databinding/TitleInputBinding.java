/*
 * Binds a layout whose root is a LinearLayout container and accepts one string variable, the
 * title. The constructor maps the single view, tags the root and requests a full pass.
 * executeBindings writes nothing to the views and only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class TitleInputBinding extends ContainerBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags = -1L;

    public TitleInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings fills a one-slot array, and slot 0 is the container passed to the
        // superclass.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, includes, sViewsWithIds));
    }

    private TitleInputBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (LinearLayout) bindings[0]);
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setTitle(@Nullable String value) {
        this.text = value;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 24 is the only variable accepted. Any other id returns false, and a non-String value
        // fails the cast.
        if (24 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x2, so hasPendingBindings reports true until the next pass clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
