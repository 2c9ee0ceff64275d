/*
 * Binds the web view, agree button and progress bar of TermsFragment by id into its
 * package-private fields in the constructor; unbind is empty and clears nothing.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class TermsFragment_ViewBinding implements Unbinder {
    @UiThread
    public TermsFragment_ViewBinding(TermsFragment target, View source) {
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", Button.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
