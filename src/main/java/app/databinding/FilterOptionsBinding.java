/*
 * Abstract data binding base for a filter options layout: a CardView container and fourteen
 * CheckBoxes, plus one bindable SdpFmtpViewModel named filter. A subclass implements setFilter and
 * decides what the variable drives in the views. Callers obtain an instance through the inflate
 * methods and can read the current variable back with getFilter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;
import app.viewmodel.SdpFmtpViewModel;

public abstract class FilterOptionsBinding extends ViewDataBinding {
    /**
     * Public final view references, set once in the constructor, so callers can read them but not
     * replace them.
     */
    @NonNull
    public final CardView container;
    @NonNull
    public final CheckBox optionOne;
    @NonNull
    public final CheckBox optionTwo;
    @NonNull
    public final CheckBox optionThree;
    @NonNull
    public final CheckBox optionFour;
    @NonNull
    public final CheckBox optionFive;
    @NonNull
    public final CheckBox optionSix;
    @NonNull
    public final CheckBox optionSeven;
    @NonNull
    public final CheckBox optionEight;
    @NonNull
    public final CheckBox optionNine;
    @NonNull
    public final CheckBox optionTen;
    @NonNull
    public final CheckBox optionEleven;
    @NonNull
    public final CheckBox optionTwelve;
    @NonNull
    public final CheckBox optionThirteen;
    @NonNull
    public final CheckBox optionFourteen;
    /**
     * Written by the subclass's setFilter; getFilter returns it as it is, null included.
     */
    @Bindable
    protected SdpFmtpViewModel filter;

    /**
     * The fourteen CheckBox parameters are assigned in the order of the fields, so two swapped
     * arguments would swap which view each field refers to, with no error reported.
     */
    protected FilterOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView container, CheckBox optionOne, CheckBox optionTwo, CheckBox optionThree, CheckBox optionFour, CheckBox optionFive, CheckBox optionSix, CheckBox optionSeven, CheckBox optionEight, CheckBox optionNine, CheckBox optionTen, CheckBox optionEleven, CheckBox optionTwelve, CheckBox optionThirteen, CheckBox optionFourteen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionFive = optionFive;
        this.optionSix = optionSix;
        this.optionSeven = optionSeven;
        this.optionEight = optionEight;
        this.optionNine = optionNine;
        this.optionTen = optionTen;
        this.optionEleven = optionEleven;
        this.optionTwelve = optionTwelve;
        this.optionThirteen = optionThirteen;
        this.optionFourteen = optionFourteen;
    }

    /**
     * Implementations store the variable and request the binding to update its views.
     */
    public abstract void setFilter(@Nullable SdpFmtpViewModel filter);

    @NonNull
    public static FilterOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FilterOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates LayoutRes.filterOptions and returns the binding built for it; root may be null.
        return ViewDataBinding.<FilterOptionsBinding>inflateInternal(inflater, LayoutRes.filterOptions, root, attachToRoot, component);
    }

    @Nullable
    public SdpFmtpViewModel getFilter() {
        return filter;
    }
}
