/*
 * Shows an onboarding screen with a button that opens a mail composer addressed to support, a back
 * link, and a step indicator when a flow type is given. newInstance packs the step number, flow
 * type and phone into the arguments, and onCreate unpacks them into fields. onCreateView then uses
 * the type and step to set up the views, while the phone is read only when the email button is
 * tapped. The fragment must be built through newInstance, because onCreate reads getArguments()
 * without a null check.
 */
package app.onboarding.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.phone.BaseContactFragment;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util.KeyboardUtils;

import com.welvalia.welvalia.model.OnboardingType;
import com.welvalia.welvalia.ui.view.BackText;
import com.welvalia.welvalia.ui.view.StepView;

public class OnboardingFragment extends BaseContactFragment {

    Button emailButton;
    StepView stepView;
    BackText backText;

    private OnboardingType onboardingType;
    private int currentStep;
    private String phone;

    public static OnboardingFragment newInstance(int current, OnboardingType type, String phone) {
        Bundle args = new Bundle();
        args.putInt("current", current);
        args.putSerializable("type", type);
        args.putString("phone", phone);

        OnboardingFragment fragment = new OnboardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onboardingType = (OnboardingType) getArguments().getSerializable("type");
        currentStep = getArguments().getInt("current");
        phone = getArguments().getString("phone");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.onboarding, container, false);
        emailButton = view.findViewById(IdRes.emailButton);
        stepView = view.findViewById(IdRes.stepView);
        backText = view.findViewById(IdRes.backText);
        KeyboardUtils.hideKeyboard(getActivity());
        emailButton.setOnClickListener((v) -> sendEmail(v));
        backText.setOnClickListener((v) -> goBack(v));

        // With no flow type the screen is not part of a stepped flow, so both the step indicator
        // and the back link are hidden.
        if (onboardingType == null) {
            stepView.setVisibility(View.GONE);
            backText.setVisibility(View.GONE);
        } else {
            // The second argument is the total step count: registration has three steps and login
            // two, so current 2 during login marks the last step. Any other type leaves the step
            // view as the layout defines it.
            switch (onboardingType) {
                case REGISTRATION:
                    stepView.setStepProgress(currentStep, 3);
                    break;
                case LOGIN:
                    stepView.setStepProgress(currentStep, 2);
                    break;
            }
        }

        return view;
    }

    private void sendEmail(View v) {
        String msgEmail = getString(ResourceIds.supportEmailAddress);

        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{msgEmail});
        i.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(ResourceIds.supportEmailSubject));
        // A known phone number is appended to the body after a single space; without one the body
        // is the plain support text.
        if (phone != null) {
            i.putExtra(Intent.EXTRA_TEXT, getActivity().getString(ResourceIds.supportEmailText) + " " + phone);
        } else {
            i.putExtra(Intent.EXTRA_TEXT, getActivity().getString(ResourceIds.supportEmailText));
        }
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void goBack(View v) {
        goBack();
    }
}
