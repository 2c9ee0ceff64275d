package app.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.welvalia.welvalia.model.Account;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;
import java.util.Locale;

import app.contacts.AccountStore;

/**
 * Price texts (the currency symbol joined to the amount with two decimals, e.g. "€5.00") and the
 * dp-to-pixel conversion the views share.
 */
public class PriceFormatter {

    /**
     * In the stored account's currency; "" for a null price.
     */
    public static String formatPrice(@Nullable BigDecimal price, Context context) {
        if (price == null) return "";
        return getCurrencySymbol(context) + amount(price);
    }

    public static String format(@Nullable BigDecimal price, Context context) {
        return formatPrice(price, context);
    }

    public static String formatPriceWithCode(@Nullable BigDecimal price, @Nullable String currency) {
        if (price == null) return "";
        return getCurrencySymbol(currency) + amount(price);
    }

    /**
     * The symbol of the stored account's currency, "" when no account or currency is stored.
     */
    public static String getCurrencySymbol(Context context) {
        Account account = context != null ? AccountStore.loadAccount(context) : null;
        return getCurrencySymbol(account != null ? account.getCurrency() : null);
    }

    /**
     * "EUR" gives "€"; an unknown code is returned as it is; null gives "".
     */
    public static String getCurrencySymbol(@Nullable String currencyCode) {
        if (currencyCode == null) return "";
        try {
            return Currency.getInstance(currencyCode.toUpperCase(Locale.ROOT)).getSymbol();
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    private static String amount(BigDecimal price) {
        return price.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
