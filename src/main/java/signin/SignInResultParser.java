/*
 * Single method that reads a SignInResult from a result Intent, possibly returning null.
 */
package signin;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SignInResultParser {
	@Nullable
	SignInResult parseResult(@NonNull Intent data);
}
