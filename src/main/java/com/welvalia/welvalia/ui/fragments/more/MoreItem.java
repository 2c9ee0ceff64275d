package com.welvalia.welvalia.ui.fragments.more;

import com.welvalia.welvalia.R;

/**
 * The tiles of the "more" grid, in the order they are shown: a title string and an icon.
 */
public enum MoreItem {
    Rates(R.string.more_rates, R.drawable.ic_more_rates),
    FAQ(R.string.more_faq, R.drawable.ic_more_faq),
    Free_Calls(R.string.more_free_calls, R.drawable.ic_more_free_calls),
    Offers(R.string.more_offers, R.drawable.ic_more_offers);

    private final int title;
    private final int iconRes;

    MoreItem(int title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
