/*
 * Abstract binding for the chat screen. It exposes eight views as final public fields: three frame
 * containers, a title, the message input, a progress bar, the message list and a bottom bar. It
 * also holds two bindable variables, a Chat and a ComposeViewModel. A subclass implements the two
 * setters and pushes their values into the views. The inflate path resolves the default binding
 * component, inflates LayoutRes.fragment_messages through inflateInternal and casts the result to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.viewmodel.ComposeViewModel;

import com.welvalia.welvalia.model.Chat;
import com.welvalia.welvalia.ui.font.AppEditTextView;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class FragmentChatBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout chatContainer;

    @NonNull
    public final FrameLayout emptyContainer;

    @NonNull
    public final FrameLayout inputContainer;

    @NonNull
    public final AppTextView titleView;

    @NonNull
    public final AppEditTextView messageInput;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final LinearLayout bottomBar;

    @Bindable
    protected Chat chat;

    @Bindable
    protected ComposeViewModel viewModel;

    protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout chatContainer, FrameLayout emptyContainer, FrameLayout inputContainer,
        AppTextView titleView, AppEditTextView messageInput, ProgressBar progressBar,
        RecyclerView messageList, LinearLayout bottomBar) {
        // Each view reference is stored once and never reassigned; @NonNull marks that every one
        // of them must be present in the layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.chatContainer = chatContainer;
        this.emptyContainer = emptyContainer;
        this.inputContainer = inputContainer;
        this.titleView = titleView;
        this.messageInput = messageInput;
        this.progressBar = progressBar;
        this.messageList = messageList;
        this.bottomBar = bottomBar;
    }

    public abstract void setViewModel(@Nullable ComposeViewModel viewModel);
    public abstract void setChat(@Nullable Chat chat);

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component so callers only need the inflater, the parent and
        // the attach choice.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentChatBinding inflateWithComponent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // As with LayoutInflater, when attachToRoot is false the root only supplies layout
        // parameters and the new view is not added to it.
        return (FragmentChatBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.fragment_messages, root, attachToRoot, component);
    }
}
