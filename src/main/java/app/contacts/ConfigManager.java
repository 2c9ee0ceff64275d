/*
 * Keeps the app's remote MMConfig cached both in memory and as JSON in preferences, and refreshes
 * it from the API when it is missing or older than 12 hours. getUpdateStatus reports whether an
 * update is needed and starts a fetch unless one is already running. The outcome of the fetch is
 * announced by a local "CONFIG_UPDATE" broadcast whose "STATUS" extra holds one of the status
 * constants. A downloaded config is kept only if it has prefixes, a pin provider number, a top-up
 * URL and an app URL; it is then saved together with a new timestamp.
 */
package app.contacts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.model.MMConfig;

import java.io.IOException;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigManager {

    private static final String PREFS_NAME = "PREFS_NAME_CONFIG";
    private static final String PREFS_KEY_CONFIG = "PREFS_KEY_KONFIG";
    private static final String PREFS_KEY_LAST_UPDATE = "PREFS_KEY_LAST_UPDATE";
    /**
     * 0 means up to date and 10 or 20 mean an update is needed; 30s are API or validation errors
     * and 40s are network errors, where an odd last digit means a cached config still exists.
     */
    public static final int STATUS_UP_TO_DATE = 0;
    public static final int STATUS_SOFT_UPDATE = 10;
    public static final int STATUS_HARD_UPDATE = 20;
    public static final int STATUS_ERROR_SOFT_UPDATE =31;
    public static final int STATUS_ERROR_HARD_UPDATE =30;
    public static final int STATUS_ERROR_SOFT_UPDATE_NETWORK = 41;
    public static final int STATUS_ERROR_UPDATE_NETWORK = 40;

    /**
     * Equals 43,200,000 ms.
     */
    private static final long CONFIG_UPDATE_INTERVAL = 12 * 60 * 60 * 1000; // 12 hours

    /**
     * Loaded lazily by getConfig and set back to null by saveConfig.
     */
    private MMConfig config;
    private Context context;
    /**
     * Stops getUpdateStatus from starting a second request; calling fetchConfig directly does not
     * check it.
     */
    private boolean fetching;

    public ConfigManager(Context context) {
        this.context = context;
    }

    // Logging is disabled.
    private static void log(String message) {
    }

    private Gson gson() {
        // The context must be the MMAplication, because both this method and fetchConfig cast it.
        return ((MMAplication) context).getGson();
    }

    private long getLastUpdate() {
        // Returns 0 when no update was ever saved, so the age works out to the whole epoch time
        // and always exceeds the interval.
        return prefs().getLong(PREFS_KEY_LAST_UPDATE, 0);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private MMConfig loadConfig() {
        String str = prefs().getString(PREFS_KEY_CONFIG, null);
        if (str != null) {
            return gson().fromJson(str, MMConfig.class);
        }
        return null;
    }

    private void broadcastStatus(int status) {
        Intent intent = new Intent("CONFIG_UPDATE");
        intent.putExtra("STATUS", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        log("broadcasted status " + status);
    }

    private void saveLastUpdate() {
        prefs().edit().putLong(PREFS_KEY_LAST_UPDATE, new Date().getTime()).apply();
    }

    private void saveConfig(MMConfig config) {
        String json = null;
        // The in-memory copy is dropped so the next getConfig() re-reads from preferences.
        // Storing a null string removes the key.
        this.config = null;
        if (config != null) {
            json = gson().toJson(config);
        }

        prefs().edit().putString(PREFS_KEY_CONFIG, json).apply();
        log("Saved new config: " + json);
    }

    public int getUpdateStatus() {
        int status = STATUS_UP_TO_DATE;

        // An update 13 hours ago gives 46,800,000 ms, which is at least 43,200,000, so this is a
        // soft update when a config is cached.
        long lastUpdate = new Date().getTime() - getLastUpdate();
        if (getConfig() == null || lastUpdate >= CONFIG_UPDATE_INTERVAL) {
            if (getConfig() == null) {
                status = STATUS_HARD_UPDATE;
                log("STATUS_HARD_UPDATE");
            } else {
                status = STATUS_SOFT_UPDATE;
                log("STATUS_SOFT_UPDATE");
            }

            // The returned status describes the state before this fetch; the result arrives later
            // as a broadcast.
            if (!fetching) {
                fetchConfig();
            }
        } else {
            log("STATUS_UP_TO_DATE");
        }

        return status;
    }

    public MMConfig getConfig() {
        if (config == null) {
            config = loadConfig();
        }

        return config;
    }

    public void fetchConfig() {
        fetching = true;
        log("Started config request");
        ((MMAplication) context).getWelvaliaApi().getConfig().enqueue(new Callback<MMConfig>() {
            @Override
            public void onResponse(Call<MMConfig> call, Response<MMConfig> response) {
                if (response.isSuccessful()) {
                    fetching = false;
                    log("Download new config. Status: " + response.code());
                    // A successful response with a null body counts as an invalid config.
                    if (context != null) {
                        MMConfig config = response.body();
                        if (config == null || config.getPrefixes() == null || config.getPrefixes().size() == 0 || config.getPinProviderNumber() == null || config.getTopUpUrl() == null || config.getAppUrl() == null) {

                            log("Downloaded config is invalid!");
                            broadcastStatus(STATUS_ERROR_HARD_UPDATE);
                            return;
                        }

                        // The config is saved before the timestamp and the broadcast, so receivers
                        // that call getConfig() see the new config.
                        saveConfig(config);
                        saveLastUpdate();
                        broadcastStatus(STATUS_UP_TO_DATE);
                    }
                } else {
                    // Non-2xx responses go to onFailure with a plain Exception, so they are
                    // reported as non-network errors (30 or 31), never as 40 or 41.
                    onFailure(call, new Exception());
                }
            }

            @Override
            public void onFailure(Call<MMConfig> call, Throwable throwable) {
                fetching = false;
                log("Failed to get config from api. Message: " + throwable.getMessage());
                if (context != null) {
                    // Retrofit reports network failures as IOException, which decides between the
                    // 40s and the 30s.
                    if (throwable instanceof IOException) {
                        // network error
                        if (getConfig() == null) {
                            broadcastStatus(STATUS_ERROR_UPDATE_NETWORK);
                        } else {
                            broadcastStatus(STATUS_ERROR_SOFT_UPDATE_NETWORK);
                        }
                    } else {
                        // some other error
                        if (getConfig() == null) {
                            broadcastStatus(STATUS_ERROR_HARD_UPDATE);
                        } else {
                            broadcastStatus(STATUS_ERROR_SOFT_UPDATE);
                        }
                    }
                }
            }
        });
    }
}
