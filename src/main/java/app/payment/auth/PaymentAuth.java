/*
 * Bundles an order id, a token, a secret and a reference passed to the constructor; only the token
 * and the secret can be read back, through getters.
 */
package app.payment.auth;

public class PaymentAuth {
    private String token;
    private String secret;
    private String reference;
    private String orderId;

    public PaymentAuth(String orderId, String token, String secret, String reference) {
        this.token = token;
        this.secret = secret;
        this.reference = reference;
        this.orderId = orderId;
    }

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }
}
