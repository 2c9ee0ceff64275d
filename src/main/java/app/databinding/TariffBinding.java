/*
 * Declares an abstract binding that carries only the bindable tariff value for its layout. Callers
 * create it through inflate, and a subclass completes it by implementing setTariff.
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

import com.welvalia.welvalia.model.TariffModel;

/**
 * Binding for LayoutRes.tariff. It exposes no views, only the tariff variable, so nothing needs
 * to be found by id.
 */
public abstract class TariffBinding extends ViewDataBinding {

    @Bindable
    protected TariffModel tariff;

    protected TariffBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // tariff is not assigned here, so it stays null until something stores a value.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static TariffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Falls back to the default component, which may be null.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TariffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
                                        @Nullable Object _bindingComponent) {
        // The cast assumes that LayoutRes.tariff yields a TariffBinding or a subclass of it.
        return (TariffBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.tariff, parent, attachToParent,
                _bindingComponent);
    }

    public abstract void setTariff(@Nullable TariffModel tariff);
}
