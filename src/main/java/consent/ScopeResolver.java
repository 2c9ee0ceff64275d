package consent;

import androidx.annotation.NonNull;

/**
 * Resolves the scope for a given name.
 */
public interface ScopeResolver {

    /**
     * Codes run 0 to 3; COMBINED's 3 equals SDK's 1 plus GLOBAL's 2.
     */
    enum Scope {
        NONE(0), SDK(1), GLOBAL(2), COMBINED(3);

        private final int code;

        Scope(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Returns the scope for the specified name.
     */
    @NonNull
    Scope resolveScope(@NonNull String domain);

}
