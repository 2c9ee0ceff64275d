package com.welvalia.welvalia.ui.fragments.free;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.c.a.c.g.i_2;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.data.ApiConfig;
import com.welvalia.welvalia.data.BundlePurchaseRepository;
import com.welvalia.welvalia.util.AnalyticsEvent;
import com.welvalia.welvalia.util.KeyboardUtil;
import com.welvalia.welvalia.model.Code;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.fragments.base.BaseFragment2;

import d.a.d_2;
import d.a.f.c.a_2;
import d.a.g.b_2;

import retrofit.RetrofitError;

/**
 * Shows the user's invite code and shares it as a short link. With "desc" set, it explains how
 * invites work instead.
 */
public class FreeCallsFragment extends BaseFragment2 {

    @BindView View back;
    @BindView View how;
    @BindView TextView title;
    @BindView TextView message;
    @BindView TextView shareCode;
    @BindView View shareContainer;
    @BindView ImageView persons;
    @BindView AppButton shareButton;

    private BundlePurchaseRepository codeRepository;
    private boolean showDescription;
    /**
     * onCreate overwrites this with the "url" argument, or with null when the argument is absent.
     */
    private String shareUrl = "";
    private String code;

    private void onBackClicked(View v) {
        goBack();
    }

    private void loadShareCode() {
        String token = getSession().getToken();
        codeRepository.fetchShareCode(token).L(d.a.m.a_2.b()).C(a_2.a()).c(new d_2<Code>() {
            @Override
            public void a() {}

            @Override
            public void b(b_2 disposable) {
                subscriptions.c(disposable);
                // The share block stays hidden from subscription until a code arrives.
                shareContainer.setVisibility(View.GONE);
                showLoading();
            }

            @Override
            public void d(Throwable throwable) {
                hideLoading();
                throwable.printStackTrace();
                if (throwable instanceof RetrofitError && ((RetrofitError) throwable).getKind() == RetrofitError.Kind.NETWORK) {
                    showNetworkError();
                } else {
                    ((MainActivity) getActivity()).showError(throwable);
                }
            }

            @Override
            public void e(Code appCode) {
                hideLoading();
                shareButton.setEnabled(true);
                shareContainer.setVisibility(View.VISIBLE);
                // The share link is the link_url string followed by "/products?code=" and the
                // code, e.g. code AB12 gives <link_url>/products?code=AB12.
                shareUrl = getResources().getText(R.string.link_url) + "/products?code=" + appCode.getValue();
                code = appCode.getValue();
                shareCode.setText(code);
            }
        });
    }

    /**
     * Plain mode: the code and link come from the fetch.
     */
    public static FreeCallsFragment newInstance(boolean showDescription) {
        Bundle args = new Bundle();
        args.putBoolean("desc", showDescription);
        FreeCallsFragment f = new FreeCallsFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Description mode reuses an already fetched code and link so the explanation page can show
     * them.
     */
    public static FreeCallsFragment newInstanceWithCode(boolean showDescription, String code, String shareUrl) {
        Bundle args = new Bundle();
        args.putBoolean("desc", showDescription);
        args.putString("code", code);
        args.putString("url", shareUrl);
        FreeCallsFragment f = new FreeCallsFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * This refetches each time the fragment becomes visible, in either mode.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        loadShareCode();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Description mode hides "how" with INVISIBLE, which keeps its space in the layout, and
        // shows the passed code. The other mode fetches the code.
        if (showDescription) {
            how.setVisibility(View.INVISIBLE);
            shareCode.setEnabled(true);
            shareCode.setText(code);
            title.setText(R.string.HOW_INVITES_WORKS);
            message.setText(R.string.FRIEND_INVITATION_BENEFITS);
        } else {
            loadShareCode();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiConfig config = new ApiConfig(getContext());
        codeRepository = new BundlePurchaseRepository(getApiClient(), getContext(), config);
        showDescription = getArguments().getBoolean("desc", false);
        code = getArguments().getString("code", null);
        shareUrl = getArguments().getString("url", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_free_calls, container, false);
        ButterKnife.bind(this, v);
        float density = getResources().getDisplayMetrics().density;
        // The persons image is dropped at densities of 1.5 and below, and in description mode.
        if (density <= 1.5 || showDescription) {
            persons.setVisibility(View.GONE);
        }
        back.setOnClickListener(this::onBackClicked);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Build a short link for the invite code, then offer it through the share chooser
                com.google.firebase.k.a_2 dynamicLink = com.google.firebase.k.b_2.c().a();
                // The deep link carries the current invite code as its code parameter.
                dynamicLink.b(Uri.parse("https://link.calls.example/?link=https://calls.example/products?code=" + code + "&apn=YOUR_ANDROID_PACKAGE&isi=YOUR_APP_STORE_ID&ibi=YOUR_IOS_BUNDLE_ID"));
                dynamicLink.a().b(new c.c.a.c.g.d_2<com.google.firebase.k.d_2>() {
                    @Override
                    public void a(@NonNull i_2<com.google.firebase.k.d_2> task) {
                        // On success, the short link is appended after the localized share message
                        // and offered through a chooser. On failure, the exception goes to
                        // MainActivity.
                        if (task.s()) {
                            Uri link = task.o().i();
                            task.o().j();
                            Bundle bundle = new Bundle();
                            bundle.putString("content_type", "coupon");
                            // The share event is logged only when analytics is available. The
                            // share goes ahead either way.
                            if (getAnalytics() != null) {
                                getAnalytics().logEvent(AnalyticsEvent.SHARE, bundle);
                            }
                            String shareContent = getString(R.string.FREE_CALLS_SHARE_MESSAGE, code);
                            shareContent += " \n\n" + link;
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.FREE_CALLS_SHARE_TITLE));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                            startActivity(Intent.createChooser(shareIntent, getString(R.string.SHARE_VIA)));
                        } else {
                            Exception e = task.n();
                            ((MainActivity) getActivity()).showError(e);
                        }
                    }
                });
            }
        });
        how.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces frame_more and adds the change to the back stack, so back returns to
                // this screen.
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frame_more,
                        FreeCallsFragment.newInstanceWithCode(true, code, shareUrl)).commit();
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is hidden on attach and again on every resume.
        KeyboardUtil.hideKeyboard(getActivity());
    }
}
