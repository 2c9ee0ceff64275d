package app.util;

/**
 * The main screen's tabs, in pager order, as tracked by PaymentTracker.track.
 */
public enum TabEvent {
    RECENTS, CONTACTS, KEYPAD, ACCOUNT, MORE
}
