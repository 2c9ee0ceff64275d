/*
 * Runs a dialer screen that switches between a ContactsFragment and a PhoneDialFragment inside
 * dialer_container of the child fragment manager. The children are found by the tags
 * "TAG_CONTACTS" and "TAG_KEYPAD" and toggled with show and hide instead of replace, so each keeps
 * its own view state. showContacts and showKeypad also update the tab selection and the visibility
 * of the floating buttons. Typing in the search field refreshes the search icons and filters the
 * contacts child. The premium button either pushes a MessageFragment or moves the MainActivity
 * pager to page 4.
 */
package app.ui.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.welvalia.welvalia.ui.MainActivity;

import app.coupon2.CouponFragment;
import app.contacts.AccountStore;
import app.phone.BaseContactFragment;
import app.phone.ContactsFragment;
import app.phone.MessageFragment;
import app.phone.PhoneDialFragment;

import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

import app.fonts.FontStyle;

import com.welvalia.welvalia.ui.fragments.more.MoreFragment;

public class DialerFragment extends BaseContactFragment {

    /**
     * These views are bound in onCreateView and stay null before it runs. showContacts, showKeypad
     * and updateSearchIcons dereference them, so none of those methods may be called earlier.
     */
    View premiumButton;
    View keypadTab;
    View contactsTab;
    ImageView clearButton;
    ImageView searchButton;
    EditText searchInput;
    ExtendedFloatingActionButton keypadFab;
    ExtendedFloatingActionButton contactsFab;

    @Nullable
    @Override
    public View onCreateView(
                @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(
                        LayoutRes.fragment_dialer,
                    container, false);
        premiumButton = view.findViewById(IdRes.premium_button);
        searchInput = view.findViewById(IdRes.search_input);
        searchButton = view.findViewById(IdRes.search_button);
        clearButton = view.findViewById(IdRes.clear_button);
        contactsTab = view.findViewById(IdRes.contacts_tab);
        keypadTab = view.findViewById(IdRes.keypad_tab);
        contactsFab = view.findViewById(IdRes.contacts_fab);
        keypadFab = view.findViewById(IdRes.keypad_fab);
        contactsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContacts();
            }
        });
        keypadTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeypad(null);
            }

        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchContacts(searchInput.getText().toString());
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.setText("");
            }
        });
        // All three callbacks refresh the icons. beforeTextChanged receives the old text, so
        // onTextChanged and afterTextChanged are the calls that leave the icons matching the new
        // text. Only afterTextChanged filters, so every edit, including the clear button's
        // setText(""), runs exactly one search.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                refreshSearchState(DialerFragment.this, charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                refreshSearchState(DialerFragment.this, charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshSearchState(DialerFragment.this, editable);
                searchContacts(editable.toString());
            }
        });
        // Returning false lets the default editor-action handling run after the search.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchContacts(searchInput.getText().toString());
                }
                return false;
            }
        });
        // Tapping the field switches to the contacts view even before any text is typed.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContacts();
            }
        });
        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Boolean.TRUE.equals lets a null getLimited() count as false without unboxing, so
                // both false and null take the coupon path below.
                boolean premiumUser = Boolean.TRUE.equals(AccountStore.loadAccount(getActivity()).getLimited());

                if (premiumUser) {
                    // Limited accounts see a MessageFragment with the limited-account text, pushed
                    // through pushFragment; the pager is left untouched.
                    String message = getString(ResourceIds.limited_account_message);
                    BaseContactFragment f = MessageFragment
                                    .newInstance(message, false, 0);
                    pushFragment(f);
                    return;
                }
                // This assumes the host is MainActivity and that page 4 of its adapter is a
                // MoreFragment. setCurrentItem and getFragment must use the same index.
                ViewPager viewPager = ((MainActivity) getActivity()).getViewPager();
                viewPager.setCurrentItem(4);
                MoreFragment f = (MoreFragment) ((MainActivity.TabPagerAdapter)viewPager.getAdapter())
                                .getFragment(4);
                f.replace(CouponFragment.newInstance(false));


            }
        });
        // contactsFab, the only button shown with contacts, opens the keypad; keypadFab opens
        // contacts.
        contactsFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeypad(null);
            }
        });
        keypadFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContacts();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on first creation. After recreation the child manager restores both children
        // with their tags and hidden state, so forcing contacts is skipped.
        if (savedInstanceState == null) {

            showContacts();
        }
    }

    public void pushFragment(BaseContactFragment f){
        // Unlike tab switching, this uses getFragmentManager instead of the child manager,
        // replaces dialer_container's content and adds a back-stack entry. commitAllowingStateLoss
        // avoids an exception when it runs after state is saved.
        getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.dialer_container, f).commitAllowingStateLoss();
    }

    public void searchContacts(String query) {
        // Nothing happens until the contacts child exists. When it does, it is brought forward
        // before filtering, so a search started from the keypad also switches tabs.
        ContactsFragment f = (ContactsFragment) getChildFragmentManager().findFragmentByTag("TAG_CONTACTS");
        if (f != null) {
            showContacts();
            f.filterContacts(query);
        }
    }

    public void showKeypad(String number) {
        ContactsFragment contactsFragment  = (ContactsFragment)
                        getChildFragmentManager().findFragmentByTag("TAG_CONTACTS");
        PhoneDialFragment f = (PhoneDialFragment)
                        getChildFragmentManager().findFragmentByTag("TAG_KEYPAD");
        // A new keypad receives the number only through its "number" argument, while an already
        // added one gets setNumber. A null number leaves the arguments empty and leaves an
        // existing keypad's number unchanged.
        if (f == null) {
            f = new PhoneDialFragment();
            Bundle bundle = new Bundle();
            if (number != null) {
                bundle.putString("number", number);
            }
            f.setArguments(bundle);
        }
        // Showing or adding the keypad and hiding contacts share one transaction, so both changes
        // apply together when it commits.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (f.isAdded()) {
            ft.show(f);
            if (number != null) {
                f.setNumber(number);
            }
        } else {
            ft.add(IdRes.dialer_container, f, "TAG_KEYPAD");
        }
        if (contactsFragment != null && contactsFragment.isAdded()) {
            ft.hide(contactsFragment);
        }
        ft.commit();
        contactsTab.setSelected(false);
        keypadTab.setSelected(true);
        // Both floating buttons are hidden while the keypad is shown.
        contactsFab.setVisibility(View.GONE);
        keypadFab.setVisibility(View.GONE);
    }

    public void showContacts() {
        ContactsFragment f = (ContactsFragment)
                        getChildFragmentManager().findFragmentByTag("TAG_CONTACTS");
        PhoneDialFragment g = (PhoneDialFragment)
                        getChildFragmentManager().findFragmentByTag("TAG_KEYPAD");
        // The contacts child is created only when the tag lookup fails; later calls reuse it by
        // showing it and hiding the keypad.
        if (f == null) {
            f = new ContactsFragment();
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (f.isAdded()) {
            ft.show(f);
        } else {
            ft.add(IdRes.dialer_container, f, "TAG_CONTACTS");
        }
        if (g != null && g.isAdded()) {
            ft.hide(g);
        }
        ft.commit();
        contactsTab.setSelected(true);
        keypadTab.setSelected(false);
        // Only contactsFab is visible on the contacts view, offering the way back to the keypad.
        contactsFab.setVisibility(View.VISIBLE);
        keypadFab.setVisibility(View.GONE);
    }

    /**
     * Empty text makes the search button inactive and unclickable, sets the inactive typeface and
     * hides the clear button; any character reverses all four. For example, typing "a" shows the
     * clear button, and pressing it empties the field, which hides the button again through the
     * watcher.
     */
    private void updateSearchIcons(CharSequence s) {
        if (s.length() > 0) {
            searchButton.setImageResource(DrawableRes.ic_search_active);
            searchButton.setClickable(true);
            searchInput.setTypeface(FontStyle.getActiveTypeface());
            clearButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setClickable(false);
            searchButton.setImageResource(DrawableRes.ic_search_inactive);
            searchInput.setTypeface(FontStyle.getInactiveTypeface());
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Static helper the TextWatcher calls with the enclosing fragment; it only delegates to
     * updateSearchIcons.
     */
    static void refreshSearchState(DialerFragment dialerFragment, CharSequence s) {
        dialerFragment.updateSearchIcons(s);
    }
}
