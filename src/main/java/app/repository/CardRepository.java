package app.repository;

import com.welvalia.welvalia.model.Card;
import com.welvalia.welvalia.model.CardDeleteResult;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import callback.j_2;

public class CardRepository {

    private final WelvaLiaAPI api;

    public CardRepository(WelvaLiaAPI api) {
        this.api = api;
    }

    public j_2<Card> getCard() {
        return api.getCard();
    }

    public j_2<CardDeleteResult> deleteCard() {

        // Always sends the fixed value "0"; the caller cannot choose which card is deleted.
        return api.deleteCard("0");
    }
}
