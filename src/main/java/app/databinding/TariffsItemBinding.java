/*
 * Declares the binding for a tariff list item. It holds references to the icon, the title and
 * label texts, two circular avatar images, five cards and three linear layouts, plus a bindable
 * TariffsListModel that the concrete binding sets through setTariff. inflate builds the layout
 * from LayoutRes.tariffsItem and returns the concrete binding. The view fields are final, so each
 * binding keeps the same views for its whole life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.model.TariffsListModel;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class TariffsItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final CardView secondCard;
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final CardView thirdCard;
    @NonNull
    public final CardView fourthCard;
    /**
     * Written by the concrete setTariff. No getter is declared, so subclasses read the field
     * directly.
     */
    @Bindable
    protected TariffsListModel tariff;
    @NonNull
    public final AppTextView titleText;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final CircleImageView avatarOne;
    @NonNull
    public final CircleImageView avatarTwo;
    @NonNull
    public final CardView fifthCard;
    @NonNull
    public final AppTextView labelText;
    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Takes thirteen views in field order, leaving out tariff. Swapping two arguments of the same
     * type, such as two cards or two avatars, still compiles but stores the wrong view.
     */
    protected TariffsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, CardView firstCard, CardView secondCard, LinearLayout firstLayout, CardView thirdCard, CardView fourthCard, AppTextView titleText, LinearLayout bottomLayout, CircleImageView avatarOne, CircleImageView avatarTwo, CardView fifthCard, AppTextView labelText, LinearLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.firstLayout = firstLayout;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.titleText = titleText;
        this.bottomLayout = bottomLayout;
        this.avatarOne = avatarOne;
        this.avatarTwo = avatarTwo;
        this.fifthCard = fifthCard;
        this.labelText = labelText;
        this.footerLayout = footerLayout;
    }

    /**
     * Null is accepted.
     */
    public abstract void setTariff(@Nullable TariffsListModel tariff);

    @NonNull
    public static TariffsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TariffsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates LayoutRes.tariffsItem, attaches it only when attachToRoot is true, and casts
        // the resulting binding.
        return ViewDataBinding.<TariffsItemBinding>inflateInternal(inflater, LayoutRes.tariffsItem, root, attachToRoot, component);
    }

}
