/*
 * Sends a Paysera payment request from a WebView and routes the user according to the URLs the
 * payment flow loads. newInstance stores the response in the arguments, and onCreate reads it
 * back. onCreateView builds a self-submitting HTML form that posts the response's data and sign
 * fields to its URL. The WebView client shows progress at each page start, hides it at each
 * finish, and watches for callcart URLs to open the success screen or mark the payment canceled.
 */
package com.welvalia.welvalia.ui.fragments.pay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.model.PayseraResponse;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.fragments.SuccessFragment;
import com.welvalia.welvalia.ui.fragments.base.ProgressFragment;

public class PayseraWebViewFragment extends ProgressFragment {
    public static final String TAG = PayseraWebViewFragment.class.getSimpleName();
    @BindView(R.id.web_view) WebView webView;
    @BindView(R.id.back) View back;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    /**
     * Set in onCreate from the arguments; the fragment must be created through newInstance, or
     * getArguments is null there.
     */
    PayseraResponse response;

    public static PayseraWebViewFragment newInstance(PayseraResponse response) {

        Bundle args = new Bundle();
        args.putSerializable("paysera", response);
        PayseraWebViewFragment fragment = new PayseraWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The canceled flag is set on the host before leaving, so the host must be a MainActivity; a
     * detached fragment does nothing here.
     */
    private void handleCancel() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setPaymentCanceled(true);
            goBack();
        }
    }

    private void showSuccessScreen() {
        // Replaces the account frame and adds the change to the back stack;
        // commitAllowingStateLoss lets the switch happen even if the callback arrives after state
        // was saved.
        if (getFragmentManager() != null) {
            getFragmentManager()
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.frame_account, SuccessFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        response = (PayseraResponse) getArguments().getSerializable("paysera");
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, view);

        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                goBack();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

        // Clearing history, cache and form data, then loading with no cache and with storage off,
        // keeps each payment page from reusing data from an earlier session in this WebView.
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAppCacheEnabled(false);

        webView.setWebChromeClient(new WebChromeClient() {
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "onPageStarted:" + url);

                showProgress();

                // The checks run in order at page start, so a callcart URL containing both finish
                // and cancel counts as finished; a callcart URL with neither word only shows
                // progress.
                if (url.contains("callcart")) {
                    if (url.contains("finish")) {
                        showSuccessScreen();
                    } else if (url.contains("cancel")) {
                        handleCancel();
                    }
                }
            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished:" + url);
                hideProgress();
            }
        });

        // Values are escaped because they are placed inside quoted HTML attributes
        String requestString = "<!DOCTYPE html>"
                + "<html>"
                + "<body onload='document.frm1.submit()'>"
                + "<form action='"
                + TextUtils.htmlEncode(String.valueOf(response.getUrl()))
                + "' method='post' name='frm1'>"
                + "  <input type='hidden' name='data' value='"
                + TextUtils.htmlEncode(String.valueOf(response.getData()))
                + "'><br>"
                + "  <input type='hidden' name='sign' value='"
                + TextUtils.htmlEncode(String.valueOf(response.getSign()))
                + "'><br>"
                + "</form>"
                + "</body>"
                + "</html>";

        // String.valueOf turns a null url, data or sign into the text null. The onload handler
        // submits the form as soon as the page is parsed, so loading this page starts the real
        // request.
        webView.loadData(requestString, "text/html", "UTF-8");
        return view;
    }
}
