/*
 * Shows one coupon code in one of two modes, chosen by the "desc" argument. In loading mode it
 * fetches the code for the current language and shows it. In description mode it shows a code and
 * URL passed in and fetches nothing. The detail button opens description mode on top through the
 * back stack, and the share button turns the code into a short dynamic link and opens a share
 * chooser. Arguments are read in onCreate and views are bound in onCreateView, so both are ready
 * when onActivityCreated fills the description or starts the load.
 */
package app.coupon2;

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

import io.reactivex.disposables.Disposable;
import app.repository.FreeCodeRepository;
import app.repository.TokenStorage;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import app.ui.main.EmptyFragment;
import app.util.AuthAction;
import app.util.KeyboardUtils;

import io.reactivex.Observer;

import com.welvalia.welvalia.model.Code;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.font.AppButton;

import java.io.IOException;

public class CouponFragment extends EmptyFragment {

    View refreshButton;
    View detailButton;
    TextView titleView;
    TextView subtitleView;
    TextView codeView;
    View progressView;
    ImageView iconView;
    AppButton shareButton;

    /**
     * Link to the coupon's product page. onCreate overwrites it with the "url" argument, which is
     * null for fragments made by newInstance, and a successful load sets it again.
     */
    private String url = "";
    /**
     * Coupon value, taken from the "code" argument or set by the load; it stays null in loading
     * mode until a code arrives. The share and detail buttons read it at click time.
     */
    private String code;

    private FreeCodeRepository codeRepository;

    /**
     * True for description mode, read from the "desc" argument in onCreate.
     */
    private boolean showDescription;

    /**
     * Refresh does not reload anything; it only calls goBack.
     */
    private void onRefresh(View view) {
        goBack();
    }

    /**
     * Fetches the code on an io thread and handles every callback on the main thread, because the
     * callbacks change views. The subscription goes into disposables together with the fragment's
     * other subscriptions.
     */
    private void loadCode() {
        String language = getSettings().getLanguage();
        codeRepository.getCode(language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Code>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // The progress view is hidden for the duration of the load and becomes
                        // visible again only after a code arrives.
                        progressView.setVisibility(View.GONE);
                        showLoading();
                    }

                    @Override
                    public void onNext(Code code) {
                        dismissProgress();
                        shareButton.setEnabled(true);
                        progressView.setVisibility(View.VISIBLE);
                        // For example, a site URL of S and a code value of ABC give
                        // S/products?code=ABC.
                        url = getResources().getText(ResourceIds.site_url) + "/products?code=" + code.getValue();
                        CouponFragment.this.code = code.getValue();
                        codeView.setText(CouponFragment.this.code);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        e.printStackTrace();
                        // Network failures (IOException) switch to the offline screen. Any other
                        // error goes to the host activity, which must be a MainActivity or the
                        // cast fails.
                        if (e instanceof IOException) {
                            showOfflineFragment();
                        } else {
                            ((MainActivity) getActivity()).showLoadError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loading-mode factory: it sets no code or url, so onCreate reads both as null.
     */
    public static CouponFragment newInstance(boolean showDescription) {
        Bundle args = new Bundle();
        args.putBoolean("desc", showDescription);

        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used by the detail button to open description mode with a code and URL that are already
     * known.
     */
    public static CouponFragment newInstanceWithCode(boolean showDescription, String code, String url) {
        Bundle args = new Bundle();
        args.putBoolean("desc", showDescription);
        args.putString("code", code);
        args.putString("url", url);

        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // After the base class handles the retry, a fresh load starts.
        loadCode();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (showDescription) {
            // INVISIBLE rather than GONE keeps the button's space in the layout but stops a nested
            // description from being opened.
            detailButton.setVisibility(View.INVISIBLE);
            codeView.setEnabled(true);
            codeView.setText(code);
            titleView.setText(ResourceIds.coupon_description_title);
            subtitleView.setText(ResourceIds.coupon_description_subtitle);
        } else {
            loadCode();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TokenStorage tokenStorage = new TokenStorage(getContext());
        codeRepository = new FreeCodeRepository(getApi(), tokenStorage);
        // getArguments() must be non-null here, which both factories ensure; a fragment built with
        // the bare constructor would fail at this line.
        showDescription = getArguments().getBoolean("desc", false);
        code = getArguments().getString("code", null);
        url = getArguments().getString("url", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_coupon, container, false);

        refreshButton = view.findViewById(IdRes.refresh_button);
        detailButton = view.findViewById(IdRes.detail_button);
        titleView = (TextView) view.findViewById(IdRes.title_text);
        subtitleView = (TextView) view.findViewById(IdRes.subtitle_text);
        codeView = (TextView) view.findViewById(IdRes.code_text);
        progressView = view.findViewById(IdRes.progress_view);
        iconView = (ImageView) view.findViewById(IdRes.icon_image);
        shareButton = (AppButton) view.findViewById(IdRes.share_button);

        // The icon is hidden on low-density screens and in the description mode
        if (getResources().getDisplayMetrics().density <= 1.5f || showDescription) {
            // For example, a density of 1.5 or lower hides the icon, while 2.0 shows it unless the
            // fragment is in description mode.
            iconView.setVisibility(View.GONE);
        }

        refreshButton.setOnClickListener(view1 -> onRefresh(view1));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The texts are resolved at click time, so the share message embeds whatever code
                // the fragment holds at that moment.
                final String prefix = getString(ResourceIds.coupon_share_message, code);
                final String mailSubject = getString(ResourceIds.coupon_share_subject);
                final String shareText = getString(ResourceIds.share_chooser_title);

                // The long link carries the code as a query parameter, and the short link is built
                // asynchronously.
                FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(Uri.parse("https://link.couponapp.example/?link=https://couponapp.example/products?code=" + code + "&apn=com.example.couponapp&isi=APP_STORE_ID&ibi=com.example.couponapp.ios"))
                        .buildShortDynamicLink().addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                            @Override
                            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                                // The callback can arrive after the fragment is detached, so
                                // isAdded() guards every use of the activity; if the fragment is
                                // gone, the result is dropped silently.
                                if (task.isSuccessful() && isAdded()) {
                                    Uri shortLink = task.getResult().getShortLink();
                                    task.getResult().getPreviewLink();

                                    Bundle params = new Bundle();
                                    params.putString("content_type", "coupon");

                                    // The share is logged as an analytics event only when a
                                    // tracker is available.
                                    if (getTracker() != null)
                                        getTracker().logEvent(AuthAction.SHARE, params);

                                    // The message is the formatted prefix, then a blank line, then
                                    // the short link.
                                    String message = prefix + " \n\n" + shortLink;

                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                                    startActivity(Intent.createChooser(shareIntent, shareText));
                                } else if (isAdded()) {
                                    ((MainActivity) getActivity()).showLoadError(task.getException());
                                }
                            }
                        });
            }
        });
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replacing the container and adding the transaction to the back stack lets back
                // navigation return here. The new instance gets the current code and url, which
                // may still be null if no load has finished.
                getFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(IdRes.fragment_container, CouponFragment.newInstanceWithCode(
                                true,
                                code,
                                url
                        ))
                        .commit();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is hidden both when the fragment attaches and on every resume.
        KeyboardUtils.hideKeyboard(getActivity());
    }
}
