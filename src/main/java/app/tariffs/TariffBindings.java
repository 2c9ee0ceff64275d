package app.tariffs;

import android.view.LayoutInflater;

import androidx.gridlayout.widget.GridLayout;

import com.welvalia.welvalia.model.TariffModel;

import java.util.List;

import app.databinding.TariffBinding;

/**
 * Fills a tariffs grid with one item_tariff row (price and title) per tariff.
 */
public final class TariffBindings {

    private TariffBindings() {
    }

    /** Replaces the grid's rows with the given tariffs; a null list leaves the grid empty. */
    public static void setTariffs(GridLayout grid, List<TariffModel> tariffs) {
        grid.removeAllViews();
        if (tariffs == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(grid.getContext());
        for (TariffModel tariff : tariffs) {
            TariffBinding row = TariffBinding.inflate(inflater, grid, true);
            row.setTariff(tariff);
            row.executePendingBindings();
        }
    }
}
