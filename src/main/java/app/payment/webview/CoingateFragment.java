/*
 * Shows a hosted payment page in a web view and watches its navigation to decide where the app
 * goes next. newInstance stores the response in the arguments, onCreate reads it back, and
 * onCreateView builds the web view, installs the clients and loads the response URL. Navigations
 * to the shop's own host are caught: a cart URL returns to the previous screen in fullscreen, a
 * callback URL replaces the container with the payment screen, and any other shop URL is simply
 * blocked.
 */
package app.payment.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.phone.BackStackFragment;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.ui.main.PushingFragment;

import com.welvalia.welvalia.model.CoingateResponse;
import com.welvalia.welvalia.ui.MainActivity;

/**
 * Shows the Coingate payment page in a web view.
 */
public class CoingateFragment extends PushingFragment {
    public static final String TAG = "a";

    WebView webView;
    ProgressBar progressBar;
    View retryButton;
    CoingateResponse response;

    /**
     * The key "coingate" must match the one onCreate reads, and the response must be Serializable
     * to go into the Bundle.
     */
    public static CoingateFragment newInstance(CoingateResponse coingate) {
        Bundle args = new Bundle();
        args.putSerializable("coingate", coingate);
        CoingateFragment fragment = new CoingateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void returnToMain() {
        // The activity is cast to MainActivity, so this fragment must be hosted there; when no
        // activity is attached, nothing happens.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setFullscreen(true);
            goBack();
        }
    }

    private void openPaymentScreen() {
        if (getFragmentManager() != null) {
            // Adding to the back stack lets Back return here, and commitAllowingStateLoss lets the
            // commit go through even after the activity has saved its state.
            getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.IdContainer, BackStackFragment.newInstance()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so response is set by the time its URL is loaded.
        response = (CoingateResponse) getArguments().getSerializable("coingate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_web_payment, container, false);
        webView = view.findViewById(IdRes.web_view);
        progressBar = view.findViewById(IdRes.progress_bar);
        retryButton = view.findViewById(IdRes.retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished:" + url);
                dismissProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "onPageStarted:" + url);
                showLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading:" + url);
                // Returning true stops the web view from loading the URL itself. Matching is by
                // substring anywhere in the URL, so a shop URL carrying "/pay/cart" in its query
                // also counts as the cart case, and the cart case wins when both paths appear.
                if (url.contains("talkshop.example")) {
                    if (url.contains("/pay/cart")) {
                        returnToMain();
                    } else if (url.contains("/order/coingate_callback")) {
                        openPaymentScreen();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Loaded last, after both clients are set, so the first page's start and finish callbacks
        // reach the handlers above.
        webView.loadUrl(response.getUrl());
        return view;
    }
}
