package app.util;

/**
 * The sign-in, onboarding and shop steps that are logged through PaymentTracker.logEvent; each
 * logs under its lowercase name.
 */
public enum AuthAction {
    LOGIN, SIGN_UP, JOIN_GROUP, SHARE, SERACH_COUNTRY, SERACH_FAQ, TUTORIAL_BEGIN, TUTORIAL_COMPLETE,
    TUTORIAL_SKIPPED, ADD_PAYMENT_INFO, VIEW_ITEM_LIST
}
