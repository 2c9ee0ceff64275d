package app.values;

/**
 * Published on the EventBus when the app hands a call to the phone's dialer; ActivityWatcher uses
 * it to ask for a rating when the user comes back.
 */
public class AuthEvent {
}
