/*
 * Abstract base for an SMS plan row, holding the icon, title text view and root linear layout of
 * the inflated layout as public final fields. It also declares bindable SmsPlan and Country
 * values: subclasses implement the setters that store them, and the getters return the stored
 * objects. Both inflate overloads end in inflateInternal with the smsPlan layout. The 3-argument
 * form passes the framework's default component, and the 4-argument form passes the caller's
 * component through.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.SmsPlan;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class SmsPlanBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView mIcon;
    @NonNull
    public final AppTextView mTitleView;
    @NonNull
    public final LinearLayout mRoot;

    @Bindable
    protected SmsPlan mSmsPlan;
    @Bindable
    protected Country mCountry;

    protected SmsPlanBinding2(Object bindingComponent, View root, int localFieldCount,
        ImageView mIcon, AppTextView mTitleView, LinearLayout mRoot) {
        // The view arguments come from the subclass, which resolves them from the layout before
        // calling up.
        super(bindingComponent, root, localFieldCount);
        this.mIcon = mIcon;
        this.mTitleView = mTitleView;
        this.mRoot = mRoot;
    }

    public abstract void setSmsPlan(@Nullable SmsPlan smsPlan);

    public abstract void setCountry(@Nullable Country country);

    @NonNull
    public static SmsPlanBinding2 inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SmsPlanBinding2 inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater,
            LayoutRes.smsPlan, root, attachToRoot, component);
    }

    @Nullable
    public Country getCountry() {
        return mCountry;
    }

    @Nullable
    public SmsPlan getSmsPlan() {
        return mSmsPlan;
    }
}
