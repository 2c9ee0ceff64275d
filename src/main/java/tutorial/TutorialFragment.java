/*
 * Shows a button-driven tutorial pager, logs begin, skip and complete events, and on finishing
 * opens the main screen. The main screen gets the deep link passed to newInstance, or a
 * remote-config coupon if there is none. onCreateView wires the views, a throttled Next stream, a
 * page listener that relabels the buttons and the Skip handler. onDestroyView disposes the Next
 * subscription.
 */
package tutorial;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.phone.BaseContactFragment;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util.AuthAction;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.ui.BaseActivity;
import com.welvalia.welvalia.ui.view.PageIndicatorsView;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class TutorialFragment extends BaseContactFragment {
    /**
     * Set by Skip so that completeTutorial leaves out the TUTORIAL_COMPLETE event for a skipped
     * tutorial.
     */
    private boolean skipped = false;

    public Button nextButton;

    public TextView skipButton;

    public PageIndicatorsView indicators;

    public ViewPager pager;

    private TutorialPagerAdapter adapter;

    private Disposable clickDisposable;

    /**
     * A null deeplink is still stored under the key, and getDeepLink then returns null, the same
     * as no link.
     */
    public static TutorialFragment newInstance(Uri deeplink) {
        Bundle b = new Bundle();
        b.putParcelable("deep_link", deeplink);
        TutorialFragment ret = new TutorialFragment();
        ret.setArguments(b);
        return ret;
    }

    /**
     * The casts need a BaseActivity host and an MMAplication application. The coupon is read even
     * when the deep-link branch ignores it.
     */
    private void completeTutorial() {
        if (!skipped) {
            getTracker().logEvent(AuthAction.TUTORIAL_COMPLETE);
        }
        String coupon = ((MMAplication) getActivity().getApplicationContext()).getRemoteConfig().getString
                ("coupon");
        if (getDeepLink() != null) {
            ((BaseActivity) getActivity()).openMainWithDeepLink(getDeepLink());
        } else {
            ((BaseActivity) getActivity()).openMainWithCode(null, coupon);
        }

    }

    public Uri getDeepLink() {
        if (getArguments() != null && getArguments().containsKey("deep_link")) {
            return getArguments().getParcelable("deep_link");
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutRes.fragment_tutorial, container, false);
        nextButton = view.findViewById(IdRes.next_button);
        skipButton = view.findViewById(IdRes.skip_button);
        pager = view.findViewById(IdRes.view_pager);
        indicators = view.findViewById(IdRes.page_indicators);

        pager.setOnTouchListener((v, event) -> consumeTouch(v, event));

        getTracker().logEvent(AuthAction.TUTORIAL_BEGIN);
        // throttleFirst keeps the first tap and drops others within 500 ms, so a double tap
        // advances one page. The consumer reads adapter, which is assigned further down, and
        // relies on clicks coming only after this method returns.
        clickDisposable = RxView.clicks(nextButton).throttleFirst(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // For example, on page 2 of a three-page adapter index is 3, which is not below 3,
                // so the tutorial completes.
                int index = pager.getCurrentItem() + 1;
                if (index < adapter.getCount()) {
                    pager.setCurrentItem(index);
                } else {
                    completeTutorial();
                }
            }
        });

        // Keeps up to five pages on each side of the current one alive.
        pager.setOffscreenPageLimit(5);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicators.setSelectedIndex(position);
                // Page 2 is treated as the last page, matching the indicator count of 3 set below.
                if (position == 2) {
                    skipButton.setVisibility(View.GONE);
                    nextButton.setText(ResourceIds.tutorial_done);
                } else {
                    skipButton.setVisibility(View.VISIBLE);
                    nextButton.setText(ResourceIds.tutorial_next);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTracker().logEvent(AuthAction.TUTORIAL_SKIPPED);
                skipped = true;
                // Skip only jumps to the last page. The user still taps Done there, and
                // onPageSelected hides Skip.
                pager.setCurrentItem(adapter.getCount() - 1);
            }
        });

        adapter = new TutorialPagerAdapter(inflater);
        pager.setAdapter(adapter);

        indicators.setIndicatorCount(3);
        // onPageSelected does not fire for the initial page, so the first indicator is set here.
        indicators.setSelectedIndex(pager.getCurrentItem());

        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the Next stream, so it no longer refers to the buttons and pager of a
        // destroyed view.
        if (clickDisposable != null) {
            clickDisposable.dispose();
        }
        super.onDestroyView();
    }

    // Swallows all touches so pages only change through the buttons.
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
}
