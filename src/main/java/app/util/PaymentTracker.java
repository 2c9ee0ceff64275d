package app.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

import app.purchase.OrderItem;

/**
 * The app's usage events (tab switches, screens, sign-in and shop steps). No analytics service is
 * connected, so each event is written to the log with its parameters.
 */
public class PaymentTracker {

    private static final String TAG = "PaymentTracker";

    private final Context context;

    public PaymentTracker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void track(TabEvent tab) {
        Bundle params = new Bundle();
        params.putString("tab", tab.name().toLowerCase(Locale.US));
        logEvent("select_tab", params);
    }

    public void track(CallRequest screen) {
        Bundle params = new Bundle();
        params.putString("screen_name", screen.getScreenName());
        params.putString("screen_class", screen.getScreenClass());
        logEvent("screen_view", params);
    }

    public void logEvent(AuthAction action) {
        logEvent(action, null);
    }

    public void logEvent(AuthAction action, @Nullable Bundle params) {
        logEvent(action.name().toLowerCase(Locale.US), params);
    }

    /**
     * One Bundle per order line (item_id, item_name, price, currency, quantity), for the "items"
     * parameter of the shop events.
     */
    public Bundle[] buildItems(List<OrderItem> items, String currency) {
        Bundle[] result = new Bundle[items.size()];
        for (int i = 0; i < items.size(); i++) {
            OrderItem item = items.get(i);
            Bundle bundle = new Bundle();
            bundle.putString("item_id", item.getCode());
            bundle.putString("item_name", item.getTitle());
            if (item.getPrice() != null) {
                bundle.putDouble("price", item.getPrice().doubleValue());
            }
            bundle.putString("currency", currency);
            bundle.putLong("quantity", 1);
            result[i] = bundle;
        }
        return result;
    }

    public void logEvent(String name, @Nullable Bundle params) {
        Log.i(TAG, name + (params != null ? " " + params : "") + " (" + context.getPackageName() + ")");
    }
}
