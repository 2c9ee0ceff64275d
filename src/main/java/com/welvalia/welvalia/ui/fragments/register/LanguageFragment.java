/*
 * Offers five language buttons, and each click passes a fixed language code to setLanguage.
 * setLanguage stores the code through the host's language manager, sets the onboarding type to
 * LOGIN on the registration activity, and recreates the activity. The host must be both a
 * LanguageHost and a RegistrationActivity, because setLanguage casts to each.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.model.OnboardingType;
import com.welvalia.welvalia.ui.LanguageHost;
import com.welvalia.welvalia.ui.RegistrationActivity;
import com.welvalia.welvalia.ui.fragments.BaseFragment;

public class LanguageFragment extends BaseFragment {

  @BindView(R.id.lithuania_button)
  View ltButton;

  @BindView(R.id.poland_button)
  View plButton;

  @BindView(R.id.britain_button)
  View britainButton;

  @BindView(R.id.ukraine_button)
  View ukraineButton;

  @BindView(R.id.romanian_button)
  View romanianButton;

  private void selectLithuanian(View view) {
    setLanguage("lt");
  }

  private void selectPolish(View view) {
    setLanguage("pl");
  }

  private void selectBritish(View view) {
    setLanguage("en");
  }

  private void selectUkrainian(View view) {
    setLanguage("ua");
  }

  private void selectRomanian(View view) {
    setLanguage("ro");
  }

  private void setLanguage(String language) {
    ((LanguageHost) getActivity()).getLanguageManager().setLanguage(getActivity(), language);

    ((RegistrationActivity) getActivity()).setOnboardingType(OnboardingType.LOGIN);
    // recreate comes last, so both the language and the onboarding type are set before the
    // activity is rebuilt.
    getActivity().recreate();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_language, container, false);
    ButterKnife.bind(this, view);

    ltButton.setOnClickListener(this::selectLithuanian);
    plButton.setOnClickListener(this::selectPolish);
    britainButton.setOnClickListener(this::selectBritish);
    ukraineButton.setOnClickListener(this::selectUkrainian);
    romanianButton.setOnClickListener(this::selectRomanian);
    return view;
  }
}
