/*
 * Holds a client id, a reference string and a SimRepository together, all set once through the
 * constructor and never exposed.
 */
package app.payment.auth;

import com.cardinalcommerce.sdk.SimRepository;

public class AuthConfig {
    private String clientId;
    private String reference;
    private SimRepository settings;

    public AuthConfig(String clientId, String reference, SimRepository settings) {
        this.clientId = clientId;
        this.reference = reference;
        this.settings = settings;
    }
}
