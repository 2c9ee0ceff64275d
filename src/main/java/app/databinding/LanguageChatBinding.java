/*
 * Abstract base for a language chat screen. It keeps the views of the inflated layout as public
 * final fields: a chat view, an avatar, two buttons in a row, and a pager with page indicators
 * under a constraint root. It also declares two bindable values, a Language and an
 * ObservableBoolean chat-enabled flag. Subclasses implement the setters that store them, and the
 * getters return what was stored. Both inflate overloads end in inflateInternal with the
 * languageChat layout, the short form passing the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.resources.LayoutRes;
import com.welvalia.welvalia.model.Language;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.view.ChatView;
import com.welvalia.welvalia.ui.view.PageIndicatorsView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LanguageChatBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout mRoot;
    @NonNull
    public final AppButton mButtonPrimary;
    @NonNull
    public final LinearLayout mButtonsLayout;
    @NonNull
    public final AppButton mButtonSecondary;
    @NonNull
    public final ChatView mChatView;
    @NonNull
    public final CircleImageView mAvatar;
    @NonNull
    public final PageIndicatorsView mPageIndicators;
    @NonNull
    public final ViewPager mPager;

    @Bindable
    protected Language mLanguage;
    /**
     * Held as an ObservableBoolean, so its holder can flip it in place with set without calling
     * setChatEnabled again.
     */
    @Bindable
    protected ObservableBoolean mChatEnabled;

    protected LanguageChatBinding(Object bindingComponent, View root, int localFieldCount,
        ConstraintLayout mRoot, AppButton mButtonPrimary, LinearLayout mButtonsLayout,
        AppButton mButtonSecondary, ChatView mChatView, CircleImageView mAvatar,
        PageIndicatorsView mPageIndicators, ViewPager mPager) {
        // localFieldCount tells ViewDataBinding how many observable fields the concrete subclass
        // will track.
        super(bindingComponent, root, localFieldCount);
        this.mRoot = mRoot;
        this.mButtonPrimary = mButtonPrimary;
        this.mButtonsLayout = mButtonsLayout;
        this.mButtonSecondary = mButtonSecondary;
        this.mChatView = mChatView;
        this.mAvatar = mAvatar;
        this.mPageIndicators = mPageIndicators;
        this.mPager = mPager;
    }

    public abstract void setLanguage(@Nullable Language language);

    public abstract void setChatEnabled(@Nullable ObservableBoolean chatEnabled);

    @NonNull
    public static LanguageChatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LanguageChatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The 4-argument overload passes the component through unchanged; the 3-argument one
        // supplies the default.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.languageChat,
            root, attachToRoot, component);
    }

    @Nullable
    public ObservableBoolean getChatEnabled() {
        return mChatEnabled;
    }

    @Nullable
    public Language getLanguage() {
        return mLanguage;
    }
}
