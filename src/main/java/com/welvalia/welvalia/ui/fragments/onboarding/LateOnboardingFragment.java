/*
 * Runs a short onboarding pager with swiping turned off, and hands control to the host activity
 * when it ends. onActivityCreated starts a Firebase Dynamic Links lookup on the activity's intent
 * and keeps any link in deepLinkUri. onCreateView binds the views, wires the next and skip
 * controls, and installs the adapter. Both controls lead to the last page, and advancing past it
 * calls finishOnboarding, which passes the stored link and the saved coupon referral to the
 * activity; that activity must implement LanguageHost.
 */
package com.welvalia.welvalia.ui.fragments.onboarding;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.util.AnalyticsEvent;
import com.welvalia.welvalia.ui.LanguageHost;
import com.welvalia.welvalia.ui.fragments.BaseFragment;
import com.welvalia.welvalia.ui.view.PageIndicatorsView;

import java.util.concurrent.TimeUnit;

public class LateOnboardingFragment extends BaseFragment {

    @BindView(R.id.next_button) public Button nextButton;
    @BindView(R.id.skip_button) public TextView skipButton;
    @BindView(R.id.view_pager) public ViewPager viewPager;
    @BindView(R.id.indicator) public PageIndicatorsView pageIndicatorsView;
    private OnboardingAdapter adapter;
    /**
     * Holds the result of the next-button chain so onDestroyView can call dispose on it once the
     * views are torn down.
     */
    private d.a.g.b_2 disposable;
    /**
     * Set only by the skip button and never reset for this instance, so TUTORIAL_COMPLETE is not
     * logged when the user later finishes.
     */
    private boolean skipped = false;
    /**
     * Stays null unless the dynamic link lookup succeeds with data before onboarding finishes;
     * finishOnboarding passes it on as is, null or not.
     */
    private Uri deepLinkUri;

    public static LateOnboardingFragment newInstance() {

        Bundle args = new Bundle();

        LateOnboardingFragment fragment = new LateOnboardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reached only from the next-button callback when no page follows the current one. It logs
     * completion unless skip was used, reads the referral stored under the coupon key in the
     * application's preferences, and hands it with deepLinkUri to the host. getActivity must be
     * non-null here, and its application context must be an MMAplication.
     */
    private void finishOnboarding() {
        if (!skipped) {
            getAnalytics().logEvent(AnalyticsEvent.TUTORIAL_COMPLETE);
        }

        String referral = ((MMAplication) getActivity().getApplicationContext()).getPreferences().getString("coupon");

        ((LanguageHost) getActivity()).onOnboardingFinished(deepLinkUri, referral);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both listeners are scoped to the activity, so they are dropped when it stops; a lookup
        // that completes after that leaves deepLinkUri unset.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getActivity().getIntent()).addOnSuccessListener(getActivity(), new OnSuccessListener<PendingDynamicLinkData>() {
            @Override
            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                // The data is null when the intent carries no dynamic link, so the field keeps its
                // previous value.
                if (pendingDynamicLinkData != null) {
                    deepLinkUri = pendingDynamicLinkData.getLink();
                }
            }
        }).addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_late_onboarding, container, false);
        ButterKnife.bind(this, v);

        initViews();

        // Consuming every touch blocks swiping, so pages change only through the next and skip
        // controls, which keeps the skipped flag and the button labels in step with the page.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        getAnalytics().logEvent(AnalyticsEvent.TUTORIAL_BEGIN);
        // Each value delivered to the callback either advances one page or ends onboarding. For
        // example, if the adapter reports 3 pages and the current item is 2, page becomes 3, which
        // is not below 3, so finishOnboarding runs.
        disposable = c.d.a.c.a_2.a(nextButton)
                .O(500, TimeUnit.MILLISECONDS)
                .C(d.a.f.c.a_2.a())
                .H(new d.a.i.c_2<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        int page = viewPager.getCurrentItem() + 1;
                        if (page < adapter.getCount()) {
                            viewPager.setCurrentItem(page);
                        } else {
                            finishOnboarding();
                        }
                    }
                });

        // Keeps up to five pages on each side of the current one attached, so pages already built
        // are not recreated as the pager moves.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndicatorsView.setSelectedIndicator(position);

                // Position 2 is treated as the final page: skip is hidden and next shows the
                // bundle selection label, while every other position restores both.
                if (position == 2) {
                    skipButton.setVisibility(View.GONE);
                    nextButton.setText(R.string.SELECT_YOUR_FREE_BUNDLE);
                } else {
                    skipButton.setVisibility(View.VISIBLE);
                    nextButton.setText(R.string.NEXT);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAnalytics().logEvent(AnalyticsEvent.TUTORIAL_SKIPPED);
                // The flag is set before jumping so finishOnboarding sees it; the jump lands on
                // the last page, and the user still presses next to finish.
                skipped = true;
                viewPager.setCurrentItem(adapter.getCount() - 1);
            }
        });

        adapter = new OnboardingAdapter(inflater);
        viewPager.setAdapter(adapter);
        // The indicator count is fixed at 3, independent of adapter.getCount, and the initial
        // selection is set here because onPageSelected is not called for the starting page.
        pageIndicatorsView.setIndicatorCount(3);
        pageIndicatorsView.setSelectedIndicator(viewPager.getCurrentItem());

        return v;
    }

    @Override
    public void onDestroyView() {
        // Null only if onCreateView never reached the assignment; disposing before super stops the
        // callback from running against views that are going away.
        if (disposable != null) {
            disposable.dispose();
        }

        super.onDestroyView();
    }
}
