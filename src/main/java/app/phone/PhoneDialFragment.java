/*
 * Drives a phone dialer. Digits from the on-screen pad, pasted text and an optional "number"
 * argument go into the number field. After each edit the number is checked with libphonenumber,
 * and its country is looked up in CountryRepository to show a name and flag. Picking a country in
 * CountriesActivity rewrites the number's prefix. The call button goes through
 * DialPermissionHelper, which calls placeCall back once permissions are held; placeCall rejects an
 * empty number or the user's own and otherwise opens ContactCallDialog. Holding backspace deletes
 * repeatedly through a posted runnable that the touch listener stops.
 */
package app.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.i18n.phonenumbers.NumberParseException;
import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.MMConfig;
import com.welvalia.welvalia.model.PhoneContact;
import com.welvalia.welvalia.model.User;
import com.welvalia.welvalia.network.WelvaLiaAPI;
import com.welvalia.welvalia.ui.CountriesActivity;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.view.NumInputView;
import com.welvalia.welvalia.ui.view.NumPadView;

import app.contacts.CallLauncher;
import app.contacts.UserPrefs;
import app.dialog.AppSettingsDialog;
import app.dialog.PhoneSelectDialog;
import app.call3.ContactCallDialog;
import app.repository.CountryRepository;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util.PhoneUtils;

import java.util.List;

public class PhoneDialFragment extends BaseContactFragment {

    private NumInputView numInput;
    private TextView countryName;
    private ImageView countryFlag;
    private View countryInfo;
    private CountryRepository countryLoader;
    private CallLauncher callLauncher;

    private ImageButton backspaceButton;

    private boolean initialized = false;

    /**
     * Set by a long press and cleared on touch up or cancel, or when the field is empty.
     * backspaceRunnable reposts itself only while this is true.
     */
    private boolean backspacing;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.fragment_phone_dial, container, false);

        countryLoader = new CountryRepository(getActivity());

        numInput = (NumInputView) v.findViewById(IdRes.num_input);
        // Keeps the system keyboard from opening when the field gets focus, so digits come from
        // the number pad.
        numInput.getInput().setShowSoftInputOnFocus(false);

        countryName = (TextView) v.findViewById(IdRes.country_name);
        countryFlag = (ImageView) v.findViewById(IdRes.country_flag);

        ((NumPadView) v.findViewById(IdRes.num_pad)).setNumPadListener(
                this::onNumPadDigit
        );

        v.findViewById(IdRes.call_button).setOnClickListener(
                this::onCallClick
        );

        countryInfo = v.findViewById(IdRes.country_info);

        countryInfo.setOnClickListener(
                this::openCountryPicker
        );

        backspaceButton = v.findViewById(IdRes.backspace_button);
        backspaceButton.setOnClickListener(this::onBackspaceClick);
        backspaceButton.setOnLongClickListener(this::onBackspaceLongClick);

        numInput.setEditTextPasteListener(this::onPasteAction);

        backspaceButton.setOnTouchListener(
                this::onBackspaceTouch
        );

        // The call launcher gets the prefix that the user's settings select from the app config.
        // Its start and finish callbacks show and hide the loading indicator.
        MMConfig config = ((MMAplication) getActivity().getApplication()).getConfigManager().getConfig();
        UserPrefs settings = getSettings();
        MMConfig.Prefix p = settings.findPrefix(config);

        WelvaLiaAPI api = ((MMAplication) getActivity().getApplication()).getWelvaliaApi();
        callLauncher = new CallLauncher(api, p, settings);
        callLauncher.setListener(new CallLauncher.CallListener() {
            @Override
            public void onCall() {
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });

        countryLoader.requestCountries(
                this::onContactsLoaded
        );

        return v;
    }

    /**
     * Reformats pasted text using the country of the user's configured prefix, if there is one, as
     * the default region, so a pasted national number can gain its international form. It then
     * refreshes the shown country.
     */
    private void onPasteAction() {

        MMConfig config = ((MMAplication) getActivity().getApplication()).getConfigManager().getConfig();
        MMConfig.Prefix p = getSettings().findPrefix(config);

        formatInput(p != null ? p.getCountry() : null);
        updateCountryFromInput();
    }

    /**
     * Ends repeat deletion when the finger lifts or the gesture is cancelled. Returning false lets
     * the button's click and long-click handling still run.
     */
    private boolean onBackspaceTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                backspacing = false;
                break;
            case MotionEvent.ACTION_UP:
                backspacing = false;
                break;
        }
        return false;
    }

    /**
     * The delivered list is not used directly. Once loading is done, the shown country is
     * refreshed from the field, or set to unknown if the field is empty.
     */
    private void onContactsLoaded(List<Country> countries) {
        if (numInput.getText().isEmpty()) {
            showUnknownCountry();
            return;
        }

        updateCountryFromInput();
    }

    /**
     * After the input view inserts each pad digit, the number is revalidated and its country
     * detected again; a backspace click follows the same order.
     */
    private void onNumPadDigit(Character c) {
        numInput.insertCharacter(c);
        validateNumber();
        updateCountryFromInput();
    }

    private void onCallClick(View v) {
        DialPermissionHelper.callWithPermission(this, numInput.getText());
    }

    /**
     * Request code 1234 must match onActivityResult, which applies the picked country.
     */
    private void openCountryPicker(View v) {
        Intent i = new Intent(getActivity(), CountriesActivity.class);
        i.putExtra("distinct", true);
        startActivityForResult(i, 1234);
    }

    private void onBackspaceClick(View v) {
        deleteDigit();
        validateNumber();
        updateCountryFromInput();
    }

    private boolean onBackspaceLongClick(View v) {
        startBackspaceRepeat();
        return true;
    }

    /**
     * Removes the character just before the cursor. For example, with "+3412" and the cursor at 5,
     * it deletes range 4 to 5 and leaves "+341". At the start of the field nothing happens, and an
     * empty field stops any repeat deletion.
     */
    private void deleteDigit() {

        Editable text = numInput.getInput().getText();
        int position = getCursorPosition();

        if (text.toString().equals("")) {
            backspacing = false;
        } else {
            if (position != 0) {
                numInput.getInput().getText().delete(position - 1, position);
            }
        }
    }

    /**
     * getSelectionStart gives -1 when the field has no selection, and that is treated as the
     * cursor sitting at the end of the text.
     */
    private int getCursorPosition() {
        int position = numInput.getInput().getSelectionStart();

        if (position < 0) {
            position = numInput.getInput().length();
        }

        return position;
    }

    /**
     * The first repeat runs on a later pass of the input view's message queue, and each run
     * schedules the next one.
     */
    private void startBackspaceRepeat() {
        backspacing = true;
        numInput.getInput().post(backspaceRunnable);
    }

    /**
     * A null pick changes nothing. If the number has no leading "+", it is first parsed with the
     * picked country's upper-cased ISO code as the region; if valid, it is rewritten in
     * international form and only validation follows. Otherwise, the code string of the country
     * detected from the current text is cut off the front, or, if no country is detected, text
     * starting with "+" is dropped. The picked country's code string is then put in front and the
     * cursor moved to the end. For example, with detected code "+34" and pick "+33", "+34600"
     * becomes "+33600".
     */
    private void applyCountryPrefix(Country country) {
        if (country == null) {
            return;
        }

        String currVal = numInput.getText();
        boolean isManagedToFormat = false;

        if (!currVal.startsWith("+")) {
            String detectedCountryCode = country.getCountryISO();

            if (detectedCountryCode != null) {
                detectedCountryCode = detectedCountryCode.toUpperCase();
            }
            isManagedToFormat = formatInput(detectedCountryCode);
        }

        if (!isManagedToFormat) {

            String countryISO = PhoneUtils.findCountryForNumber(countryLoader, numInput.getText());
            Country c = countryLoader.findByIso(countryISO);
            if (c != null) {
                String currentPrefix = c.getCountryCodeStr();
                if (currVal.startsWith(currentPrefix)) {
                    currVal = currVal.substring(currentPrefix.length());
                }
            } else {
                if (currVal.startsWith("+")) {
                    currVal = "";
                }
            }

            String state = country.getCountryCodeStr();

            String valueToSet = state + currVal;
            numInput.getInput().setText(valueToSet);
            numInput.getInput().setSelection(numInput.getInput().getText().length());
        }

        validateNumber();
    }

    /**
     * Parsing with no default region succeeds only for text in international form with a leading
     * "+". Anything else throws, the exception is swallowed and no message shows. A parsed number
     * that libphonenumber judges invalid gets the invalid-number description.
     */
    private void validateNumber() {
        numInput.setDescription("");

        String value = numInput.getInput().getText().toString();
        com.google.i18n.phonenumbers.PhoneNumberUtil phoneUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
        try {
            com.google.i18n.phonenumbers.Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(value, null);
            if (!phoneUtil.isValidNumber(phoneNumber)) {
                numInput.setDescription(getString(ResourceIds.invalid_number));
            }
        } catch (NumberParseException | IllegalStateException e) {
        }
    }

    /**
     * When findByIso gives null, showCountry turns it into the unknown-country label.
     */
    private void updateCountryFromInput() {
        String countryISO = PhoneUtils.findCountryForNumber(countryLoader, numInput.getText());
        Country c = countryLoader.findByIso(countryISO);

        showCountry(c);
    }

    /**
     * Opens ContactCallDialog for a nameless contact built from the number, passing whether the
     * user has already been warned. Loading is shown and hidden through the call listener, and
     * picking a phone opens that contact in MainActivity. commitAllowingStateLoss lets the dialog
     * be added even after the activity has saved its state.
     */
    private void startLookup(String destination) {
        PhoneContact pc = new PhoneContact(null, destination);

        UserPrefs prefs = ((MMAplication) getActivity().getApplication()).getPreferences();
        boolean warned = prefs.isUserWarned();
        ContactCallDialog d = ContactCallDialog.newInstance(pc, null, warned, new CallLauncher.CallListener() {
            @Override
            public void onCall() {
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        }, new PhoneSelectDialog.PhoneSelectListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onPhoneSelected(PhoneContact selectedContact) {
                ((MainActivity) getActivity()).showContact(selectedContact);
            }
        });

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(d, ContactCallDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * The empty check uses the raw text. The own-number comparison uses the number stripped of
     * formatting, which is also the number that gets looked up. If there are no settings, no user,
     * or no user phone, nothing happens.
     */
    public void placeCall(String v) {
        String number = PhoneUtils.stripFormatting(v);

        if (v.equals("")) {
            Toast.makeText(getActivity(), getString(ResourceIds.empty_number), Toast.LENGTH_SHORT).show();
        } else {

            UserPrefs settings = getSettings();
            if (settings != null) {
                User user = settings.getUser();
                if (user != null && user.getPhone() != null) {

                    if (user.getPhone().equals(number)) {
                        numInput.setDescription(getString(ResourceIds.own_number));
                    } else {
                        startLookup(number);
                    }
                }
            }
        }
    }

    private void showCountry(Country c) {

        if (c == null) {
            showUnknownCountry();
            return;
        }

        countryInfo.setVisibility(View.VISIBLE);

        countryName.setText(c.getName());
        countryFlag.setImageResource(c.getResId());
    }

    /**
     * Skipped when the fragment is not attached, since getString would throw then.
     */
    private void showUnknownCountry() {

        if (!isAdded()) {
            return;
        }

        Country country = new Country();
        country.setName(getString(ResourceIds.unknown_country));
        showCountry(country);
    }

    private void showHelpDialog() {

        AppSettingsDialog dialog = AppSettingsDialog.newInstance();
        dialog.show(getFragmentManager(), AppSettingsDialog.class.getSimpleName());
    }

    /**
     * Forwards the result to DialPermissionHelper, which handles request code 4 and replays the
     * parked call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DialPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    void showPermissionDialog() {
        showHelpDialog();
    }

    void showPermissionDeniedToast() {
        Toast.makeText(getActivity(), getString(ResourceIds.permission_needed_call), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked country is shown directly after its prefix is applied, not detected again
        // from the rewritten text.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            Country country = (Country) data.getExtras().getSerializable("country");
            applyCountryPrefix(country);
            showCountry(country);
        }
    }

    /**
     * A number in international form leaves the cursor at the end; any other number puts the
     * cursor at the start.
     */
    public void setNumber(@NonNull String number) {
        numInput.getInput().setText(number);

        if (number.startsWith("+")) {
            numInput.getInput().setSelection(numInput.getInput().getText().length());
        } else {
            numInput.getInput().setSelection(0);
        }

        updateCountryFromInput();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "number" argument is optional; without it, the field starts as the layout leaves it.
        if (getArguments().containsKey("number")) {
            setNumber(getArguments().getString("number"));
        }
    }

    /**
     * Parses the field with countryCode as the default region. A valid number is replaced by its
     * international format and true is returned. An invalid number is written back unchanged with
     * the cursor moved to the end, and a parse failure leaves the field as it was; both return
     * false.
     */
    private boolean formatInput(String countryCode) {

        com.google.i18n.phonenumbers.PhoneNumberUtil phoneUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();

        String rawInput = numInput.getInput().getText().toString();
        String formatInternational = rawInput;
        boolean managed = false;
        try {
            com.google.i18n.phonenumbers.Phonenumber.PhoneNumber n = phoneUtil.parse(rawInput, countryCode);
            if (phoneUtil.isValidNumber(n)) {
                formatInternational = phoneUtil.format(n, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                managed = true;
            }

            numInput.getInput().setText(formatInternational);
            numInput.getInput().setSelection(numInput.getInput().getText().length());
        } catch (Exception nbe) {
        }

        return managed;
    }


    // Keeps deleting while the backspace button is held down
    private Runnable backspaceRunnable = new Runnable() {
        @Override
        public void run() {

            // Stops rescheduling as soon as backspacing is false. Otherwise it deletes,
            // revalidates and detects the country again, then runs again after 100 ms.
            if (backspacing) {
                deleteDigit();
                validateNumber();
                updateCountryFromInput();
                numInput.getInput().postDelayed(this, 100L);
            }
        }
    };


}
