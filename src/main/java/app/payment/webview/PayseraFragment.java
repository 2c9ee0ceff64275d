/*
 * Opens a hosted payment by posting a signed form from a generated page inside a web view, then
 * steers the app from the redirects that follow. newInstance stores the response in the arguments,
 * onCreate reads it back, and onCreateView configures the web view, installs a client and loads
 * the page. The client remembers whether a shop success URL was requested. When a shop login URL
 * later starts, it opens the payment screen if that happened and goes back otherwise.
 */
package app.payment.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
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

import com.welvalia.welvalia.model.PayseraResponse;

/**
 * Posts the Paysera payment form in a web view.
 */
public class PayseraFragment extends PushingFragment {
    public static final String TAG = "k";

    WebView webView;
    ProgressBar progressBar;
    View retryButton;
    PayseraResponse response;

    public static PayseraFragment newInstance(PayseraResponse response) {
        Bundle args = new Bundle();
        args.putSerializable("paysera", response);
        PayseraFragment fragment = new PayseraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Escapes a value for use inside a quoted HTML attribute.
     */
    private static String escapeAttribute(String value) {
        // String.valueOf turns a null value into the text "null" instead of failing. htmlEncode
        // escapes characters such as & and ', so "a&b'c" becomes "a&amp;b&#39;c" and cannot end
        // the single-quoted attribute early.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    private void openPaymentScreen() {
        if (getFragmentManager() != null) {
            // The payment screen replaces the container with a back stack entry, and the commit
            // goes through even if the activity has already saved its state.
            getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.IdContainer, BackStackFragment.newInstance()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        response = (PayseraResponse) getArguments().getSerializable("paysera");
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

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(false);
        webSettings.setDatabaseEnabled(false);

        // Lets pages in this view set and send cookies that belong to domains other than the
        // top-level page's.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        // These later calls leave DOM storage and the database enabled for the payment pages.
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.setWebViewClient(new WebViewClient() {
            // Set once a success page was requested; decides where the later login redirect leads.
            private Boolean success = false;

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
                // Checked when the page starts, so the app leaves before the login page finishes
                // loading. Any shop URL containing "login" triggers this, and it goes back unless
                // a success URL was requested earlier.
                if (url.contains("talkshop") && url.contains("login")) {
                    if (success) {
                        openPaymentScreen();
                    } else {
                        goBack();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "onPageUrlChanged:" + url);
                // This only records the flag. Returning the default lets the success page load
                // normally, so its later redirect reaches onPageStarted.
                if (url.contains("talkshop") && url.contains("success")) {
                    success = true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The body's onload submits the form, so as soon as this page loads it POSTs data and sign
        // to the response URL, which becomes the first real navigation.
        String data = "<!DOCTYPE html><html><body onload='document.frm1.submit()'><form action='" + escapeAttribute(response.getUrl()) + "' method='post' name='frm1'>" +
                "  <input type='hidden' name='data' value='" + escapeAttribute(response.getData()) + "'><br>" +
                "  <input type='hidden' name='sign' value='" + escapeAttribute(response.getSign()) + "'><br>" +
                "</form>" +
                "</body></html>";
        webView.loadData(data, "text/html", "UTF-8");
        return view;
    }
}
