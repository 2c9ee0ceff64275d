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
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract base for a row with two text views and an avatar image, plus bindable String and
 * Integer values. Subclasses implement setText and setInteger to store them, and the getters
 * return what was stored. Both inflate overloads end in inflateInternal with the textInteger
 * layout, the short form using the default component.
 */
public abstract class TextIntegerBinding extends ViewDataBinding {
    @NonNull
    public final AppTextView mTextViewOne;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final AppTextView mTextViewTwo;

    @Bindable
    protected String mText;
    /**
     * Boxed Integer, so it can be null; getInteger returns that null as is.
     */
    @Bindable
    protected Integer mInteger;

    protected TextIntegerBinding(Object bindingComponent, View root, int localFieldCount,
        AppTextView mTextViewOne, CircleImageView avatarImage, AppTextView mTextViewTwo) {
        // localFieldCount sets how many observable fields the concrete subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.mTextViewOne = mTextViewOne;
        this.avatarImage = avatarImage;
        this.mTextViewTwo = mTextViewTwo;
    }

    public abstract void setInteger(@Nullable Integer integer);

    public abstract void setText(@Nullable String text);

    @NonNull
    public static TextIntegerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TextIntegerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.textInteger,
            root, attachToRoot, component);
    }

    @Nullable
    public Integer getInteger() {
        return mInteger;
    }

    @Nullable
    public String getText() {
        return mText;
    }
}
