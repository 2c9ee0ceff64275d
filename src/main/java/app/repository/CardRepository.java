/*
 * Forwards card calls to WelvaLiaAPI and returns each service Observable unchanged, so errors and
 * threading come from that service.
 */
package app.repository;

import com.welvalia.welvalia.model.Card;
import com.welvalia.welvalia.model.CardDeleteResult;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import io.reactivex.Observable;

public class CardRepository {

    private final WelvaLiaAPI api;

    public CardRepository(WelvaLiaAPI api) {
        this.api = api;
    }

    public Observable<Card> getCard() {
        return api.getCard();
    }

    public Observable<CardDeleteResult> deleteCard() {

        // Always sends the fixed argument "0", so callers cannot pick what gets deleted.
        return api.deleteCard("0");
    }
}
