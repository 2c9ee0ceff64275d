/*
 * Shows one offer in full. newInstance puts the offer into the fragment arguments, and onCreate
 * reads it back and marks it read in the settings before any view exists. onCreateView fills the
 * title through stripHtml and loads the image with Picasso. It renders the HTML description in a
 * WebView with JavaScript on and wires the action button to open the offer's link. The back button
 * calls goBack. The keyboard is hidden both on attach and on resume.
 */
package app.offers;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.main.EmptyFragment;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.ui.LauncherActivity;
import com.squareup.picasso.Picasso;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.util.KeyboardUtils;
import app.util.PhoneUtils;

public class OfferDetailFragment extends EmptyFragment {


    View backButton;

    TextView titleView;

    WebView descriptionView;

    ImageView imageView;

    Button actionButton;



    /**
     * Set in onCreate from the arguments. onCreateView uses it without a null check, so the
     * fragment must be built through newInstance with a non-null offer.
     */
    private Offer offer;

    public static OfferDetailFragment newInstance(Offer offer) {
        Bundle args = new Bundle();
        // The key must match the one onCreate reads.
        args.putSerializable("offer", offer);

        OfferDetailFragment fragment = new OfferDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // If the fragment was made without newInstance, args is null and this line throws.
        offer = (Offer) args.getSerializable("offer");
        if (offer != null) {
            // The offer counts as read as soon as the fragment is created, even before its view is
            // shown.
            getSettings().markOfferRead(offer.getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragmentOfferDetail, container, false);
        backButton = view.findViewById(IdRes.back);
        titleView = (TextView) view.findViewById(IdRes.title);
        descriptionView = (WebView) view.findViewById(IdRes.descriptionWebView);
        imageView = (ImageView) view.findViewById(IdRes.image);
        actionButton = (Button) view.findViewById(IdRes.bottomButton);

        backButton.setOnClickListener(this::onBackClicked);
        // The text is set even when there is no link. In that case the button shows it but has no
        // click handler.
        actionButton.setText(offer.getBottomText());
        if (offer.getLink() != null) {
            // The listener reads offer.getLink() at tap time and picks one of three targets.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // e-mail addresses, app links and web links are opened differently
                    if (offer.getLink().contains("@")) {
                        // This test runs first and matches "@" anywhere. So a web or app link that
                        // contains "@" is also sent as an e-mail.
                        PhoneUtils.sendEmail(offer.getLink(), getActivity(), null, null);
                    } else if (offer.getLink().contains("link.app.example")) {
                        // Any link containing that host as a substring goes to LauncherActivity as
                        // the intent's data, rather than to a browser.
                        Intent intent = new Intent(getContext(), LauncherActivity.class);
                        intent.setData(Uri.parse(offer.getLink()));
                        startActivity(intent);
                    } else {
                        // Every other non-null link falls through to PhoneUtils.openUrl.
                        PhoneUtils.openUrl(offer.getLink(), getActivity());
                    }
                }
            });
        }
        // A null title gives an empty view rather than an exception.
        titleView.setText(stripHtml(offer.getTitle()));
        Picasso.get().load(offer.getImage()).into(imageView);
        descriptionView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links tapped inside the description load in this WebView
        // instead of handing off to another app.
        descriptionView.setWebViewClient(new WebViewClient());
        // The base URL is null, so relative links in the HTML have nothing to resolve against.
        descriptionView.loadDataWithBaseURL(null, offer.getHtmlDescription(), "text/html", "utf-8", null);

        WebSettings webSettings = descriptionView.getSettings();
        // JavaScript inside the offer's HTML description runs because of this setting.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        return view;
    }

    private void onBackClicked(View view) {
        goBack();
    }


    /**
     * Turns HTML into single-line plain text; null gives "". Newlines, non-breaking spaces
     * (U+00A0) and the object replacement character U+FFFC, which Html.fromHtml puts in place of
     * images, all become plain spaces before trimming. Example: "<p>Top&nbsp;up</p>" yields "Top
     * up".
     */
    public String stripHtml(String html) {
        if (html != null) {
            return Html.fromHtml(html).toString().replace('\n', ' ')
                    .replace((char) 160, ' ')
                    .replace((char) 65532, ' ')
                    .trim();
        }

        return "";
    }

}
