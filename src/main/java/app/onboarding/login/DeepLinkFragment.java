/*
 * Shows one action that opens the main screen with the deep link kept in the fragment arguments,
 * and shows or hides a registration label depending on the onboarding type. Build it with
 * newInstance, because both getters read only from those arguments.
 */
package app.onboarding.login;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvalia.welvalia.model.OnboardingType;
import com.welvalia.welvalia.ui.BaseActivity;

import app.phone.BaseContactFragment;
import app.resources.IdRes;
import app.resources.LayoutRes;

public class DeepLinkFragment extends BaseContactFragment {

    public TextView label;
    public View actionView;

    /**
     * The host is cast to BaseActivity, so the fragment must be attached to one. The link passed
     * on is null when newInstance was given none.
     */
    private void onDeepLinkClick(View view) {
        ((BaseActivity) getActivity()).openMainWithDeepLink(getDeepLink());
    }

    public static DeepLinkFragment newInstance(OnboardingType type, Uri deepLink) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putParcelable("deep_link", deepLink);

        DeepLinkFragment fragment = new DeepLinkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public Uri getDeepLink(){
        if (getArguments() != null && getArguments().containsKey("deep_link")){
            return getArguments().getParcelable("deep_link");
        }
        return null;
    }

    /**
     * With no arguments or no "type" key this returns LOGIN, which makes onCreateView hide the
     * registration label.
     */
    public OnboardingType getType() {
        if (getArguments() != null && getArguments().containsKey("type")) {
            return (OnboardingType) getArguments().getSerializable("type");
        }
        return OnboardingType.LOGIN;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragmentDeepLink, container, false);
        label = view.findViewById(IdRes.registrationLabel);
        actionView = view.findViewById(IdRes.actionView);
        switch (getType()) {
            case REGISTRATION:
                label.setVisibility(View.VISIBLE);
                break;
            case LOGIN:
                label.setVisibility(View.GONE);
                break;
        }

        actionView.setOnClickListener(this::onDeepLinkClick);
        return view;
    }
}
