/*
 * Stand-in for Firebase Remote Config (not served here). Values live in memory. No config server is
 * reached from here, so a fetch brings an empty set; activateFetched() makes the last fetched set
 * the active one, and the getters read the active set, with the library's default of "" for a
 * missing string.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private long lastFetchMillis;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Within cacheExpirationSeconds of the last fetch, the set fetched then is kept. */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        long now = System.currentTimeMillis();
        if (fetched == null || now - lastFetchMillis >= cacheExpirationSeconds * 1000L) {
            fetched = new HashMap<>();
            lastFetchMillis = now;
        }
        return Tasks.forResult(null);
    }

    /** Returns false when there was no fetched set to activate. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        return true;
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }
}
