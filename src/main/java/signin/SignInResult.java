/*
 * Pairs an optional Google sign-in account with the Status that came with it; success is read from
 * that status alone.
 */
package signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class SignInResult implements Result {
    /**
     * Null when no account was returned; the constructor does not check it against the status.
     */
    private @Nullable GoogleSignInAccount account;
    private Status status;

    public SignInResult(@Nullable GoogleSignInAccount account, @NonNull Status status) {
        this.account = account;
        this.status = status;
    }

    public @Nullable GoogleSignInAccount getAccount() {
        return account;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    @NonNull
    @Override
    public Status getStatus() {
        return status;
    }
}
