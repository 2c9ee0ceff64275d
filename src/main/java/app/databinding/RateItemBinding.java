/*
 * Abstract binding base for a rate row. It holds one text view plus bindable RateModel and Country
 * fields that subclasses assign, and offers no setters, getters or inflate methods.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.RateModel;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class RateItemBinding extends ViewDataBinding {
    @NonNull
    public final AppTextView text;
    @Bindable
    protected RateModel rate;
    @Bindable
    protected Country country;

    /**
     * Stores the single text view; the other arguments pass unchanged to ViewDataBinding.
     */
    protected RateItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppTextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

}
