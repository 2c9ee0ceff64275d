package app.util;

import android.content.Context;

import com.welvalia.welvalia.model.Offer;

import java.util.ArrayList;
import java.util.List;

import app.contacts.UserPrefs;
import app.values.EventBus;
import app.values.OffersHolder;

/**
 * Publishes the offers the user has not read yet, which drives the offers badge and cards.
 */
public class OfferCountPublisher {

    public static void publishOfferCount(UserPrefs prefs, Context context, List<Offer> offers) {
        List<Offer> unread = new ArrayList<>();
        if (offers != null) {
            for (Offer offer : offers) {
                if (prefs.isOfferUnread(offer)) unread.add(offer);
            }
        }
        EventBus.getInstance().publish(new OffersHolder(!unread.isEmpty(), unread));
    }
}
