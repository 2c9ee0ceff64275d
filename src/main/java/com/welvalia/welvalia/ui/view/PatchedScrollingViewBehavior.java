package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

/**
 * {@link AppBarLayout.ScrollingViewBehavior} that measures a match_parent child with an
 * at-most height of the parent's height minus the app bar's measured height plus its
 * total scroll range.
 */
public class PatchedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public PatchedScrollingViewBehavior() {
        super();
    }

    public PatchedScrollingViewBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMeasureChild(
            final CoordinatorLayout parent,
            final View child,
            final int parentWidthMeasureSpec,
            final int widthUsed,
            final int parentHeightMeasureSpec,
            final int heightUsed
    ) {
        // Only match_parent children are handled here. Returning false leaves every other child to
        // the default measuring.
        if (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            final List<View> dependencies = parent.getDependencies(child);
            if (dependencies.isEmpty()) {
                // If we don't have any dependencies, return false to just let the default
                // implementation handle it
                return false;
            }

            AppBarLayout appBarLayout = findAppBarLayout(dependencies);
            // The app bar must already be laid out, or its measured height and scroll range are
            // not yet usable. Until then the default measuring is used.
            if (appBarLayout != null && ViewCompat.isLaidOut(appBarLayout)) {
                if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                    // Follow the app bar's fitsSystemWindows setting
                    ViewCompat.setFitsSystemWindows(child, true);
                }

                // Example: a 1000px parent, a 200px app bar and 150px of scroll range give 950px.
                // The child may use the space the app bar scrolls away.
                final int availableHeight =
                        View.MeasureSpec.getSize(parentHeightMeasureSpec)
                                - appBarLayout.getMeasuredHeight()
                                + appBarLayout.getTotalScrollRange();

                // AT_MOST lets the child measure smaller than availableHeight.
                parent.onMeasureChild(
                        child,
                        parentWidthMeasureSpec,
                        widthUsed,
                        View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.AT_MOST),
                        heightUsed);
                // Now return true, indicating that we've handled it
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first AppBarLayout among the dependencies, or null if there is none.
     */
    private static  AppBarLayout findAppBarLayout(final List<View> views) {
        for (int i = 0, z = views.size(); i < z; i++) {
            final View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }
}
