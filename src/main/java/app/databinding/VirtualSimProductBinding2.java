/*
 * Abstract data binding base for a virtual SIM product layout. It keeps no view references, only
 * one bindable VirtualSim.ProductData value set through setProductData. The static inflate methods
 * build the concrete binding from the layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;
import com.welvalia.welvalia.model.VirtualSim;

public abstract class VirtualSimProductBinding2 extends ViewDataBinding {
    /**
     * Written by the subclass setter; it may be null.
     */
    @Bindable
    protected VirtualSim.ProductData productData;

    protected VirtualSimProductBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setProductData(@Nullable VirtualSim.ProductData productData);

    @NonNull
    public static VirtualSimProductBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VirtualSimProductBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates LayoutRes.virtualSimProduct and returns the binding built for it.
        return ViewDataBinding.<VirtualSimProductBinding2>inflateInternal(inflater, LayoutRes.virtualSimProduct, root, attachToRoot, component);
    }
}
