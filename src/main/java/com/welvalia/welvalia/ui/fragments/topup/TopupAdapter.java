/*
 * Lists top-up offers in a RecyclerView, using one row layout for bundles and another for plain
 * credit. getItemViewType takes the type stored in each OrderItem, and onCreateViewHolder maps
 * type 1 to a bundle holder and any other value to a credit holder. On each bind the row shows its
 * header, prices and texts, then asks the SelectedItemsSource which items are selected to style
 * the checkbox and the select button. Taps toggle the checkbox and are reported to the
 * SelectionListener; the row is restyled only when it is bound again.
 */
package com.welvalia.welvalia.ui.fragments.topup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.data.CountryLoader;
import com.welvalia.welvalia.util.PriceFormatter;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.ui.font.AppCheckBox;
import com.welvalia.welvalia.ui.font.AppTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements CountryLoader.CountriesCallback
{

  /**
   * Starts empty, so getItemCount returns 0 before setItems is called; setItems keeps the caller's
   * list itself, so later changes to that list need another notify.
   */
  List<OrderItem> items = new ArrayList<>();
  private final CountryLoader countryManager;
  /**
   * Queried on every bind, so it must return the current selection.
   */
  private final SelectedItemsSource itemSource;
  private SelectionListener selectionListener;

  public void setItems(List<OrderItem> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return items.size();
  }


  @Override public int getItemViewType(int position) {
    return items.get(position).getType();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final OrderItem item = items.get(position);
    Context context = holder.itemView.getContext();
    if (holder instanceof TopUpBundleViewHolder) {
      TopUpBundleViewHolder h = (TopUpBundleViewHolder) holder;
      // Rows are recycled, so the container is emptied in both branches; otherwise a reused row
      // would keep an old header. A fresh header view is inflated each time.
      if (item.showHeader) {
        h.headerContainer.removeAllViews();
        View c = LayoutInflater.from(context).inflate(R.layout.item_header_bundle, null, false);
        h.headerContainer.addView(c);
      } else {
        h.headerContainer.removeAllViews();
      }

      // A missing code and an unknown country both clear the flag with resource 0, so a recycled
      // row never shows a previous flag.
      if (item.getCountryCode() != null) {
        Country country = countryManager.findCountry(item.getCountryCode());
        if (country != null) {
          h.flagImage.setImageResource(country.getResId());
        } else {
          h.flagImage.setImageResource(0);
        }
      } else {
        h.flagImage.setImageResource(0);
      }

      h.productProperties.setText(item.getProductProperties());
      h.title.setText(item.getTitle());
      h.description.setText(item.getDescription());
      // compareTo treats a zero of any scale, such as 0.00, as no discount, and the full price
      // shows in blue. A discount of 1.50, for example, shows the discounted price in red and the
      // full price in the before-discount text.
      if (item.getDiscount() == null || item.getDiscount().compareTo(BigDecimal.ZERO) == 0) {
        h.price.setTextColor(h.price.getContext().getResources().getColor(R.color.app_blue));
        h.price.setText(PriceFormatter.formatPrice(item.getPrice(), context));
        h.beforeDiscount.setVisibility(View.GONE);
      } else {
        h.price.setTextColor(h.price.getContext().getResources().getColor(R.color.app_red));
        h.price.setText(PriceFormatter.formatPrice(item.getDiscountedPrice(), context));
        h.beforeDiscount.setText(PriceFormatter.formatPrice(item.getPrice(), context));
        h.beforeDiscount.setVisibility(View.VISIBLE);
      }

      // Unlimited bundles hide the info text and show minutes; other bundles show the credit text
      // with the info text visible.
      if (item.isUnlimited()) {
        h.infoText.setVisibility(View.GONE);
        h.minutes.setText(item.getMinutesText());
      } else {
        h.infoText.setVisibility(View.VISIBLE);
        h.minutes.setText(item.getCreditText());
      }

      h.infoText.setText(item.getInfoText());
      h.selectButton.setOnClickListener(v -> h.checkBox.setChecked(!h.checkBox.isChecked()));

      bindSelection(item, h);
    } else if (holder instanceof TopUpCreditViewHolder) {
      TopUpCreditViewHolder h = (TopUpCreditViewHolder) holder;
      if (item.showHeader) {
        h.headerContainer.removeAllViews();
        View c = LayoutInflater.from(context).inflate(R.layout.item_header_credit, null, false);
        h.headerContainer.addView(c);
      } else {
        h.headerContainer.removeAllViews();
      }

      // Only null counts as no discount here, so a zero discount still shows the discounted price.
      if (item.getDiscount() == null) {
        h.price.setText(PriceFormatter.formatCreditPrice(item.getPrice(), context));
      } else {
        h.price.setText(PriceFormatter.formatCreditPrice(item.getDiscountedPrice(), context));
      }

      h.selectButton.setOnClickListener(v -> h.checkBox.setChecked(!h.checkBox.isChecked()));

      bindSelection(item, h);
    }
  }

  /**
   * Marks a row as selected when any item from the source has an equal id; each selected item
   * needs a non-null id. The whole selection list is scanned on every bind.
   */
  private void bindSelection(final OrderItem item, final SelectableViewHolder h) {
    boolean isSelected = false;
    List<OrderItem> selectedItems = itemSource.getSelectedItems();
    for (OrderItem o : selectedItems) {
      if (o.getId().equals(item.getId())) {
        isSelected = true;
      }
    }

    // setChecked does not fire a click listener, so setting the state on rebind never reports a
    // selection.
    h.getCheckBox().setChecked(isSelected);
    // Selected rows offer CANCEL in blue on an outline background; unselected rows offer SELECT in
    // white on a solid background, and the box tint matches the text colour.
    if (isSelected) {
      h.getCheckBox().setText(R.string.CANCEL);
      h.getCheckBox().setTextColor(h.getCheckBox().getContext().getResources().getColor(R.color.app_blue));
      h.getSelectButton().setBackgroundResource(R.drawable.outline_transparent_button_bg);
      CompoundButtonCompat.setButtonTintList(h.getCheckBox(), ColorStateList.valueOf(h.getCheckBox().getContext().getResources().getColor(R.color.app_blue)));
    } else {
      h.getCheckBox().setText(R.string.SELECT);
      h.getCheckBox().setTextColor(h.getCheckBox().getContext().getResources().getColor(R.color.white));
      h.getSelectButton().setBackgroundResource(R.drawable.solid_button_bg);
      CompoundButtonCompat.setButtonTintList(h.getCheckBox(), ColorStateList.valueOf(h.getCheckBox().getContext().getResources().getColor(R.color.white)));
    }
    // A CompoundButton toggles itself before its click listener runs, so isChecked already holds
    // the new state that is reported.
    h.getCheckBox().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (selectionListener != null) {
          selectionListener.onItemSelected(item, h.getCheckBox().isChecked());
        }
      }
    });
    // The button toggles the box itself and then reports the new state.
    h.getSelectButton().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        h.getCheckBox().setChecked(!h.getCheckBox().isChecked());
        if (selectionListener != null) {
          selectionListener.onItemSelected(item, h.getCheckBox().isChecked());
        }
      }
    });
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
     // view type 1 is a bundle item, anything else a credit item
     if (viewType == 1) {
       View view = inflater.inflate(R.layout.item_top_up_bundle, parent, false);
       return new TopUpBundleViewHolder(view);
     } else {
       View view = inflater.inflate(R.layout.item_top_up_credit, parent, false);
       return new TopUpCreditViewHolder(view);
     }
  }

  @Override public void onCountriesLoaded(List<Country> countries) {

  }

  /**
   * Bundle row holder; its views are bound in the constructor, and it exposes its checkbox and
   * select button through SelectableViewHolder so that bindSelection can handle both kinds of row.
   */
  public class TopUpBundleViewHolder extends RecyclerView.ViewHolder implements SelectableViewHolder {

    @BindView(R.id.header_container) FrameLayout headerContainer;
    @BindView(R.id.flag) ImageView flagImage;
    @BindView(R.id.title) AppTextView title;
    @BindView(R.id.price) AppTextView price;
    @BindView(R.id.before_discount) AppTextView beforeDiscount;
    @BindView(R.id.minutes) AppTextView minutes;
    @BindView(R.id.description) AppTextView description;
    @BindView(R.id.info_text) AppTextView infoText;
    @BindView(R.id.product_properties) AppTextView productProperties;
    @BindView(R.id.checkbox) AppCheckBox checkBox;
    @BindView(R.id.select_button) LinearLayout selectButton;

    public TopUpBundleViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @Override public AppCheckBox getCheckBox() {
      return checkBox;
    }

    @Override public LinearLayout getSelectButton() {
      return selectButton;
    }
  }

  public class TopUpCreditViewHolder extends RecyclerView.ViewHolder implements SelectableViewHolder {

    @BindView(R.id.header_container) FrameLayout headerContainer;
    @BindView(R.id.price) AppTextView price;

    @BindView(R.id.checkbox) AppCheckBox checkBox;
    @BindView(R.id.select_button) LinearLayout selectButton;

    public TopUpCreditViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @Override public AppCheckBox getCheckBox() {
      return checkBox;
    }

    @Override public LinearLayout getSelectButton() {
      return selectButton;
    }
  }

  /**
   * The loader is built from the given context, and this adapter registers as its countries
   * callback. itemSource must be non-null because every bind queries it.
   */
  public TopupAdapter(Context context, SelectedItemsSource itemSource) {
    countryManager = new CountryLoader(context);
    countryManager.setCountriesCallback(this);
    this.itemSource = itemSource;
  }

  /**
   * Optional; while it is null, taps still toggle the checkbox but nothing is reported.
   */
  public void setSelectionListener(SelectionListener selectionListener) {
    this.selectionListener = selectionListener;
  }

  public interface SelectedItemsSource {
    List<OrderItem> getSelectedItems();
  }

  public interface SelectionListener {
    void onItemSelected(OrderItem item, boolean isSelected);
  }
}
