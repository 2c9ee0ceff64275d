/*
 * Shows an onboarding error screen where the user can write to the help address or go back.
 * newInstance packs the step, onboarding type and phone into the arguments bundle, and onCreate
 * reads them back. onCreateView then binds the views, wires the two buttons and sizes the step
 * indicator from the type. sendEmail puts the stored phone into the mail body, so the phone given
 * to newInstance reaches the message text.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.k.KeyboardUtil;
import com.welvalia.welvalia.model.OnboardingType;
import com.welvalia.welvalia.ui.fragments.BaseFragment;
import com.welvalia.welvalia.ui.view.BackText;
import com.welvalia.welvalia.ui.view.StepView;

public class ErrorFragment extends BaseFragment {

  @BindView(R.id.send_email)
  Button sendEmail;

  @BindView(R.id.step_view)
  StepView stepView;

  @BindView(R.id.back)
  BackText backText;

  /**
   * These three are filled only from the arguments bundle in onCreate, so they come back whenever
   * the fragment is rebuilt from its arguments.
   */
  private OnboardingType onboardingType;
  private int currentStep;
  private String phone;

  private void sendEmail(View view) {
    String address = getString(R.string.help_email);

    Intent intent = new Intent(Intent.ACTION_SEND);
    // The message/rfc822 type narrows the chooser to apps that accept mail messages.
    intent.setType("message/rfc822");
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});

    intent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.REGISTRATION_ERROR_ANDROID));
    // With a null phone the body holds only the label text, with no trailing space or number.
    if (phone != null) {
      String intentEmailText =
          getActivity().getString(R.string.MY_PHONE_NUMBER) + " " + phone;
      intent.putExtra(Intent.EXTRA_TEXT, intentEmailText);
    } else {
      intent.putExtra(Intent.EXTRA_TEXT, getActivity().getString(R.string.MY_PHONE_NUMBER));
    }
    // If no app can take the chooser intent, startActivity throws ActivityNotFoundException and a
    // short toast is shown instead.
    try {
      startActivity(Intent.createChooser(intent, "Send mail..."));
    } catch (ActivityNotFoundException ex) {
      Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
    }
  }

  private void goBack(View view) {
    navigateBack();
  }

  public static ErrorFragment newInstance(int currentStep, OnboardingType type, String phone) {

    Bundle args = new Bundle();
    // The keys "current", "type" and "phone" must match the ones onCreate reads.
    args.putInt("current", currentStep);
    args.putSerializable("type", type);
    args.putString("phone", phone);
    ErrorFragment fragment = new ErrorFragment();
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
    final View view = inflater.inflate(R.layout.fragment_error, container, false);
    ButterKnife.bind(this, view);

    KeyboardUtil.hideKeyboard(getActivity());

    sendEmail.setOnClickListener(this::sendEmail);
    backText.setOnClickListener(this::goBack);

    // A null type hides both the step indicator and the back link. Otherwise the total is 3 steps
    // for REGISTRATION and 2 for LOGIN, so currentStep 2 with LOGIN shows step 2 of 2.
    if (onboardingType == null) {
      stepView.setVisibility(View.GONE);
      backText.setVisibility(View.GONE);
    } else {
      switch (onboardingType) {
        case REGISTRATION:
          stepView.setStep(currentStep, 3);
          break;
        case LOGIN:
          stepView.setStep(currentStep, 2);
          break;
      }
    }
    return view;
  }
}
