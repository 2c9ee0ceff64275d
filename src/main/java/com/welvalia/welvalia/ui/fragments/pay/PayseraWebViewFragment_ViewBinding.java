package com.welvalia.welvalia.ui.fragments.pay;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.welvalia.welvalia.R;

public class PayseraWebViewFragment_ViewBinding implements Unbinder {

    /**
     * The ids must exist in fragment_webview, because onCreateView uses webView and back right
     * after binding.
     */
    @UiThread
    public PayseraWebViewFragment_ViewBinding(PayseraWebViewFragment target, View source) {
        // View references
        target.webView = a_2.c(source, R.id.web_view, "field 'webView'", WebView.class);
        target.progressBar = a_2.c(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.back = a_2.b(source, R.id.back, "field 'back'");
    }

    @Override
    public void unbind() {
    }
}
