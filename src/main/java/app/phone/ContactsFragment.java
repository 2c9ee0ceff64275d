/*
 * Shows the device contacts in a list and turns a tapped contact into a call dialog, with runtime
 * permissions handled through PermissionHelper. onViewCreated requests the countries, then builds
 * the adapter and asks for the contacts permissions. loadContacts runs once those are held, either
 * right away or after the grant; it writes a contact built from the configured prefixes and then
 * fills the adapter. onResume checks the three contacts permissions again and reloads when all are
 * granted. An event-bus subscription held from onAttach to onDetach refreshes favourites.
 */
package app.phone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call3.ContactCallDialog;
import app.contacts.CallLauncher;
import app.contacts.UserPrefs;
import app.contacts2.ContactsAdapter;
import app.dialog.AppSettingsDialog;
import app.dialog.PhoneSelectDialog;
import app.repository.CountryRepository;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.ui.main.BlankFragment;
import app.util.ContactRepository;
import app.util.ContactsLoader;
import app.util.CrashLogger;
import app.values.EventBus;
import app.values.IntHolder;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.model.Contact;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.MMConfig;
import com.welvalia.welvalia.model.PhoneContact;
import com.welvalia.welvalia.ui.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Lists the device contacts.
 */

public class ContactsFragment extends BlankFragment {

    /**
     * The views are assigned in onCreateView, so methods that touch them must only run while the
     * view exists.
     */
    RecyclerView recyclerView;
    View emptyView;
    View permissionButton;

    /**
     * Stays null until the countries callback in onViewCreated fires; each method that uses it
     * checks for null first.
     */
    private ContactsAdapter adapter;
    private Disposable subscription;

    /**
     * Handles incoming events.
     */
    private void handleEvent(Context context, Object event) throws Exception {
        // Only an IntHolder carrying 2 does anything; it reloads favourite ids using the context
        // captured in onAttach. Every other event is ignored.
        if (event instanceof IntHolder) {
            int code = ((IntHolder) event).getNumber();
            if (code == 2) {
                if (adapter != null) {
                    adapter.setFavouriteIds(ContactsLoader.loadFavouriteIds(context));
                }
            }
        }
    }

    /**
     * Logs the error.
     */
    private static void logError(Throwable e) throws Exception {
        e.printStackTrace();
        CrashLogger.logException(e);
    }

    /**
     * The "package:" URI with this app's package name opens its system details screen, where
     * denied permissions can be granted by hand.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getActivity().getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Checks if there is data and appropriately shows the empty view.
     */
    private void refreshEmptyView() {
        // Called from onViewCreated before the adapter exists, hence the null guards.
        if (emptyView != null && adapter != null) {
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void showPermissionRationale() {
        AppSettingsDialog.newInstance().show(getFragmentManager(), AppSettingsDialog.class.getSimpleName());
    }

    /**
     * Shows the permission required info.
     */
    void showNoPermissionsView() {
        // Has the same body as showPermissionRequired: it shows the settings button and the
        // rationale dialog.
        permissionButton.setVisibility(View.VISIBLE);
        showPermissionRationale();
    }

    /**
     * Shows the permission required info.
     */
    void showPermissionRequired() {
        permissionButton.setVisibility(View.VISIBLE);
        showPermissionRationale();
    }

    /**
     * Shows the call dialog for the contact.
     *
     * @param contact Contact to call
     */
    void startCall(Contact contact) {
        // A null contact comes from onContactPermissionDenied, which requests the call permissions
        // without a contact, so granting them starts no call.
        if (contact == null) {
            return;
        }

        // The warned flag from preferences is passed to the dialog so that it knows whether the
        // user has already been warned.
        boolean warned = ((MMAplication) getActivity().getApplication()).getPreferences().isUserWarned();
        ContactCallDialog dialog = ContactCallDialog.newInstance(new PhoneContact(contact, null), null,
                warned, new CallLauncher.CallListener() {
                    @Override
                    public void onCall() {
                        // After a call, the list is reloaded if all contacts permissions are held.
                        checkContactPermissions();
                    }

                    @Override
                    public void onFinish() {
                        // Pairs with onStart, which shows a non-cancelable loading dialog while
                        // the call is being set up.
                        dismissProgress();
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }
                }, new PhoneSelectDialog.PhoneSelectListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissing the phone picker reloads the list in the same way a finished
                        // call does.
                        checkContactPermissions();
                    }

                    @Override
                    public void onPhoneSelected(PhoneContact contact) {
                        ((MainActivity) getActivity()).showContact(contact);
                    }

                });

        // The dialog goes on the activity's fragment manager, not the child manager, and
        // commitAllowingStateLoss avoids a failure if state was already saved.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, ContactCallDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Called when the phone permissions are granted.
     */
    void onCallPermissionGranted() {
    }

    /**
     * Adds or updates a device contact named by the contact_name string that holds the configured
     * prefixes. The id is stored only when it is positive, so a result of 0 keeps any earlier id.
     * It writes contacts, so it runs only from loadContacts, which is reached after the contacts
     * permissions are held.
     */
    void applyDefaultPrefix() {
        UserPrefs prefs = ((MMAplication) getActivity().getApplication()).getPreferences();
        MMConfig cfg = ((MMAplication) getActivity().getApplication()).getConfigManager().getConfig();
        String name = getString(ResourceIds.contact_name);
        long id = ContactRepository.Companion.addOrUpdateContact(getActivity(), name, cfg.getPrefixesAsStringList());
        if (id > 0) {
            prefs.setContactId(id);
        }
    }

    /**
     * Load the contacts.
     */
    void loadContacts() {
        // Does nothing until the adapter exists, so a resume that comes before the countries
        // arrive loads nothing; onViewCreated requests the permissions once the adapter is built.
        if (adapter != null) {
            MMConfig cfg = ((MMAplication) getActivity().getApplication()).getConfigManager().getConfig();
            getSettings().findPrefix(cfg);

            applyDefaultPrefix();

            // The callback sorts by Contact's natural order, replaces the adapter's full list, and
            // applies a null filter so that every contact is shown.
            ContactRepository.Companion.loadContacts(getActivity(), new ContactsLoader.Callback() {
                @Override
                public void onContactsLoaded(List<Contact> contacts) {
                    Collections.sort(contacts);
                    adapter.setAllContacts(contacts);
                    adapter.filterContacts(null);
                    refreshEmptyView();
                }

            });

            // Reflects the adapter's current items; the callback refreshes again once the loaded
            // list is set.
            refreshEmptyView();
            recyclerView.setAdapter(adapter);
            // The contacts permissions are held by now, so the settings button is hidden.
            permissionButton.setVisibility(View.GONE);
        }
    }

    void checkContactPermissions() {
        // requireContext throws if the fragment is detached. No request is made here: if any
        // permission is missing, the list is left as it is.
        int readContactsPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS);
        int writeContactsPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CONTACTS);
        int accountsPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.GET_ACCOUNTS);

        if ((readContactsPermission == PackageManager.PERMISSION_GRANTED)
                && (writeContactsPermission == PackageManager.PERMISSION_GRANTED)
                && (accountsPermission == PackageManager.PERMISSION_GRANTED)) {

            loadContacts();
        }
    }

    /**
     * Shows the call permission denied message.
     */
    void onCallPermissionDenied() {
        Toast.makeText(getActivity(), getString(ResourceIds.call_permission_denied), Toast.LENGTH_SHORT).show();
        permissionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the contacts permission denied message and requests the call permissions.
     */
    void onContactPermissionDenied() {
        Toast.makeText(getActivity(), getString(ResourceIds.contacts_permission_denied), Toast.LENGTH_SHORT).show();
        // Contacts denied still leads to a prompt for the call permissions, with no contact, so a
        // later grant starts no call.
        PermissionHelper.requestCallPermission(this, null);
        permissionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Queries that arrive before the adapter exists are dropped, not queued.
     */
    public void filterContacts(String query) {
        if (adapter != null) {
            adapter.filterContacts(query);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Each attach creates one subscription and onDetach disposes it. An exception thrown by
        // handleEvent goes to logError.
        subscription = EventBus.getInstance().observe()
                .subscribe(o -> handleEvent(context, o), e -> logError(e));
        ((MainActivity) getActivity()).handlePhoneNumberIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_contacts, container, false);
        this.recyclerView = view.findViewById(IdRes.recycler_view);
        this.emptyView = view.findViewById(IdRes.empty_view);
        this.permissionButton = view.findViewById(IdRes.permission_button);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, updates to the list are not animated.
        recyclerView.setItemAnimator(null);

        permissionButton.setOnClickListener(view1 -> openAppSettings());

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper picks the outcome from the request code and grant results.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking again on every resume picks up permissions granted in the system settings while
        // the app was away.
        checkContactPermissions();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshEmptyView();

        MMConfig cfg = ((MMAplication) getActivity().getApplication()).getConfigManager().getConfig();
        CountryRepository countriesRepository = new CountryRepository(getActivity());
        // The prefix is read once and captured for the adapter; later changes to the settings do
        // not reach this adapter.
        MMConfig.Prefix phonePrefix = getSettings().findPrefix(cfg);

        countriesRepository.requestCountries(countries -> {
            // The countries callback can arrive after the fragment is detached, so nothing is
            // built unless the fragment is still added.
            if (isAdded()) {
                // The adapter starts with an empty list; loadContacts fills it.
                adapter = new ContactsAdapter(getContext(), countriesRepository, new ArrayList<Contact>(),
                        phonePrefix, new ContactsAdapter.ContactSelectListener() {

                    @Override
                    public void onContactSelected(Contact contact) {
                        // A tap starts the call at once if the call permissions are held;
                        // otherwise they are requested and the call is deferred.
                        PermissionHelper.requestCallPermission(ContactsFragment.this, contact);
                    }

                }, countries);

                recyclerView.setAdapter(adapter);

                // Asked only after the adapter exists, so that the loadContacts it triggers is not
                // skipped by the null guard.
                PermissionHelper.requestContactsPermission(ContactsFragment.this);
            }
        });
    }

}
