/*
 * Abstract binding base that carries only a bindable VirtualSim.ProductData field for subclasses
 * to assign. It declares no views, setters, getters or inflate methods.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvalia.welvalia.model.VirtualSim;

public abstract class ProductDataBinding extends ViewDataBinding {
    @Bindable
    protected VirtualSim.ProductData productData;

    protected ProductDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
