/*
 * Collects a phone number as a country prefix shown in titleText plus a national number typed into
 * numberInput. Each edit parses prefix plus input with libphonenumber and rewrites the input in
 * international format without the prefix, keeping the cursor after the same digits. The default
 * country comes from the SIM, or else the UK. It can be changed through a country picker limited
 * to the configured prefixes, and a Credential result can fill in the number. Submitting validates
 * the combined number and sends its stripped form to the server; on success the formatted number
 * and country go to UserPhoneNumberActivity.
 */
package app.verification;

import android.app.Activity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.model.ErrorModel;
import com.welvalia.welvalia.model.MMConfig;
import com.welvalia.welvalia.ui.BaseActivity;
import com.welvalia.welvalia.ui.CountriesActivity;
import com.welvalia.welvalia.ui.UserPhoneNumberActivity;

import app.databinding.RegistrationBinding;
import app.phone.BaseContactFragment;
import app.repository.CountryRepository;
import app.repository.WelvaliaRepository;
import app.repository.TokenStorage;
import app.resources.ResourceIds;
import app.util.KeyboardUtils;
import app.util.PhoneUtils;
import auth.token.ErrorParser;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhoneEntryFragment extends BaseContactFragment {

    /**
     * Set only by setCountry and passed on to the verification screen after a successful request.
     */
    private Country selectedCountry;
    private WelvaliaRepository authService;
    private RegistrationBinding binding;
    private CountryRepository countryRepository;
    /**
     * Read from the loaded config in onCreateView, and openCountryPicker iterates it, so it must
     * be set before any picker click.
     */
    private List<MMConfig.Prefix> prefixes;
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The watcher detaches itself while formatting because formatPhoneNumber calls
            // setText, which would otherwise re-enter afterTextChanged without end; the error
            // label is also cleared on every edit.
            binding.numberInput.removeTextChangedListener(phoneTextWatcher);
            showError(null);
            formatPhoneNumber();
            binding.numberInput.addTextChangedListener(phoneTextWatcher);
        }
    };

    /**
     * Parsing with a null region works only because titleText supplies the leading "+" and country
     * code, e.g. "+44" followed by "7700 900123". Parse failures are logged and leave the input as
     * typed.
     */
    private void formatPhoneNumber() {
        try {
            StringBuilder phoneNumber = new StringBuilder();
            phoneNumber.append(binding.titleText.getText().toString())
                    .append(binding.numberInput.getEditableText().toString());

            Phonenumber.PhoneNumber phoneNumberObject = PhoneNumberUtil.getInstance().parse(phoneNumber.toString(), null);

            String formatter = PhoneNumberUtil.getInstance().format(phoneNumberObject,
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);

            // Removes "+" plus the country code and trims, so the input box does not repeat the
            // prefix already displayed in titleText.
            formatter = formatter.replace("+" + phoneNumberObject.getCountryCode(), "")
                    .trim();
            // The cursor is remapped by digits rather than characters. Digits before the old
            // cursor are counted, and PhoneUtils.indexAfterDigits is asked about that count in the
            // formatted text, so spaces added by formatting do not move the cursor onto another
            // digit.
            int selectionEnd = binding.numberInput.getSelectionEnd();
            String selectionText = binding.numberInput.getEditableText().toString().substring(0, selectionEnd);
            int selectionDigitCount = PhoneUtils.digitCount(selectionText);

            int diff = PhoneUtils.indexAfterDigits(formatter,
                    selectionDigitCount);

            binding.numberInput.setText(formatter);

            // The position is clamped to the formatted length so setSelection is never given a
            // value past the end of the new text.
            int pos = selectionDigitCount + diff;
            int numberLen = formatter.length();
            int cursorPos = Math.min(pos, numberLen);

            try {
                binding.numberInput.setSelection(cursorPos);
            } catch (IndexOutOfBoundsException ex) {
                // no-op
            }
        } catch (NumberParseException | IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Nullable
    private String getSimCountryCode() {
        // Returns null while the fragment is detached, which makes selectDefaultCountry fall back
        // to the UK.
        if (getActivity() == null) {
            return null;
        }

        TelephonyManager telephonyManager = (TelephonyManager)getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Upper-cased so findByIso gets the same form as the fallback value
        // Locale.UK.getCountry(), which is "GB".
        return telephonyManager.getSimCountryIso() != null
                ? telephonyManager.getSimCountryIso().toUpperCase()
                : null;
    }

    private void submitPhoneNumber() {
        // The space-separated form, e.g. "+44 7700 900123", is what gets validated and later shown
        // on the verification screen, while rawPhone from stripFormatting is what the server
        // receives.
        final String phoneNumber = String.format("%s %s",
                binding.titleText.getText().toString(),
                binding.numberInput.getEditableText().toString());

        String rawPhone = PhoneUtils.stripFormatting(phoneNumber);

        if (isValidNumber(phoneNumber)) {
            // The request runs on the io scheduler and results arrive on the main thread, because
            // the callbacks touch views; the subscription is tracked in disposables.
            authService.initSetPhoneNumber(rawPhone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Observer<EmptyResponse>() {
                                @Override
                                public void onNext(EmptyResponse emptyResponse) {
                                    // The host must be a UserPhoneNumberActivity, otherwise the
                                    // cast below throws.
                                    dismissProgress();

                                    ((UserPhoneNumberActivity) getActivity()).showVerification(phoneNumber,
                                            selectedCountry);
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    disposables.add(disposable);
                                    showLoading();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    throwable.printStackTrace();

                                    dismissProgress();

                                    // HTTP errors show the server's parsed error text when it
                                    // parses, and the generic text when it does not. Network
                                    // IOExceptions open the offline screen, whose retry reaches
                                    // onRetry and resubmits; anything else shows the generic
                                    // message.
                                    if (throwable instanceof HttpException) {
                                        ErrorModel error = ErrorParser.parseError((HttpException) throwable);

                                        if (error != null) {
                                            showError(error.getErrorText(getContext(), true));
                                        } else {
                                            showError(getString(ResourceIds.errorGeneric));
                                        }
                                    } else if (throwable instanceof IOException) {
                                        showOfflineFragment();
                                    } else {
                                        showError(getString(ResourceIds.errorGeneric));
                                    }
                                }
                            }
                    );
        } else {
            // Reached when libphonenumber cannot parse the combined number or rejects it; no
            // request is sent.
            showError(getString(ResourceIds.invalidPhoneNumber));
        }
    }

    /**
     * Callback for requestCountries. It prefers the country matching the SIM's ISO code and falls
     * back to the UK entry when there is no SIM code or no match.
     */
    private void selectDefaultCountry(List<Country> countries) {
        @Nullable String simCountryCode = getSimCountryCode();

        Country countryFromSim = null;

        if (simCountryCode != null) {
            countryFromSim = countryRepository.findByIso(simCountryCode);

            if (countryFromSim != null) {
                setCountry(countryFromSim);
                setFlag(countryFromSim);
                return;
            }
        }

        Country defaultCountry = countryRepository.findByIso(Locale.UK.getCountry());

        // setFlag leaves the image unchanged if the lookup returns null.
        setFlag(defaultCountry);
        setCountry(defaultCountry);
    }

    private void onCodeClick(View view) {
        openCountryPicker();
    }

    private void onFlagClick(View view) {
        openCountryPicker();
    }

    private void onCountryButtonClick(View view) {
        openCountryPicker();
    }

    private void onSubmitClick(View view) {
        submitPhoneNumber();
    }

    private void showKeyboard() {
        if (getActivity() == null) {
            return;
        }

        KeyboardUtils.showKeyboard(getActivity(), binding.numberInput);
    }

    private void onBackClick(View view) {
        goBack();
    }

    /**
     * No arguments are read later; the empty Bundle only gives the fragment an argument set.
     */
    public static PhoneEntryFragment newInstance() {
        Bundle args = new Bundle();

        PhoneEntryFragment fragment = new PhoneEntryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The title, e.g. "+44" for country code 44, is the prefix that formatPhoneNumber and
     * submitPhoneNumber put in front of the typed digits.
     */
    private void setCountry(Country country) {
        this.selectedCountry = country;

        binding.titleText.setText(String.format("+%d", country.getCountryCode()));
    }

    private void setFlag(final Country country) {
        if (country != null) {
            binding.avatarImage.setImageResource(country.getResId());
        }
    }

    private void openCountryPicker() {
        ArrayList<String> countryCodes = new ArrayList<>();

        // The picker gets the configured prefix countries under the "filter" extra, lower-cased
        // with Locale.ROOT so the result does not depend on the device language; request code 1234
        // is matched in onActivityResult.
        for (MMConfig.Prefix prefix : prefixes) {
            countryCodes.add(prefix.getCountry().toLowerCase(Locale.ROOT));
        }

        Intent i = new Intent(getActivity(), CountriesActivity.class);
        i.putStringArrayListExtra("filter", countryCodes);
        startActivityForResult(i, 1234);
    }

    private void showError(String error) {
        binding.setLabel(error);
    }

    /**
     * With a null region the string must start with "+" and a country code; a parse error counts
     * as invalid instead of propagating.
     */
    public boolean isValidNumber(String phoneNumber) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(phoneNumber, null);
            return phoneUtil.isValidNumber(phoneNumberProto);
        } catch (NumberParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onRetry() {
        // Reached from the offline screen; repeats the submission with whatever is currently in
        // the input.
        super.onRetry();

        submitPhoneNumber();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1234 is the country picker result. 2344 carries a Credential whose number is parsed, and
        // only the national number is put into the input, leaving the selected prefix unchanged.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            // The picked Country arrives serialized under the "country" extra.
            Country country = (Country) data.getExtras().getSerializable("country");

            setCountry(country);
            setFlag(country);
        } else if (requestCode == 2344 && resultCode == Activity.RESULT_OK) {
            Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");

            if (credential != null) {
                String phoneNumber = credential.getId();

                try {
                    Phonenumber.PhoneNumber phoneNumberObject = PhoneNumberUtil.getInstance().parse(phoneNumber, null);

                    // Setting the text fires phoneTextWatcher, so the national digits, e.g.
                    // 7700900123 from "+447700900123", are then reformatted against the currently
                    // selected prefix.
                    binding.numberInput.setText(String.valueOf(phoneNumberObject.getNationalNumber()));
                } catch (NumberParseException | IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds the repository that submitPhoneNumber uses, from the base fragment's API and
        // database services.
        TokenStorage tokenStorage = new TokenStorage(getActivity());

        authService = new WelvaliaRepository(getApi(),
                getDatabaseService(), getContext(), tokenStorage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RegistrationBinding.inflate(inflater, container, false);

        // The host must be a BaseActivity; its config's prefixes limit which countries the picker
        // offers.
        prefixes = ((BaseActivity)getActivity()).getConfigManager().getConfig().getPrefixes();

        countryRepository = new CountryRepository(getActivity());

        // The default country is applied from this callback once the countries are loaded.
        countryRepository.requestCountries(this::selectDefaultCountry);

        binding.titleText.setOnClickListener(this::onCodeClick);

        binding.avatarImage.setOnClickListener(this::onFlagClick);

        binding.logoImage.setOnClickListener(this::onCountryButtonClick);

        binding.submitButton.setOnClickListener(this::onSubmitClick);

        binding.numberInput.addTextChangedListener(phoneTextWatcher);

        binding.numberInput.requestFocus();

        // Focus is requested at once, but the keyboard is shown 300 ms later from a runnable
        // posted on the input; showKeyboard checks for a detached fragment because the fragment
        // may be gone by then.
        binding.numberInput.postDelayed(this::showKeyboard, 300);

        binding.iconView.setOnClickListener(this::onBackClick);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaches the watcher as the view is torn down, so no later edit callback reaches it.
        binding.numberInput.removeTextChangedListener(phoneTextWatcher);

        super.onDestroyView();
    }
}
