package com.welvalia.welvalia.ui.fragments.offers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.k.EmailSender;
import com.welvalia.welvalia.k.KeyboardUtil;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.ui.LauncherActivity;
import com.welvalia.welvalia.ui.fragments.u.BaseFragment2;

/**
 * Detail view for one Offer, passed in through the "offer" argument.
 */
public class OfferFragment extends BaseFragment2 {

    @BindView(R.id.button) Button button;
    @BindView(R.id.image) SimpleDraweeView image;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.web_view) WebView webView;
    @BindView(R.id.back) View back;

    private Offer offer;

    private void onBackClick(View view) {
        goBack();
    }

    /**
     * The key "offer" must match the one read in onCreate.
     */
    public static OfferFragment newInstance(Offer offer) {
        Bundle args = new Bundle();
        args.putSerializable("offer", offer);
        OfferFragment fragment = new OfferFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Html.fromHtml decodes entities. Newlines, no-break spaces and U+FFFC object placeholders
     * (emitted for images) then become spaces, and the result is trimmed. For example,
     * "<p>Hi&nbsp;there</p>" gives "Hi there".
     */
    public String stripHtml(String html) {
        String str = Html.fromHtml(html).toString();
        str = str.replace('\n', ' ');
        str = str.replace('\u00a0', ' ');
        str = str.replace('\uFFFC', ' ');
        return str.trim();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The offer is marked seen as soon as the fragment is created, before any view exists.
        offer = (Offer) getArguments().getSerializable("offer");
        if (offer != null) {
            getCallStore().markOfferSeen(offer.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer, container, false);
        ButterKnife.bind(this, view);
        back.setOnClickListener(this::onBackClick);

        //set button text
        button.setText(offer.getBottomText());

        // With a null link, no click listener is set and the button does nothing.
        if (offer.getLink() != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order of checks matters: a link containing both "@" and "link.example"
                    // is sent as an email.
                    if (offer.getLink().contains("@")) {
                        EmailSender.sendEmail(offer.getLink(), getActivity(), null, null);
                    } else if (offer.getLink().contains("link.example")) {
                        // Such links go back into LauncherActivity as intent data instead of
                        // opening outside the app.
                        Intent i = new Intent(getContext(), LauncherActivity.class);
                        i.setData(Uri.parse(offer.getLink()));
                        startActivity(i);
                    } else {
                        EmailSender.openLink(offer.getLink(), getActivity());
                    }
                }
            });
        }

        title.setText(stripHtml(offer.getTitle()));
        image.setImageURI(offer.getImage());

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadData(offer.getHtmlDescription(), "text/html; charset=utf-8", "utf-8");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is hidden again on resume, for example when returning from the back stack.
        KeyboardUtil.hideKeyboard(getActivity());
    }
}
