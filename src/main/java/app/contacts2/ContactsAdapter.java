/*
 * Shows contacts in a RecyclerView. filterContacts rebuilds the list from allContacts and hands it
 * to ListAdapter, which diffs it against the previous list with ContactDiffCallback. With no
 * query, the list starts with a block of favourite contacts under one header, followed by all
 * contacts with a letter header each time the first letter changes. With a query, it holds only
 * the contacts whose name contains every word of the query, under one search header, or a single
 * placeholder when none match. Rows are new Contact objects, so the display flags are set on them
 * and not on the source contacts. The favourite button writes through ContactsLoader, reloads the
 * ids and filters again.
 */
package app.contacts2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.welvalia.welvalia.model.Contact;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.MMConfig;
import com.welvalia.welvalia.ui.view.FlagRow;

import app.repository.CountryRepository;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util.ContactsLoader;
import app.util.PhoneUtils;
import app.util.PriceFormatter;

public class ContactsAdapter extends ListAdapter<Contact, RecyclerView.ViewHolder>
{
    private Context context;
    private ArrayList<Contact> displayedContacts;
    private CountryRepository phoneHelper;
    private ContactSelectListener contactClickListener;
    private MMConfig.Prefix prefix;

    /**
     * This is the source list as the caller gave it. filterContacts reads it but never changes it.
     */
    private List<Contact> allContacts;
    private List<String> favouriteIds;
    /**
     * Holds the last query passed to filterContacts. It is reused when favourites change and shown
     * in the search header.
     */
    private String searchQuery;
    private List<Country> countries;

    String[] keypadLetters = { "", "", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ" };

    public ContactsAdapter(Context context, CountryRepository phoneHelper, List<Contact> contacts, MMConfig.Prefix prefix, ContactSelectListener contactClickListener, List<Country> countries) {
        super(new ContactDiffCallback());
        this.displayedContacts = new ArrayList<>();
        this.context = context;
        this.phoneHelper = phoneHelper;
        this.contactClickListener = contactClickListener;
        this.prefix = prefix;
        this.allContacts = contacts;
        this.countries = countries;

        // Loading the favourites also runs filterContacts with a null query, so the full list is
        // shown right after construction.
        setFavouriteIds(ContactsLoader.loadFavouriteIds(context));
    }

    private boolean isFavouriteContact(Contact contact)
    {
        // With no ids loaded, no contact counts as a favourite.
        return favouriteIds != null ? favouriteIds.contains(contact.id) : false;
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the ASCII filter
     * then drops the marks, so Café becomes cafe. Chars with no ASCII base are removed entirely.
     */
    public static String normalizeForSearch(String value)
    {
        return Normalizer.normalize(value, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "")
                .toLowerCase();
    }

    public void filterContacts(String query)
    {
        this.searchQuery = query;

        ArrayList<Contact> filteredList = new ArrayList<>();

        if (this.allContacts != null)
        {
            String currentSection = null;
            boolean isSectionDisplayed = false;

            // The favourites block is built only when there is no query, and its first entry
            // carries the favourites header. Favourites appear again later in the alphabetical
            // part.
            if (query == null || query.equals("")) {
                for (final Contact contact : this.allContacts)
                {
                    if (isFavouriteContact(contact))
                    {
                        Contact copy = new Contact(contact.id, contact.displayName, contact.phones);

                        if (!isSectionDisplayed) {
                            copy.displaySection = true;
                            copy.favouriteSection = true;

                            isSectionDisplayed = true;
                        }

                        copy.favourite = true;

                        context.getString(ResourceIds.favourites);
                        filteredList.add(copy);
                    }
                }
            }

            for (Contact contact : this.allContacts)
            {
                Contact copy = new Contact(contact.id, contact.displayName, contact.phones);
                copy.favourite = isFavouriteContact(contact);

                if (query != null && !query.equals("")) {
                    // Each space-separated word must occur somewhere in the normalized name. For
                    // example, ca op matches Café Ópera. Consecutive spaces yield empty words,
                    // which match any contact.
                    String[] attempts = query.split(" ");

                    boolean fullMatch = true;

                    for (final String attempt : attempts) {
                        fullMatch = fullMatch && (contact.displayName != null ? normalizeForSearch(contact.displayName) : "")
                                .contains(normalizeForSearch(attempt));
                    }

                    if (fullMatch) {
                        // isSectionDisplayed is still false here because the favourites block is
                        // skipped under a query. The first match gets the search header and later
                        // matches get none.
                        if (isSectionDisplayed) {
                            copy.displaySection = false;
                        } else {
                            isSectionDisplayed = true;

                            copy.displaySection = true;
                            copy.search = true;
                        }

                        filteredList.add(copy);
                    }
                } else {
                    // A contact with a null or empty name yields no letter and never starts a
                    // section. The letter is compared only with the previous header letter, so one
                    // header per letter needs allContacts sorted by name.
                    String oneLetter = contact.displayName != null && contact.displayName.length() > 0 ? contact.displayName.substring(0, 1).toUpperCase() : null;
                    copy.displaySection = oneLetter != null && (currentSection == null || !currentSection.equals(oneLetter));

                    if (copy.displaySection) {
                        currentSection = oneLetter;
                    }
                    filteredList.add(copy);
                }
            }
        }

        // With a query and no match, a single placeholder row is shown in place of an empty list.
        // Its null name hides the divider in onBindViewHolder.
        if (query != null && !query.equals("")) {
            if (filteredList.isEmpty()) {
                Contact copy = new Contact("Contact.EMPTY", null, true, true);
                filteredList.add(copy);
            }
        }

        submitList(filteredList);
    }

    /**
     * This only stores the list. The display changes on the next filterContacts or setFavouriteIds
     * call.
     */
    public void setAllContacts(List<Contact> contacts) {
        this.allContacts = contacts;
    }

    public void setFavouriteIds(List<String> ids) {
        this.favouriteIds = ids;
        // Filters again with the stored query, so favourite flags and the favourites block update
        // at once.
        filterContacts(searchQuery);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        final Contact contact = getItem(position);
        final ContactViewHolder vh = (ContactViewHolder) holder;

        // Header rows show the header text in place of the spacer, and other rows show only the
        // spacer.
        if (contact.displaySection)
        {
            vh.sectionHeader.setVisibility(View.VISIBLE);
            vh.sectionSpacer.setVisibility(View.GONE);

            if (contact.favouriteSection)
            {
                vh.sectionHeader.setText(context.getString(ResourceIds.favourites));
            }
            else
            {
                if (contact.search) {
                    vh.sectionHeader.setText(String.format("%s: %s", vh.sectionHeader.getResources().getText(ResourceIds.search), searchQuery));
                } else {
                    // For letter headers, filterContacts set displaySection only when the name had
                    // a first letter, so this substring is in range.
                    vh.sectionHeader.setText(contact.displayName.substring(0, 1).toUpperCase());
                }
            }
        } else {
            vh.sectionSpacer.setVisibility(View.VISIBLE);
            vh.sectionHeader.setVisibility(View.GONE);
        }

        vh.nameText.setText(contact.displayName);

        List<Country> countryList = new ArrayList<>();
        // Builds the row's flag list. Each phone is mapped to an ISO2 code, matched against the
        // countries list and added once. The configured prefix's country is left out, so numbers
        // from that country show no flag.
        for (String value : contact.getPhones())
        {
            String iso2 = PhoneUtils.findCountryForNumber(this.phoneHelper, value);
            if (iso2 != null)
            {
                for (Country initial : ContactsAdapter.this.countries)
                {
                    String prefixISO2 = this.prefix != null ? this.prefix.getCountry() : "";

                    if (iso2.equalsIgnoreCase(initial.getCountryISO()) && !iso2.equalsIgnoreCase(prefixISO2)) {
                        if (!countryList.contains(initial)) {
                            countryList.add(initial);
                        }
                        break;
                    }
                }
            }
        }

        // Flags are drawn at size 20 with 7dp padding, converted to pixels for this screen.
        int padding = PriceFormatter.dpToPx(vh.flagRow.getContext(), 7);
        vh.flagRow.setSize(20);
        vh.flagRow.showFlags(countryList, padding, 0);

        vh.nameText.setEnabled(true);

        // The listeners are set again on each bind and capture this row's contact, because a
        // recycled holder would otherwise keep the previous contact.
        vh.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contactClickListener != null)
                {
                    contactClickListener.onContactSelected(contact);
                }
            }
        });

        vh.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling and then reloading the ids rebuilds the whole list through
                // filterContacts, which updates this row's icon and the favourites block.
                ContactsLoader.toggleFavourite(context, contact);
                ContactsAdapter.this.setFavouriteIds(ContactsLoader.loadFavouriteIds(context));
            }
        });

        vh.favouriteIcon.setImageResource(contact.isFavourite() ? DrawableRes.favouriteOn : DrawableRes.favouriteOff);

        vh.dividerView.setVisibility(contact.displayName != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.contactItem, parent, false);
        return new ContactsAdapter.ContactViewHolder(view);
    }

    /**
     * Holds a row's views, looked up once for each inflated row.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView sectionHeader;
        public View sectionSpacer;
        public FlagRow flagRow;
        public View selectButton;
        public ImageView favouriteIcon;
        public View favouriteButton;
        public View dividerView;

        public ContactViewHolder(View v)
        {
            super(v);

            this.nameText = v.findViewById(IdRes.contactName);
            this.sectionHeader = v.findViewById(IdRes.sectionHeader);
            this.sectionSpacer = v.findViewById(IdRes.sectionSpacer);
            this.flagRow = v.findViewById(IdRes.flagRow);
            this.selectButton = v.findViewById(IdRes.selectButton);
            this.favouriteIcon = v.findViewById(IdRes.favouriteIcon);
            this.dividerView = v.findViewById(IdRes.divider);
            this.favouriteButton = (View) v.findViewById(IdRes.favouriteButton);
        }
    }

    public interface ContactSelectListener {
        void onContactSelected(Contact contact);
    }

    public static class ContactDiffCallback extends DiffUtil.ItemCallback<Contact> {
        @Override
        public boolean areItemsTheSame(@NonNull Contact oldItem, @NonNull Contact newItem) {
            // Favourite status is part of identity, so toggling it makes DiffUtil treat the row as
            // removed and inserted, not as changed.
            return oldItem.getId().equals(newItem.getId()) && oldItem.favourite == newItem.favourite;
        }

        @Override
        public boolean areContentsTheSame(@NonNull Contact oldItem, @NonNull Contact newItem) {
            // Only the flags are compared. A change to name or phones alone does not rebind the
            // row. The search header row is always rebound, since its text shows the query.
            return oldItem.displaySection == newItem.displaySection && oldItem.favourite == newItem.favourite && oldItem.search == newItem.search && oldItem.favouriteSection == newItem.favouriteSection && !newItem.search;
        }
    }
}
