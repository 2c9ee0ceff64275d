/*
 * Shows a list of countries and reports the one tapped to the listener. shown is the visible
 * subset of the full list. filter rebuilds it from that list and redraws it, and codeOf picks the
 * code that both the filter and the rows use, so the code that is matched is the code that is
 * shown.
 */
package app.contacts2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvalia.welvalia.model.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.resources.IdRes;
import app.resources.LayoutRes;

/**
 * Rows of countries (flag, name and, with showCode, the dial code) for the country search screen.
 * filter() narrows them to names or dial codes containing the query. A distinct list shows each
 * country once with its main code; otherwise each entry shows its own (optional) code, which tells
 * apart entries of one country.
 */
public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {

    public interface Listener {
        void onCountrySelected(Country c);
    }

    /**
     * Kept as passed, not copied; each filter starts again from it.
     */
    private final List<Country> countries;
    private final List<Country> shown = new ArrayList<>();
    private final Listener listener;
    private final boolean distinct;
    private final boolean showCode;

    public CountryListAdapter(List<Country> countries, Listener listener, boolean distinct, boolean showCode) {
        this.countries = countries;
        this.listener = listener;
        this.distinct = distinct;
        this.showCode = showCode;
        shown.addAll(countries);
    }

    private String codeOf(Country c) {
        // A distinct list always shows the main code. Otherwise an optional code above 0 wins, and
        // getCountryCodeOptionalStr is shown in place of the main code.
        if (!distinct && c.getCountryCodeOptional() > 0) {
            return c.getCountryCodeOptionalStr();
        }
        return c.getCountryCodeStr();
    }

    /**
     * An empty query shows every country again.
     */
    public void filter(String query) {
        // Null and blank queries become empty, which matches every country.
        String q = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        // Digits only, so "+44" and "44" search the same codes, while a name query like "ita"
        // leaves digits empty and skips the code test.
        String digits = q.replaceAll("[^0-9]", "");
        shown.clear();
        for (Country c : countries) {
            String name = c.getName() == null ? "" : c.getName().toLowerCase(Locale.getDefault());
            String code = codeOf(c) == null ? "" : codeOf(c).replaceAll("[^0-9]", "");
            // Names match anywhere in the text, codes only from their start: digits "3" match a
            // code "34" but not "43".
            if (q.isEmpty() || name.contains(q) || (!digits.isEmpty() && code.startsWith(digits))) {
                shown.add(c);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_country, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        Country c = shown.get(position);
        holder.flag.setImageResource(c.getResId());
        holder.name.setText(c.getName());
        holder.code.setText(codeOf(c));
        holder.code.setVisibility(showCode ? View.VISIBLE : View.GONE);
        // The lambda keeps this row's country, so a recycled holder reports the country it shows
        // now.
        holder.itemView.setOnClickListener(v -> listener.onCountrySelected(c));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class CountryViewHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;
        final TextView code;

        CountryViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(IdRes.country_item_flag);
            name = itemView.findViewById(IdRes.country_item_name);
            code = itemView.findViewById(IdRes.country_item_code);
        }
    }
}
