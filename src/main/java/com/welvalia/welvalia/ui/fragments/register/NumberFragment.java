/*
 * Collects the phone number for onboarding. The user gets a country from the SIM, from a GB
 * fallback or from the countries screen, types the number, accepts the terms and presses next. A
 * text watcher reformats the number after each edit. requestCode checks the combined code and
 * number, sends it to the registration repository, and hands the outcome to RegistrationActivity
 * as a login or a registration. Results from the countries screen, the terms screen and the phone
 * hint picker come back through onActivityResult, matched by the request codes 1234, 3434 and
 * 2344.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.i.CountryLoader;
import com.welvalia.welvalia.i.RegistrationRepository;
import com.welvalia.welvalia.k.EmailSender;
import com.welvalia.welvalia.k.KeyboardUtil;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.MMConfig;
import com.welvalia.welvalia.model.OnboardingType;
import com.welvalia.welvalia.model.RegistrationInitResponse;
import com.welvalia.welvalia.ui.CountriesActivity;
import com.welvalia.welvalia.ui.LanguageHost;
import com.welvalia.welvalia.ui.RegistrationActivity;
import com.welvalia.welvalia.ui.TermsActivity;
import com.welvalia.welvalia.ui.font.AppCheckBox;
import com.welvalia.welvalia.ui.fragments.BaseFragment;
import com.welvalia.welvalia.ui.view.BackText;
import com.welvalia.welvalia.ui.view.RegistrationNumberInputView;
import com.welvalia.welvalia.ui.view.StepView;

import d.a.d_2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class NumberFragment extends BaseFragment {

  @BindView(R.id.flag)
  ImageView flagImage;

  @BindView(R.id.dropdown)
  ImageView dropdown;

  @BindView(R.id.agree)
  AppCheckBox agreeCheckBox;

  @BindView(R.id.agree_text)
  TextView agreeText;

  @BindView(R.id.code)
  TextView code;

  @BindView(R.id.registration_number_input)
  RegistrationNumberInputView registrationNumberInputView;

  @BindView(R.id.info_text)
  TextView infoText;

  @BindView(R.id.next)
  View nextButton;

  @BindView(R.id.step_view)
  StepView stepView;

  @BindView(R.id.back)
  BackText backText;

  private OnboardingType onboardingType;
  /**
   * Filled from the host's config in onCreateView; openCountries turns these into the filter list
   * for the countries screen.
   */
  private List<MMConfig.Prefix> prefixes;
  /**
   * The chosen country, set only through setCountry; requestCode passes it on to onPhoneEntered.
   */
  private Country country;

  private RegistrationRepository repository;

  private CredentialsClient credentialsClient;

  private CountryLoader countryLoader;

  // Reformats the typed number and keeps the cursor after the same digit.
  private void formatNumber() {
    try {
      // The code label, such as "+44", is prepended, so the parsed text carries its own prefix.
      String phoneNumber = code.getText().toString() + registrationNumberInputView.getEditableText().toString();
      PhoneNumber phoneNumber1 = PhoneNumberUtil.getInstance().O(phoneNumber, null);
      // The '+' plus phoneNumber1.c() is cut from the formatted text, leaving only the rest for
      // the input field, because the code view shows its prefix separately.
      String phone = PhoneNumberUtil.getInstance().format(phoneNumber1, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL).replace("+" + phoneNumber1.c(), "").trim();
      int cursorPosition = EmailSender.countDigits(registrationNumberInputView.getEditableText().toString().substring(0, registrationNumberInputView.getSelectionEnd()));
      int offset = EmailSender.countSeparators(phone, cursorPosition);
      registrationNumberInputView.setText(phone);
      // The new cursor is the digit count before the old cursor plus the separators the new text
      // adds before that point, capped at the new length so setSelection never goes past the end.
      registrationNumberInputView.setSelection(Math.min(cursorPosition + offset, phone.length()));
    } catch (NumberParseException | IllegalStateException e) {
      e.printStackTrace();
    }
  }

  @Nullable
  private String getSimCountry() {
    if (getActivity() == null) {
      return null;
    }
    TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager.getSimCountryIso() != null) {
      return telephonyManager.getSimCountryIso().toUpperCase();
    }
    return null;
  }

  private void requestCode() {
    // The terms must be accepted before anything else; otherwise the agree error is shown in
    // infoText and nothing is sent.
    if (!agreeCheckBox.isChecked()) {
      showInfo(getString(R.string.AGREE_ERROR));
      return;
    }
    // The spaced form joins the code label and the field text with one space. That form is
    // validated and later passed to the activity and error screen, while its normalized form is
    // what goes to initRegistration.
    String phone = String.format("%s %s", this.code.getText().toString(), registrationNumberInputView.getEditableText().toString());
    String plain = EmailSender.normalize(phone);

    if (!isValidNumber(phone)) {
      showInfo(getString(R.string.INVALID_PHONE_NUMBER));
      return;
    }

    // The callback bodies below touch views and the activity, and the chain is given
    // AndroidSchedulers.mainThread() for that work.
    repository.initRegistration(plain).L(Schedulers.b()).C(AndroidSchedulers.mainThread()).c(new d_2<RegistrationInitResponse>() {
      @Override
      public void b(Disposable objectContext) {
        // The Disposable goes into the fragment's disposables, and a progress indicator is shown
        // while the request runs.
        disposables.c(objectContext);
        showProgress();
      }

      @Override
      public void a() {

      }

      @Override
      public void e(RegistrationInitResponse response) {
        hideProgress();
        // A registered account leads to LOGIN and any other to REGISTRATION; the spaced phone and
        // the chosen country go to onPhoneEntered with it.
        OnboardingType type = response.isRegistered() ? OnboardingType.LOGIN : OnboardingType.REGISTRATION;
        ((RegistrationActivity) getActivity()).onPhoneEntered(type, phone, country);
      }

      @Override
      public void d(Throwable e) {
        e.printStackTrace();
        hideProgress();
        // Only a RetrofitError of kind NETWORK shows the network error. Any other failure opens
        // the error screen at step 1 with the current type and phone.
        if (e instanceof RetrofitError) {
          if (((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK) {
            showNetworkError();
          } else {
            ((RegistrationActivity) getActivity()).showError(1, onboardingType, phone);
          }
        } else {
          ((RegistrationActivity) getActivity()).showError(1, onboardingType, phone);
        }
      }
    });
  }

  private void onCountriesLoaded(List<Country> countries) {
    String simCountry = getSimCountry();

    // The SIM country is used when findByIso knows it; if there is no SIM country or no match, the
    // code falls back to GB.
    if (simCountry != null) {
      Country c = countryLoader.findByIso(simCountry);
      if (c != null) {
        setCountry(c);
        showFlag(c);
        return;
      }
    }
    Country c = countryLoader.findByIso("GB");
    showFlag(c);
    setCountry(c);

  }

  private void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {
    // Ticking or unticking the box puts back the default SMS info text, which clears a shown agree
    // error.
    showInfo(null);
  }

  private void openTerms(View view) {
    // onActivityResult matches request code 3434 to tick the agree box when the terms screen
    // returns RESULT_OK.
    startActivityForResult(new Intent(getActivity(), TermsActivity.class), 3434);
  }

  private void openCountriesFromCode(View view) {
    openCountries();
  }

  private void openCountriesFromFlag(View view) {
    openCountries();
  }

  private void openCountriesFromDropdown(View view) {
    openCountries();
  }

  private void onNextClick(View view) {
    requestCode();
  }

  private TextWatcher numberTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // The watcher is removed while formatNumber calls setText, so that change does not fire
      // afterTextChanged again in a loop. It is added back afterwards.
      registrationNumberInputView.removeTextChangedListener(numberTextWatcher);
      showInfo(null);
      formatNumber();
      registrationNumberInputView.addTextChangedListener(numberTextWatcher);
    }
  };

  private void showKeyboard() {
    // This runs 300 ms after onCreateView through postDelayed, so the fragment may already be
    // detached by then.
    if (getActivity() == null) {
      return;
    }
    KeyboardUtil.showKeyboard(getActivity(), registrationNumberInputView);
  }

  private void onBackClick(View view) {
    navigateBack();
  }

  public static NumberFragment newInstance(OnboardingType type) {
    Bundle args = new Bundle();
    args.putSerializable("type", type);
    NumberFragment numberFragment = new NumberFragment();
    numberFragment.setArguments(args);
    return numberFragment;
  }

  private void setCountry(Country c) {
    country = c;
    // The label is '+' followed by the country code, so code 44 gives "+44". formatNumber and
    // requestCode both read this label.
    code.setText(String.format("+%d", c.getCountryCode()));
  }

  // Asks the system to offer the device's phone numbers.
  private void requestPhoneHint() {
    // Starting the picker needs the fragment to be attached to its activity.
    if ( !isAdded() ) {
      return;
    }
    HintRequest.Builder builder = new HintRequest.Builder();
    builder.b(true);
    HintRequest hintRequest = builder.a();
    PendingIntent intent = credentialsClient.getHintPickerIntent(hintRequest);
    try {
      // Request code 2344 is matched in onActivityResult; if the picker cannot be started, the
      // failure is only logged.
      startIntentSenderForResult(intent.getIntentSender(),
          2344, null, 0, 0, 0, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showFlag(Country country) {

    // A null country leaves the current flag unchanged.
    if (country != null) {
      flagImage.setImageResource(country.getResId());
    }
  }

  private void openCountries() {
    ArrayList<String> countryCodes = new ArrayList<>();

    for (MMConfig.Prefix prefix : prefixes) {
      // Each config prefix country is lower-cased and sent as the "filter" extra, and request code
      // 1234 brings back the chosen country.
      String code = prefix.getCountry().toLowerCase();
      countryCodes.add(code);
    }
    Intent selectCountryIntent = new Intent(getActivity(), CountriesActivity.class);
    selectCountryIntent.putStringArrayListExtra("filter", countryCodes);
    startActivityForResult(selectCountryIntent, 1234);
  }

  private void showInfo(String text) {
    // Non-null text is shown in red as an error. Null puts back the SMS_INFO text in the inactive
    // colour.
    if (text != null) {
      infoText.setText(text);
      infoText.setTextColor(getResources().getColor(R.color.app_red));
    } else {
      infoText.setText(R.string.SMS_INFO);
      infoText.setTextColor(getResources().getColor(R.color.text_inactive));
    }
  }

  public boolean isValidNumber(String number) {
    PhoneNumberUtil util = PhoneNumberUtil.getInstance();
    PhoneNumber phoneNumber;
    try {

      // Returns true only when the text parses and util.B accepts it; a NumberParseException logs
      // and returns false.
      phoneNumber = util.O(number, null);

      boolean isValid = util.B(phoneNumber);
      if (!isValid) {
        return false;
      }
      return true;

    } catch (NumberParseException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public void onNextClicked() {
    super.onNextClicked();

    // Does the same as the on-screen next button.
    requestCode();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // This runs after onCreate, where credentialsClient is created, so the hint request has a
    // client.
    requestPhoneHint();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
      // The countries screen returns the chosen Country under "country", which updates both the
      // code label and the flag.
      Country country = (Country) data.getExtras().getSerializable("country");
      setCountry(country);
      showFlag(country);
    } else if (requestCode == 3434 && resultCode == Activity.RESULT_OK) {
      agreeCheckBox.setChecked(true);
    } else if (requestCode == 2344 &&
        resultCode == Activity.RESULT_OK) {
      Credential credential = data.getParcelableExtra(
          "com.google.android.gms.credentials.Credential");
      if (credential != null) {
        String number = credential.q();

        try {
          PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().O(number, null);
          // The text form of phoneNumber.g() goes into the field, and the attached watcher then
          // reformats it.
          registrationNumberInputView.setText(String.valueOf(phoneNumber.g()));
        } catch (NumberParseException | IllegalStateException e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CredentialsOptions options = new CredentialsOptions.Builder()
        .c();
    // The credentials client and the repository are made here, before onActivityCreated and any
    // click that uses them.
    credentialsClient = Credentials.getClient(getActivity(), options);

    repository = new RegistrationRepository(getApiService());

    onboardingType = (OnboardingType) getArguments().getSerializable("type");

    String couponCode = ((MMAplication) getActivity().getApplicationContext()).getStorage().getString("coupon");
    Log.d("TEST", "coupon" + couponCode);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_number, container, false);
    ButterKnife.bind(this, view);

    // The host must be a LanguageHost with a loaded config; openCountries later reads these
    // prefixes.
    prefixes = ((LanguageHost) getActivity()).getConfigManager().getConfig().getPrefixes();

    countryLoader = new CountryLoader(getActivity());
    // The loader calls onCountriesLoaded, which picks the starting country and flag.
    countryLoader.load(this::onCountriesLoaded);

    agreeCheckBox.setOnCheckedChangeListener(this::onAgreeChanged);
    agreeText.setOnClickListener(this::openTerms);
    code.setOnClickListener(this::openCountriesFromCode);
    flagImage.setOnClickListener(this::openCountriesFromFlag);
    dropdown.setOnClickListener(this::openCountriesFromDropdown);
    nextButton.setOnClickListener(this::onNextClick);
    registrationNumberInputView.addTextChangedListener(numberTextWatcher);
    registrationNumberInputView.requestFocus();
    // The field gets focus at once, but the keyboard is shown 300 ms later.
    registrationNumberInputView.postDelayed(this::showKeyboard, 300);
    backText.setOnClickListener(this::onBackClick);

    // The type from the arguments must be non-null here, since a switch on a null enum throws. The
    // indicator shows step 1 of 3 for REGISTRATION and step 1 of 2 for LOGIN.
    switch (onboardingType) {
      case REGISTRATION:
        stepView.setStep(1, 3);
        break;
      case LOGIN:
        stepView.setStep(1, 2);
        break;
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    // The watcher is removed before the view goes away; the next onCreateView adds it to the new
    // input view.
    registrationNumberInputView.removeTextChangedListener(numberTextWatcher);
    super.onDestroyView();
  }
}
