/*
 * Shows the user's invite code and lets them share it as a short link. In normal mode, the code
 * for the current language is fetched when the activity is created or when onFragmentVisible is
 * called. The share area stays hidden until a code arrives. The how-it-works view swaps in a
 * second instance in description mode and passes it the code and URL through arguments; that
 * instance shows explanatory text and the passed code instead of loading one. Sharing builds a
 * dynamic link from the code, shortens it, and opens a share chooser.
 */
package com.welvalia.welvalia.ui.fragments.free;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.model.Code;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.font.AppButton;

import app.phone.BaseContactFragment;
import app.repository.FreeCodeRepository;
import app.repository.TokenStorage;
import app.util.AuthAction;
import app.util.KeyboardUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class FreeCallsFragment extends BaseContactFragment {

    @BindView(R.id.back) View back;
    @BindView(R.id.how) View how;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.message) TextView message;
    @BindView(R.id.share_code) TextView shareCode;
    @BindView(R.id.share_container) View shareContainer;
    @BindView(R.id.persons) ImageView persons;
    @BindView(R.id.share) AppButton shareButton;

    private FreeCodeRepository codeRepository;
    /**
     * Read from the "desc" argument; true puts the fragment in description mode.
     */
    private boolean showDescription;
    /**
     * Overwritten in onCreate from the arguments, so it is null unless the caller passed a URL,
     * and it is set again whenever a code loads.
     */
    private String shareUrl = "";
    /**
     * Comes from the same arguments as shareUrl; in description mode this is the only source of
     * the code that is displayed.
     */
    private String code;

    private void onBackClicked(View v) {
        goBack();
    }

    private void loadShareCode() {
        String language = getSettings().getLanguage();
        codeRepository.getCode(language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Code>() {
            @Override
            public void onComplete() {}

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
                // The share area is hidden while loading, so an earlier or empty code is not shown
                // during the request.
                shareContainer.setVisibility(View.GONE);
                showLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                dismissProgress();
                throwable.printStackTrace();
                if (throwable instanceof IOException) {
                    showOfflineFragment();
                } else {
                    ((MainActivity) getActivity()).showLoadError(throwable);
                }
            }

            @Override
            public void onNext(Code appCode) {
                dismissProgress();
                // Enabled here once code is set, because the click handler builds the link from
                // code.
                shareButton.setEnabled(true);
                shareContainer.setVisibility(View.VISIBLE);
                // Example: with link_url resolving to a base B and a code value ABC, the result is
                // B/products?code=ABC.
                shareUrl = getResources().getText(R.string.link_url) + "/products?code=" + appCode.getValue();
                code = appCode.getValue();
                shareCode.setText(code);
            }
        });
    }

    /**
     * The mode travels in the arguments, so it survives the framework recreating the fragment from
     * them.
     */
    public static FreeCallsFragment newInstance(boolean showDescription) {
        Bundle args = new Bundle();
        args.putBoolean("desc", showDescription);
        FreeCallsFragment f = new FreeCallsFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Used by the how view, so the description screen can show the code without fetching it.
     */
    public static FreeCallsFragment newInstanceWithCode(boolean showDescription, String code, String shareUrl) {
        Bundle args = new Bundle();
        args.putBoolean("desc", showDescription);
        args.putString("code", code);
        args.putString("url", shareUrl);
        FreeCallsFragment f = new FreeCallsFragment();
        f.setArguments(args);
        return f;
    }

    public void onFragmentVisible() {
        loadShareCode();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the bound views exist here. In description
        // mode no request is made, and the code text comes only from the arguments.
        if (showDescription) {
            how.setVisibility(View.INVISIBLE);
            shareCode.setEnabled(true);
            shareCode.setText(code);
            title.setText(R.string.HOW_INVITES_WORKS);
            message.setText(R.string.FRIEND_INVITATION_BENEFITS);
        } else {
            loadShareCode();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The keyboard is hidden here and again in onResume, so returning to this screen also
        // closes it.
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TokenStorage tokenStorage = new TokenStorage(getContext());
        codeRepository = new FreeCodeRepository(getApi(), tokenStorage);
        // Arguments must be present; both factory methods set them.
        showDescription = getArguments().getBoolean("desc", false);
        code = getArguments().getString("code", null);
        shareUrl = getArguments().getString("url", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_free_calls, container, false);
        ButterKnife.bind(this, v);
        float density = getResources().getDisplayMetrics().density;
        // Example: on a screen of density 1.5 or lower, or in description mode, the persons image
        // is removed from the layout.
        if (density <= 1.5 || showDescription) {
            persons.setVisibility(View.GONE);
        }
        back.setOnClickListener(this::onBackClicked);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Build a short link for the invite code, then offer it through the share chooser
                DynamicLink.Builder dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink();
                // The long link carries the destination, with the current code as its query,
                // inside its own query along with the app identifiers.
                dynamicLink.setLongLink(Uri.parse("https://link.calls.example/?link=https://calls.example/products?code=" + code + "&apn=YOUR_ANDROID_PACKAGE&isi=YOUR_APP_STORE_ID&ibi=YOUR_IOS_BUNDLE_ID"));
                dynamicLink.buildShortDynamicLink().addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // On success, the short link is appended after the localized share message
                        // and offered through a chooser. On failure, the exception goes to
                        // MainActivity. A fragment that has left its activity does neither.
                        if (!isAdded()) {
                            return;
                        }
                        if (task.isSuccessful()) {
                            Uri link = task.getResult().getShortLink();
                            task.getResult().getPreviewLink();
                            Bundle bundle = new Bundle();
                            bundle.putString("content_type", "coupon");
                            // Tracking is optional here; when the tracker is null, only the share
                            // event is skipped.
                            if (getTracker() != null) {
                                getTracker().logEvent(AuthAction.SHARE, bundle);
                            }
                            // The code fills the message's format placeholder, and the short link
                            // follows after a blank line.
                            String shareContent = getString(R.string.FREE_CALLS_SHARE_MESSAGE, code);
                            shareContent += " \n\n" + link;
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.FREE_CALLS_SHARE_TITLE));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                            startActivity(Intent.createChooser(shareIntent, getString(R.string.SHARE_VIA)));
                        } else {
                            Exception e = task.getException();
                            ((MainActivity) getActivity()).showLoadError(e);
                        }
                    }
                });
            }
        });
        how.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The replacement goes into the frame_more container and is added to the back
                // stack, so Back returns to this view.
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frame_more,
                        FreeCallsFragment.newInstanceWithCode(true, code, shareUrl)).commit();
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.hideKeyboard(getActivity());
    }
}
