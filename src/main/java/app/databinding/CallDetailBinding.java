/*
 * Declares the binding for the call_detail layout. It holds final references to the header,
 * content, footer, list, refresh, progress and text views, plus a bindable RecentCallsViewModel
 * that a concrete subclass supplies through setViewModel. The inflate methods build the view tree
 * and the binding together by passing the layout resource to ViewDataBinding.inflateInternal,
 * which returns the concrete subclass instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.LayoutRes;
import app.viewmodel.RecentCallsViewModel;

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class CallDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppButton actionButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final AppTextView emptyText;
    @NonNull
    public final AppTextView errorText;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final AppTextView summaryText;
    @NonNull
    public final AppTextView titleText;
    @Bindable
    protected RecentCallsViewModel viewModel;

    /**
     * The subclass passes in each view already found in the inflated tree. The parameter order
     * differs from the field order, so callers must match arguments by name rather than by
     * position. _localFieldCount tells the base class how many observable slots to track.
     */
    protected CallDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AppTextView titleText, AppButton actionButton, AppTextView emptyText, LinearLayout contentLayout, ProgressBar loadingBar, AppTextView errorText, LinearLayout footerLayout, AppTextView summaryText, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, LinearLayout headerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.loadingBar = loadingBar;
        this.errorText = errorText;
        this.footerLayout = footerLayout;
        this.summaryText = summaryText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.headerLayout = headerLayout;
    }

    public abstract void setViewModel(@Nullable RecentCallsViewModel viewModel);

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * parameters, and the caller must add the returned binding's root view itself.
     */
    @NonNull
    public static CallDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Performs the same inflation with an explicitly given binding component, which may be null.
     */
    @Deprecated
    @NonNull
    public static CallDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.call_detail, root, attachToRoot, component);
    }
}
