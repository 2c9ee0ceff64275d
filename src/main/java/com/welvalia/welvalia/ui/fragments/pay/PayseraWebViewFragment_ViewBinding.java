/*
 * Assigns the payment fragment's web view, progress bar and back view from the inflated layout by
 * ID, failing with an exception that names the field if any of them is missing.
 */
package com.welvalia.welvalia.ui.fragments.pay;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class PayseraWebViewFragment_ViewBinding implements Unbinder {

    @UiThread
    public PayseraWebViewFragment_ViewBinding(PayseraWebViewFragment target, View source) {
        // View references
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // back is looked up without a type cast and is held as any View.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    }

    @Override
    public void unbind() {
    }
}
