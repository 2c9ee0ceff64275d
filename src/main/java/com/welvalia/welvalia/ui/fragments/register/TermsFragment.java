/*
 * Shows the terms and privacy page for the user's language in a WebView and, when Agree is tapped,
 * finishes the host activity with RESULT_OK. The WebView runs with caching, DOM storage and
 * databases turned off. onPageStarted turns JavaScript on and shows the spinner; onPageFinished
 * hides the spinner, injects a script that hides the page footer and disables a logo link, then
 * turns JavaScript off again.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.fragments.BaseFragment;

public class TermsFragment extends BaseFragment {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.agree)
    Button agree;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms, container, false);
        ButterKnife.bind(this, view);

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

        // History, cache and form data are cleared before the first load, alongside the no-cache
        // mode set below.
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setAppCacheEnabled(false);

        webView.setWebChromeClient(new WebChromeClient() {

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // The script hides the element with id footer and points the logo element's link
                // at a no-op, so tapping the logo does nothing.
                webView.loadUrl("javascript: (function () { document.getElementById('footer').style.display = 'none'; document.getElementById('moreminslogo').href = 'javascript:void(0)' })()");
                // Turned off after the injection is issued; onPageStarted turns it back on for the
                // next load.
                webView.getSettings().setJavaScriptEnabled(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.getSettings().setJavaScriptEnabled(true);
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        webView.loadUrl(getTermsUrl());

        agree.setOnClickListener(this::onAgreeClicked);

        return view;
    }

    private void onAgreeClicked(View view) {
        // The host activity finishes with RESULT_OK, which is how its caller sees that the terms
        // were accepted.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    public static TermsFragment newInstance() {
        Bundle bundle = new Bundle();
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps the language codes "en", "pl" and "lt" to their own pages; any other code, such as
     * "de", gets the English page.
     */
    public String getTermsUrl() {
        String lang = getPreferences().getLanguage();
        if (lang.equals("en")) {
            return "https://www.provider-site.example/en/terms-privacy/";
        } else if (lang.equals("pl")) {
            return "https://www.provider-site.example/pl/terms-privacy/";
        } else if (lang.equals("lt")) {
            return "https://www.provider-site.example/lt/salygos-privatumas/";
        } else {
            return "https://www.provider-site.example/en/terms-privacy/";
        }
    }
}
