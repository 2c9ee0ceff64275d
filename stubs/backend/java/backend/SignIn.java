// Stand-in of the app's own server, for the tests and the start example (not the real service).
package backend;

import backend.Req.Fail;
import backend.State.AccountRec;
import backend.State.SocialId;

import java.util.Map;

/**
 * Sign-in with Google or Facebook (WelvaLiaAPI.initWithGoogle / initWithFacebook): the app sends
 * the token the service handed it, the server finds whose it is (the seed's social_tokens stand
 * for asking the service) and answers with the email and the pin the app signs in or registers
 * with.
 */
final class SignIn {

    private SignIn() {
    }

    /** The answer the app reads as SocialLoginInitResponse. */
    static final class SocialAnswer {
        final boolean registered;
        final String email;
        final String name;
        final String pin;

        SocialAnswer(boolean registered, String email, String name, String pin) {
            this.registered = registered;
            this.email = email;
            this.name = name;
            this.pin = pin;
        }
    }

    /** POST /api/v2/account/google/login (token, locale). */
    static Object google(State s, Req r) {
        return social(s, r, "google", "Google");
    }

    /** POST /api/v2/account/facebook/login (token, locale). */
    static Object facebook(State s, Req r) {
        return social(s, r, "facebook", "Facebook");
    }

    /**
     * A known person with an account gets its access code; a new one gets a fresh code, which
     * counts as verified for register/email, since the service has vouched for the email.
     */
    private static Object social(State s, Req r, String service, String title) {
        Map<String, SocialId> tokens = s.socialTokens.get(service);
        SocialId id = tokens != null ? tokens.get(r.required("token")) : null;
        if (id == null) {
            throw new Fail(401, title + " sign-in failed", title + " did not confirm this sign-in.");
        }
        AccountRec account = s.byEmail(id.email);
        if (account != null) {
            return new SocialAnswer(true, account.email(), id.name, account.pin);
        }
        String pin = State.newCode();
        s.verifiedCodes.put(State.emailKey(id.email), pin);
        return new SocialAnswer(false, id.email, id.name, pin);
    }
}
