/*
 * Final onboarding screen. newInstance stores the type, onCreate restores it, and onCreateView
 * shows the registration text only for REGISTRATION and wires the next button. onActivityCreated
 * asks Firebase Dynamic Links for a link in the activity's intent and keeps the URI it yields.
 * Pressing next passes that URI, which can still be null, to the host's finishOnboarding.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.model.OnboardingType;
import com.welvalia.welvalia.ui.LanguageHost;
import com.welvalia.welvalia.ui.fragments.BaseFragment;

public class OnboardingSuccessFragment extends BaseFragment {

  @BindView(R.id.registration_text)
  public TextView registrationText;

  @BindView(R.id.next)
  public View nextButton;

  OnboardingType onboardingType;
  /**
   * Stays null until a non-null link arrives. It is still null if there is no link, the lookup
   * fails or next is pressed first.
   */
  private Uri dynamicLinkUri;

  private void onNextClick(View view) {
    ((LanguageHost) getActivity()).finishOnboarding(dynamicLinkUri);
  }

  public static OnboardingSuccessFragment newInstance(OnboardingType type) {
    Bundle args = new Bundle();
    args.putSerializable("type", type);
    OnboardingSuccessFragment fragment = new OnboardingSuccessFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Both listeners are registered with the activity, which scopes them to its lifecycle.
    FirebaseDynamicLinks.getInstance().getDynamicLink(getActivity().getIntent())
        .addOnSuccessListener(getActivity(), new OnSuccessListener<PendingDynamicLinkData>() {
          @Override
          public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
            if (pendingDynamicLinkData != null) {
              // Only non-null link data sets the URI that the next button later hands to
              // finishOnboarding.
              dynamicLinkUri = pendingDynamicLinkData.a();
            }
          }
        })
        .addOnFailureListener(getActivity(), new OnFailureListener() {
          @Override
          public void onFailure(@NonNull Exception e) {
            e.printStackTrace();
          }
        });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    onboardingType = (OnboardingType) getArguments().getSerializable("type");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_onboarding_success, container, false);
    ButterKnife.bind(this, view);

    // The type must be non-null, since a switch on a null enum throws; the registration text is
    // visible only for REGISTRATION.
    switch (onboardingType) {
      case REGISTRATION:
        registrationText.setVisibility(View.VISIBLE);
        break;
      case LOGIN:
        registrationText.setVisibility(View.GONE);
        break;
    }

    nextButton.setOnClickListener(this::onNextClick);
    return view;
  }
}
