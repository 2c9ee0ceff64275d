/*
 * Lets the user choose one number from a serialized PhoneContact and shows the numbers in a
 * divided list, titled with the contact's display name. A contact with exactly one number is
 * selected straight away in onCreate. Selecting a number dismisses the dialog and checks it with
 * libphonenumber. A number that parses goes to the listener as a new single-number PhoneContact;
 * one that fails opens a PhoneErrorDialog. The listener lives only in a field set by setListener,
 * not in the arguments.
 */
package app.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.PhoneContact;

import app.call3.PhoneAdapter;
import app.call3.PhoneErrorDialog;
import app.databinding.RecyclerCardBinding;
import app.repository.CountryRepository;
import app.resources.DrawableRes;

import java.util.List;

public class PhoneSelectDialog extends BaseDialogFragment implements PhoneAdapter.Listener {
    private RecyclerCardBinding binding;
    /**
     * May be null; every direct call in this class checks for null first.
     */
    private PhoneSelectListener listener;
    private PhoneAdapter adapter;

    public static PhoneSelectDialog newInstance(PhoneContact contact) {
        Bundle args = new Bundle();
        args.putSerializable("contact", contact);
        PhoneSelectDialog dialogFragment = new PhoneSelectDialog();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public interface PhoneSelectListener {
        void onPhoneSelected(PhoneContact phoneContact);

        void onDismiss();
    }

    public void setListener(PhoneSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPhoneClick(String phone) {

    }

    private PhoneContact getPhoneContact() {
        // Assumes the dialog was built by newInstance, since getArguments() is used without a null
        // check.
        return (PhoneContact) getArguments().getSerializable("contact");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> phones = getPhoneContact().getPhones();
        // With a single number there is nothing to choose, so the dialog dismisses and reports
        // that number at once. With zero numbers, the list is empty and the user can only close.
        if (phones.size() == 1) {
            selectPhone(phones.get(0));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerCardBinding.inflate(inflater, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.actionButton.setOnClickListener(this::onConfirmClick);
        binding.icon.setOnClickListener(this::onCloseClick);
        adapter = new PhoneAdapter(false);
        adapter.setListener(this);
        adapter.setPhones(getPhoneContact().getPhones());
        // Without a contact, the layout's own title text stays.
        if (getPhoneContact().getContact() != null) {
            binding.titleText.setText(getPhoneContact().getContact().getDisplayName());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), DrawableRes.divider);
        dividerItemDecoration.setDrawable(dividerDrawable);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setAdapter(adapter);
        // Countries load asynchronously. The adapter gets the repository only when they are ready
        // and the fragment is still added, so a late callback after dismissal leaves the adapter
        // alone.
        CountryRepository repository = new CountryRepository(getActivity());
        repository.requestCountries(new CountryRepository.CountriesCallback() {
            @Override
            public void onCountriesReady(List<Country> countries) {
                if (isAdded()) {
                    adapter.setCountryRepository(repository);
                }
            }
        });
    }

    private void onConfirmClick(View v) {
        // Confirm behaves exactly like close: it dismisses and reports onDismiss without selecting
        // any number.
        dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void onCloseClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void selectPhone(String phone) {
        // Dismisses first. The error dialog is therefore shown through the activity's fragment
        // manager, which lets it outlive this one.
        dismiss();
        try {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            String phoneNumber;
            // Numbers starting with 011 are parsed as US numbers and converted to E.164
            if (phone.startsWith("011")) {
                // Parsing with region US strips the 011 international prefix. For example, 011
                // followed by country code 44 and a national number becomes +44 followed by that
                // national number.
                phoneNumber = phoneNumberUtil.format(phoneNumberUtil.parse(phone, "US"), PhoneNumberUtil.PhoneNumberFormat.E164);
            } else {
                // With a null region, libphonenumber accepts only numbers written in international
                // form with a leading plus and throws NumberParseException otherwise. The parsed
                // result is discarded because the raw string is kept as it is.
                phoneNumberUtil.parse(phone, null);
                phoneNumber = phone;
            }
            if (listener != null) {
                // The new contact keeps the original contact details but carries only the chosen,
                // possibly reformatted, number.
                PhoneContact contact = new PhoneContact(getPhoneContact().getContact(), phoneNumber);
                listener.onPhoneSelected(contact);
            }
        } catch (NumberParseException nex) {
            // The error dialog receives the full contact, the raw number that failed and the same
            // listener, which may be null.
            PhoneErrorDialog dialog = PhoneErrorDialog.newInstance(getPhoneContact(), phone, listener);
            dialog.show(requireActivity().getSupportFragmentManager(), PhoneErrorDialog.class.getSimpleName());
        }
    }
}
