/*
 * Displays the language-specific privacy and terms page in a WebView, with a progress bar and a
 * back button that closes the host activity. onCreateView configures the WebView to skip caching
 * and local storage. It then installs a client that toggles the progress bar and adjusts each
 * finished page through injected script. Finally it loads the address that getPrivacyUrl picks
 * from the saved language setting.
 */
package app.onboarding.login;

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

import app.phone.BaseContactFragment;
import app.resources.IdRes;
import app.resources.LayoutRes;

public class PrivacyPolicyFragment extends BaseContactFragment {

    WebView webView;
    Button backButton;
    ProgressBar progressBar;


    public static PrivacyPolicyFragment newInstance() {
        Bundle args = new Bundle();

        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.privacyPolicy, container, false);
        webView = view.findViewById(IdRes.webView);
        backButton = view.findViewById(IdRes.backButton);
        progressBar = view.findViewById(IdRes.progressBar);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        // History, cache and form data are wiped and caching is switched off, so each opening
        // fetches the page again instead of showing a stored copy.
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // DOM storage and the web database stay off, so the page can keep nothing on the device
        // between visits.
        settings.setDomStorageEnabled(false);
        settings.setDatabaseEnabled(false);
        webView.setWebChromeClient(new WebChromeClient() {

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Hides the bar that onPageStarted made visible when this load began.
                progressBar.setVisibility(View.GONE);
                // Hide the page footer and disable the logo link, then turn JavaScript off
                PrivacyPolicyFragment.this.webView.loadUrl("javascript: (function () { document.getElementById('footer').style.display = 'none'; document.getElementById('moreminslogo').href = 'javascript:void(0)' })()");
                // onPageStarted turns it back on, so the script also runs on later pages.
                PrivacyPolicyFragment.this.webView.getSettings().setJavaScriptEnabled(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                PrivacyPolicyFragment.this.webView.getSettings().setJavaScriptEnabled(true);
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        // Loaded only after both clients are installed, so the first page load already gets the
        // progress handling and the injected script.
        webView.loadUrl(getPrivacyUrl());

        backButton.setOnClickListener((v) -> onBackClicked(v));
        return view;
    }

    /**
     * Sets RESULT_OK and finishes the whole host activity rather than popping this fragment, so
     * the caller sees a successful return.
     */
    private void onBackClicked(View view) {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Chooses the page by an exact, case-sensitive match on the stored language code. Each listed
     * code has its own path, and any other code, e.g. "fr" or "EN", falls through to the same page
     * as "en".
     */
    public String getPrivacyUrl() {
        String selectedLanguageCode = getSettings().getLanguage();

        if (selectedLanguageCode.equals("en")) {
            return "https://www.example-app.example/en/terms-privacy/";
        } else if (selectedLanguageCode.equals("lt")) {
            return "https://www.example-app.example/lt/salygos-privatumas/";
        } else if (selectedLanguageCode.equals("pl")) {
            return "https://www.example-app.example/pl/terms-privacy/";
        } else if (selectedLanguageCode.equals("ua")) {
            return "https://www.example-app.example/ua/terms-privacy/";
        } else if (selectedLanguageCode.equals("ro")) {
            return "https://www.example-app.example/ro/termeni-confidentialitate/";
        } else if (selectedLanguageCode.equals("de")) {
            return "https://www.example-app.example/de/terms-privacy/";
        } else if (selectedLanguageCode.equals("lv")) {
            return "https://www.example-app.example/lv/noteikumi-privatums/";
        } else if (selectedLanguageCode.equals("ee")) {
            return "https://www.example-app.example/ee/tingimused-privaatsus/";
        } else if (selectedLanguageCode.equals("ru")) {
            return "https://www.example-app.example/ru/uslovija-privatnost/";
        } else {
            return "https://www.example-app.example/en/terms-privacy/";
        }
    }
}
