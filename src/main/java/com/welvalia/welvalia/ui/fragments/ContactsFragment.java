/*
 * Shows the device phone book as a searchable, callable list inside a tab. onStart loads the
 * country list asynchronously, builds the ContactsAdapter and passes control to
 * ContactsPermissionHelper.showContacts. loadContacts records the ids of the app's own prefix
 * contacts, reads and sorts the phone book, and attaches the adapter. The search field, the search
 * button and the keyboard search action all feed the same adapter filter, and a selected contact
 * goes through the permission helper. The package-private methods loadContacts, startCall and the
 * permission prompts are never called within this class, and the settings button appears whenever
 * a permission is refused.
 */
package com.welvalia.welvalia.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.data.AccountProvider;
import com.welvalia.welvalia.data.CallDialogCallbacks.ActionCallback;
import com.welvalia.welvalia.data.CallStore;
import com.welvalia.welvalia.repository.CountryLoader;
import com.welvalia.welvalia.repository.CountryLoader.CountriesCallback;
import com.welvalia.welvalia.utils.PhoneBookHelper;
import com.welvalia.welvalia.model.Contact;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.MMConfig;
import com.welvalia.welvalia.model.PhoneContact;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.MainActivity.MainPagerAdapter;
import com.welvalia.welvalia.ui.dialog.PermissionsDialog;
import com.welvalia.welvalia.ui.dialog.call.CallDialog;
import app.fonts.FontStyle;
import com.welvalia.welvalia.ui.fragments.free.FreeCallsFragment;
import com.welvalia.welvalia.ui.fragments.more.MoreFragment2;
import com.welvalia.welvalia.ui.fragments.base.TabFragment;
import com.welvalia.welvalia.ui.view.ContactsAdapter;
import com.welvalia.welvalia.ui.view.ContactsAdapter.ContactSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsFragment extends TabFragment {
  private EditText searchField;
  private ImageView searchButton;
  private ImageView clearButton;
  private View settingsButton;
  private View emptyView;

  private RecyclerView contactsList;
  /**
   * Created only in onStart after the countries arrive, and kept across view recreation, so it is
   * null on the first start; the search listeners and updateEmptyView check for that.
   */
  private ContactsAdapter contactsAdapter;

  /**
   * inviteContainer is the only view filled by ButterKnife; the other views are looked up by id in
   * onCreateView.
   */
  @BindView(R.id.invite_container)
  View inviteContainer;

  /**
   * An empty query disables the search controls; with text such as "a" the search button turns
   * active and clickable and the clear button appears, while "" gives the inactive icon and
   * typeface and removes the clear button from layout (GONE).
   */
  private void updateSearchState(CharSequence text) {
    if (text.length() > 0) {
      searchButton.setImageResource(R.drawable.ic_search);
      searchButton.setClickable(true);
      searchField.setTypeface(FontStyle.getActiveTypeface());
      clearButton.setVisibility(View.VISIBLE);
    } else {
      searchButton.setClickable(false);
      searchButton.setImageResource(R.drawable.ic_search_inactive);
      searchField.setTypeface(FontStyle.getInactiveTypeface());
      clearButton.setVisibility(View.GONE);
    }
  }

  /**
   * Opens the system details screen for this package so the user can grant a refused permission;
   * NEW_TASK starts it in its own task.
   */
  private void openAppSettings() {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
        .parse("package:" + getActivity().getPackageName()));
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  /**
   * Returns without change until both the view and the adapter exist, which is the case on the
   * first onViewCreated because the adapter is built later in onStart.
   */
  private void updateEmptyView() {
    if (emptyView == null || contactsAdapter == null) {
      return;
    }
    emptyView.setVisibility(contactsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
  }

  private void showPermissionsDialog() {
    PermissionsDialog.newInstance()
        .show(getFragmentManager(), PermissionsDialog.class.getSimpleName());
  }

  /**
   * Both prompts reveal the settings shortcut and then show the same PermissionsDialog.
   */
  void showPermissionsPrompt() {
    settingsButton.setVisibility(View.VISIBLE);
    showPermissionsDialog();
  }

  void showPermissionsRetryPrompt() {
    settingsButton.setVisibility(View.VISIBLE);
    showPermissionsDialog();
  }

  /**
   * A null contact is ignored. Whether direct calling is allowed is read from the application's
   * CallStore at call time and passed to the dialog, whose start and finish events are forwarded
   * to onCallStarted and onCallFinished.
   */
  void startCall(Contact contact) {
    if (contact == null) {
      return;
    }
    MMAplication application = (MMAplication) getActivity().getApplication();
    CallStore callStore = application.getCallStore();
    boolean canCallDirectly = callStore.canCallDirectly();

    PhoneContact phoneContact = new PhoneContact(contact.displayName, contact.phones);
    CallDialog dialog = CallDialog.newInstance(phoneContact, canCallDirectly, new ActionCallback() {
      @Override
      public void onFinish() {
        onCallFinished();
      }

      @Override
      public void onStart() {
        onCallStarted();
      }
    });
    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
    ft.add(dialog, CallDialog.class.getSimpleName());
    // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
    // state, where a plain commit would throw; the transaction may then be lost if the activity is
    // restored.
    ft.commitAllowingStateLoss();
  }

  // Stores the ids of the phone book entries saved under the app's contact name for each prefix.
  void savePrefixContacts() {
    // Both stores come from the application object, so the fragment must be attached when this
    // runs.
    CallStore store = ((MMAplication) getActivity().getApplication()).getCallStore();
    MMConfig config = ((MMAplication) getActivity().getApplication()).getConfigStore().getConfig();

    String name = getString(R.string.WELVALIA_CONTACT_NAME);
    for (MMConfig.Prefix prefix : config.getPrefixes()) {
      // A prefix with no value has nothing to look up and is skipped.
      if (TextUtils.isEmpty(prefix.getPrefix())) {
        continue;
      }
      int id = PhoneBookHelper.findContactId(getActivity(), name, prefix.getPrefix());
      // Only positive ids count as found; with three prefixes of which two match a contact, two
      // ids are saved.
      if (id > 0) {
        store.saveContactId(id);
      }
    }
  }

  void loadContacts() {
    // The prefix contact ids are recorded before the phone book is read and sorted by Contact's
    // natural order.
    savePrefixContacts();

    List<Contact> contacts = PhoneBookHelper.loadContacts(getActivity());
    Collections.sort(contacts);

    contactsAdapter.setContacts(contacts);
    // filter receives null, not the current search text, so any query still typed in the search
    // field is not reapplied here.
    contactsAdapter.filter(null);

    ContactsPermissionHelper.checkPermissions(this);

    // Runs after setContacts so the empty label reflects the loaded count; a phone book with no
    // entries shows it.
    updateEmptyView();

    contactsList.setAdapter(contactsAdapter);
    // Reaching this point means the contacts were read, so the settings shortcut is hidden again.
    settingsButton.setVisibility(View.GONE);
  }

  void showNoCallPermissionMessage() {
    Toast.makeText(getActivity(), getString(R.string.NO_CALL_PERMISSION), Toast.LENGTH_SHORT)
        .show();
    settingsButton.setVisibility(View.VISIBLE);
  }

  void onContactsPermissionDenied() {
    Toast.makeText(getActivity(), getString(R.string.NO_CONTACTS_PERMISSION), Toast.LENGTH_SHORT)
        .show();
    // After the toast, the helper is called with no contact, and then the settings shortcut is
    // shown.
    ContactsPermissionHelper.handleContactCall(this, null);
    settingsButton.setVisibility(View.VISIBLE);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_contacts, container, false);
    // Both the bound view and the views found by id below must exist in fragment_contacts.
    ButterKnife.bind(this, view);

    searchField = view.findViewById(R.id.et_search);
    searchButton = view.findViewById(R.id.ib_search);
    clearButton = view.findViewById(R.id.ib_clear);
    settingsButton = view.findViewById(R.id.settings_button);
    emptyView = view.findViewById(R.id.tv_empty);
    contactsList = view.findViewById(R.id.rv_contacts);

    contactsList.setLayoutManager(new LinearLayoutManager(getActivity()));
    contactsList.setItemAnimator(new DefaultItemAnimator());

    settingsButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openAppSettings();
      }
    });

    inviteContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Limited accounts get a warning screen instead. Otherwise the pager jumps to page 4,
        // whose fragment is cast to MoreFragment2, so that page must hold one; it is then asked to
        // show FreeCallsFragment.
        if (AccountProvider.get(getActivity()).getLimited()) {
          String message = getString(R.string.LIMITED_USER_WARNING);
          showFragment(WarningFragment.newInstance(message, false, 0));
        } else {
          ViewPager viewPager = ((MainActivity) getActivity()).getViewPager();
          viewPager.setCurrentItem(4);

          MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
          MoreFragment2 fragment = (MoreFragment2) adapter.getFragment(4);
          fragment.showFragment(FreeCallsFragment.newInstance(false));
        }
      }
    });

    return view;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The request code and grant results are passed on to ContactsPermissionHelper after the
    // default handling.
    ContactsPermissionHelper.onPermissionResult(this, requestCode, grantResults);
  }

  @Override public void onStart() {
    super.onStart();
    MMConfig config =
        ((MMAplication) getActivity().getApplication()).getConfigStore().getConfig();
    // Resolved before either branch and captured by the callback; its country code, or null when
    // no prefix matches, goes to the new adapter.
    final MMConfig.Prefix selectedPrefix = getUserSession().findPrefix(config);

    // An adapter that already holds items is reattached directly, so returning to the tab skips
    // reloading; a missing or empty adapter triggers the country load and a full rebuild.
    if (contactsAdapter != null && contactsAdapter.getItemCount() != 0) {
      contactsList.setAdapter(contactsAdapter);
    } else {
      new CountryLoader(getActivity()).load(new CountriesCallback() {
        @Override public void onCountriesLoaded(List<Country> countries) {
          // The country callback can arrive after the fragment is detached; in that case nothing
          // is built.
          if (!isAdded()) {
            return;
          }
          contactsAdapter = new ContactsAdapter(new ArrayList<Contact>(),
              selectedPrefix != null ? selectedPrefix.getCountryCode() : null,
              new ContactSelectListener() {
                @Override public void onContactSelected(Contact contact) {
                  // Taps go through ContactsPermissionHelper rather than straight to startCall.
                  ContactsPermissionHelper.handleContactCall(ContactsFragment.this, contact);
                }
              }, countries);
          // The adapter starts with an empty list; contacts are set on it only in loadContacts.
          ContactsPermissionHelper.showContacts(ContactsFragment.this);
        }
      });
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // On first creation the adapter is still null here, so this returns without change.
    updateEmptyView();

    searchButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (contactsAdapter != null) {
          contactsAdapter.filter(searchField.getText().toString());
        }
      }
    });

    clearButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Setting empty text fires the watcher below, which hides the clear button and filters
        // with "".
        searchField.setText("");
      }
    });

    searchField.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // beforeTextChanged sees the old text, so its result is overwritten by the later
        // callbacks; afterTextChanged sets the final state.
        updateSearchState(s);
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSearchState(s);
      }

      @Override public void afterTextChanged(Editable s) {
        updateSearchState(s);

        if (contactsAdapter != null) {
          // Every edit refilters at once; typing "ann" filters with "a", "an" and "ann" in turn.
          contactsAdapter.filter(s.toString());
        }
      }
    });
    searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && contactsAdapter != null) {
          contactsAdapter.filter(searchField.getText().toString());
        }
        // Returning false lets the default editor action run as well.
        return false;
      }
    });
  }

  void onInviteDismissed() {

  }
}
