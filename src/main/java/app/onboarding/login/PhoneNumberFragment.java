/*
 * Collects a phone number and the terms consent, then asks the server whether the number is
 * registered and hands the result to the hosting RegistrationActivity for the verification step.
 * The dial prefix lives as the text "+<code>" in timeText. It comes from the SIM country, a "GB"
 * fallback or the country picker. Every parse joins that prefix to the typed digits so
 * libphonenumber can read the number without a default region. A text watcher reformats the input
 * after each edit, and submitPhone runs the terms check, validation and network call in that
 * order. Observers registered in onCreate receive login errors, account results and loading state
 * from the activity-scoped AuthViewModel.
 */
package app.onboarding.login;

import android.app.Activity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.MMConfig;
import com.welvalia.welvalia.model.OnboardingType;
import com.welvalia.welvalia.model.RegistrationInitResponse;
import com.welvalia.welvalia.ui.BaseActivity;
import com.welvalia.welvalia.ui.CountriesActivity;
import com.welvalia.welvalia.ui.RegistrationActivity;
import com.welvalia.welvalia.ui.TermsActivity;
import com.welvalia.welvalia.util.TimestampUtil;

import app.contacts.AccountStore;
import app.databinding.ChatRegistrationBinding;
import app.phone.BaseContactFragment;
import app.repository.CountryRepository;
import app.repository.RegistrationApi;
import app.resources.ResourceIds;
import app.util.AuthAction;
import app.util.KeyboardUtils;
import app.util.PhoneUtils;
import app.viewmodel.AuthViewModel;


import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhoneNumberFragment extends BaseContactFragment {

    private ChatRegistrationBinding binding;

    private CountryRepository countryPresenter;
    private RegistrationApi authRepository;
    /**
     * Read from the arguments in onCreate. It is used when the submit call fails, to tell the
     * activity which flow the error belongs to.
     */
    private OnboardingType type;

    /**
     * Allowed dialling prefixes from the app config, loaded in onCreateView. Their country names,
     * lower-cased, become the picker filter.
     */
    private List<MMConfig.Prefix> prefixes;
    /**
     * Set by showCountry and passed to the verification screen after a successful submit. It stays
     * null until the countries load or the picker returns a country.
     */
    private Country selectedCountry;

    private AuthViewModel viewModel;

    public static PhoneNumberFragment newInstance(OnboardingType type) {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        PhoneNumberFragment fragment = new PhoneNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showCountry(Country country) {
        selectedCountry = country;
        // Writes "+<code>" into the prefix label, e.g. code 44 shows "+44". formatNumber and
        // isValidNumber rely on that leading plus when parsing with no region.
        binding.timeText.setText(String.format("+%d", country.getCountryCode()));
    }

    private void showFlag(Country country) {
        if (country != null) {
            binding.profileImage.setImageResource(country.getResId());
        }
    }


    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is detached while formatNumber calls setText, because that setText would
            // fire afterTextChanged again and recurse. Any edit also clears the error line.
            binding.numberInput.removeTextChangedListener(phoneTextWatcher);
            showError(null);
            formatNumber();
            binding.numberInput.addTextChangedListener(phoneTextWatcher);
        }
    };

    private void openCountryPicker() {
        ArrayList<String> filter = new ArrayList<>();
        // Locale.ROOT keeps the lower-casing independent of the device language.
        for (MMConfig.Prefix prefix : prefixes) {
            filter.add(prefix.getCountry().toLowerCase(Locale.ROOT));
        }
        Intent intent = new Intent(getActivity(), CountriesActivity.class);
        intent.putStringArrayListExtra("filter", filter);
        // Request code 1234 is matched in onActivityResult to read the picked country.
        startActivityForResult(intent, 1234);
    }

    private void showError(String error) {
        binding.setTitle(error);
    }


    private void formatNumber() {
        try {
            // Parsing with a null region works only because the text starts with the "+<code>"
            // prefix. If timeText holds no prefix the parse throws and the input stays as typed.
            String num = binding.timeText.getText().toString() + binding.numberInput.getEditableText().toString();

            // Example: for prefix "+44" and input "7911123456", the INTERNATIONAL form "+44 7911
            // 123456" loses its "+44" and is trimmed to "7911 123456", which then replaces the
            // field text.
            final Phonenumber.PhoneNumber phoneNumber =
                    PhoneNumberUtil.getInstance().parse(
                            num, null);

            // international format without the country code prefix
            String formatted = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                    .replace("+" + phoneNumber.getCountryCode(), "")
                    .trim();

            // Counts the digits before the caret in the unformatted text, so the caret can go back
            // after the same digits once spaces are inserted or moved.
            int digits = PhoneUtils.digitCount(binding.numberInput.getEditableText().toString().substring(0, binding.numberInput.getSelectionEnd()));

            int newSelPos = PhoneUtils.indexAfterDigits(formatted, digits);

            binding.numberInput.setText(formatted);
            newSelPos = newSelPos + digits;
            // The indexAfterDigits result plus the digit count is capped at the formatted length
            // so setSelection gets a position inside the new text. An out-of-range position left
            // over is ignored below.
            newSelPos = Math.min(newSelPos, formatted.length());
            try {
                binding.numberInput.setSelection(newSelPos);
            } catch (IndexOutOfBoundsException ignored) {
            }
        } catch (NumberParseException | IllegalStateException e) {
            // Text that cannot be parsed is only logged and left as typed.
            e.printStackTrace();
        }

    }

    @Nullable
    private String getSimCountryCode() {
        // Returns null before the fragment is attached. Otherwise the SIM country ISO code is
        // upper-cased, the same form as the "GB" fallback passed to findByIso.
        if (getActivity() == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getSimCountryIso() != null) {
            return tm.getSimCountryIso().toUpperCase();
        } else {
            return null;
        }
    }

    private void submitPhone() {
        // The terms check runs first, so an unchecked box shows its own message even when the
        // number is also invalid.
        if (!binding.checkBox.isChecked()) {
            showError(getString(ResourceIds.termsNotAccepted));
            return;
        }

        String code = binding.timeText.getText().toString();
        String number = binding.numberInput.getEditableText().toString();

        // The spaced form is used for validation, for the verification screen and for error
        // reports. The stripped form goes to the server call and to the timestamp helper.
        String phoneNumberWithoutFormatting = String.format("%s %s", code, number);
        String phoneNumberWithFormatting = PhoneUtils.stripFormatting(String.format("%s %s", code, number));
        if (!isValidNumber(phoneNumberWithoutFormatting)) {
            showError(getString(ResourceIds.invalidPhoneNumber));
            return;
        }

        // The request runs on the io scheduler and its callbacks come back on the main thread,
        // where they touch views. The subscription joins the shared disposables so it can be
        // cancelled with the rest.
        authRepository.initRegistration(phoneNumberWithFormatting, new TimestampUtil(getContext(), phoneNumberWithFormatting).getDataString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<RegistrationInitResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(RegistrationInitResponse value) {
                        dismissProgress();
                        // A registered number continues as LOGIN and an unknown one as
                        // REGISTRATION. The verification screen also gets the chosen country.
                        OnboardingType type = value.isRegistered() ? OnboardingType.LOGIN : OnboardingType.REGISTRATION;
                        ((RegistrationActivity) getActivity()).showVerificationWithCountry(type, phoneNumberWithoutFormatting, selectedCountry);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgress();
                        // Network I/O failures show the offline screen. Other errors go to the
                        // activity with code 1 and this fragment's own type field, not the local
                        // one from onNext.
                        if (e instanceof IOException) {
                            showOfflineFragment();
                        } else {
                            ((RegistrationActivity) getActivity()).showError(1, type, phoneNumberWithoutFormatting);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onCountriesLoaded(List<Country> countryList) {
        // The SIM country is used when the repository knows it; otherwise the flow falls through
        // to "GB".
        String simCode = getSimCountryCode();
        if (simCode != null) {
            Country country = countryPresenter.findByIso(simCode);
            if (country != null) {
                showCountry(country);
                showFlag(country);
                return;
            }
        }
        Country country = countryPresenter.findByIso("GB");
        showFlag(country);
        showCountry(country);
    }

    private void onTermsChecked(CompoundButton buttonView, boolean isChecked) {
        // Any change to the checkbox clears the error line, including the terms-not-accepted
        // message.
        showError(null);
    }

    private void onBackClick(View view) {
        ((RegistrationActivity) getActivity()).onBackPressed();
    }

    private void onTermsClick(View view) {
        Intent intent = new Intent(getActivity(), TermsActivity.class);
        // Request code 3434: an OK result ticks the terms checkbox in onActivityResult.
        startActivityForResult(intent, 3434);
    }

    private void onCountryClick(View view) {
        openCountryPicker();
    }

    private void onCountryFlagClick(View view) {
        openCountryPicker();
    }

    private void onCountryArrowClick(View view) {
        openCountryPicker();
    }

    private void onContinueClick(View view) {
        submitPhone();
    }

    private void onHelpClick(View view) {
        ((RegistrationActivity) getActivity()).loginWithGoogle();
    }

    private void onAccountClick(View view) {
        ((RegistrationActivity) getActivity()).loginWithFacebook();
    }


    private void onBackButtonClick(View view) {
        getActivity().onBackPressed();
    }

    public void goToLogin() {
        // Reached from the account observer once a saved account has an alias.
        getTracker().logEvent(AuthAction.LOGIN);
        ((RegistrationActivity) getActivity()).showSuccess(OnboardingType.LOGIN);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Re-runs the whole submit, including the terms and validity checks, with whatever the
        // fields hold now.
        submitPhone();
    }

    /**
     * Returns true only when libphonenumber both parses the input, which needs the leading
     * "+<code>", and judges it valid. A parse failure returns false instead of throwing.
     */
    public boolean isValidNumber(String input) {
        Boolean nationFlag = false;
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            phoneNumber = phoneUtil.parse(input, null);
            nationFlag = phoneUtil.isValidNumber(phoneNumber);
        } catch (NumberParseException e) {
            e.printStackTrace();
            return false;
        }

        if (!nationFlag) {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by request code and acted on only for RESULT_OK, so a cancelled
        // picker keeps the current country.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            Country country = (Country) data.getExtras().getSerializable("country");
            showCountry(country);
            showFlag(country);
        } else if (requestCode == 3434 && resultCode == Activity.RESULT_OK) {
            binding.checkBox.setChecked(true);
        }else if(requestCode== 2344 && resultCode== Activity.RESULT_OK){
            Credential credential = data
                    .getParcelableExtra("com.google.android.gms.credentials.Credential");
            // Only the value of phoneNumberObj.getNationalNumber() goes into the field; the country label is kept.
            // Setting the text runs the watcher, so the value gets formatted too.
            if (credential != null) {
                String phoneNumber = credential.getId();

                try {
                    Phonenumber.PhoneNumber phoneNumberObj =
                            PhoneNumberUtil.getInstance().parse(
                                    phoneNumber, null);


                    binding.numberInput.setText(String.valueOf(phoneNumberObj.getNationalNumber()));

                } catch (NumberParseException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authRepository = new RegistrationApi(getApi());
        // Needs the arguments set by newInstance. Without them getArguments returns null and this
        // line throws.
        type = (OnboardingType) getArguments().getSerializable("type");
        // Passing the activity to ViewModelProvider scopes the AuthViewModel to that activity, so
        // the same instance is shared within it. The observers below are tied to this fragment's
        // lifecycle.
        viewModel = new ViewModelProvider(getActivity(), new AuthViewModel.AuthViewModelFactory(getApi(), getSettings())).get(AuthViewModel.class);
        viewModel.getLoginError().observe(this, errorModel -> {
            if (errorModel != null) {
                showError(errorModel.getErrorText(getContext(), true));
            }
        });
        viewModel.getAccountResult().observe(this, new Observer<Account>() {
            @Override
            public void onChanged(Account account) {
                // An account with an alias is stored and leads to login success. A null account,
                // or one without an alias, sends the activity to registration.
                if (account != null && account.getUserAlias() != null) {
                    AccountStore.saveAccount(getContext(), account);
                    goToLogin();
                } else {
                    ((RegistrationActivity) getActivity()).showRegister();
                }
            }
        });
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // A null loading value counts as not loading and dismisses the progress.
                if (value !=null &&  value.equals(Boolean.TRUE)) {
                    showLoading();
                } else {
                    dismissProgress();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChatRegistrationBinding.inflate(inflater, container, false);

        binding.setChecked(((RegistrationActivity) getActivity()).getResendEnabled());
        binding.nameText.setText(Html.fromHtml(getString(ResourceIds.termsText)));

        // Prefixes must be set before any click can open the picker, since openCountryPicker
        // iterates them.
        prefixes = ((BaseActivity) getActivity()).getConfigManager().getConfig().getPrefixes();

        countryPresenter = new CountryRepository(getActivity());
        // Countries arrive through a callback. Until onCountriesLoaded runs, no flag or prefix is
        // shown and selectedCountry is null.
        countryPresenter.requestCountries(this::onCountriesLoaded);

        binding.checkBox.setOnCheckedChangeListener(this::onTermsChecked);

        binding.nameText.setOnClickListener(this::onTermsClick);

        binding.timeText.setOnClickListener(this::onCountryClick);

        binding.profileImage.setOnClickListener(this::onCountryFlagClick);

        binding.iconImage.setOnClickListener(this::onCountryArrowClick);

        binding.actionButton.setOnClickListener(this::onContinueClick);

        binding.rightContainer.setOnClickListener(this::onHelpClick);
        binding.middleContainer.setOnClickListener(this::onAccountClick);

        // Pairs with the removal in onDestroyView, so the watcher is detached before the view goes
        // away.
        binding.numberInput.addTextChangedListener(phoneTextWatcher);
        binding.numberInput.setFocusableInTouchMode(true);
        binding.numberInput.requestFocus();
        // The soft keyboard is forced visible only if the field actually took focus.
        if (binding.numberInput.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        binding.avatarImage.setOnClickListener(this::onBackButtonClick);

        binding.leftContainer.setOnClickListener(this::onBackClick);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding.numberInput.removeTextChangedListener(phoneTextWatcher);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is shown again on each resume, e.g. after returning from the picker or the
        // terms screen.
        KeyboardUtils.showKeyboard(getActivity());
    }
}
