/*
 * The application object. On process start it sets up the push, chat, image, emoji, font and
 * remote-config libraries, builds one shared Gson and one OkHttp and Retrofit stack for the main
 * API, installs a global RxJava error handler, and last of all wires up ContactsManager and starts
 * a contact sync. Other components reach the shared objects through getters: the database and
 * preferences are created on first request, while getJanusApi and getValidateApi build a fresh
 * client and Retrofit on every call. The main client's authenticator gets a token by calling back,
 * through apiOf, into the API built on that same client. It first stores an account when none is
 * saved. The stored language is applied in attachBaseContext and again after every configuration
 * change.
 */
package com.welvalia.welvalia;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;
import androidx.room.Room;

import app.call.IncomingCallHandler;
import app.call.OngoingCallNotification;
import app.contacts.AccountStore;
import app.contacts.ConfigManager;
import app.contacts.ContactsManager;
import app.contacts.UserPrefs;
import app.fonts.FontManager;
import app.repository.CountryRepository;
import app.repository.WelvaliaRepository;
import app.repository.OrderApi;
import app.repository.TokenStorage;
import app.resources.ActivityWatcher;
import app.util.CountryCodes;
import app.util.CrashLogger;
import app.util.PaymentTracker;

import auth.token.AbstractTokenAuthenticator;
import auth.token.PinInterceptor;
import auth.token.TimeoutInterceptor;
import auth.token.TokenInterceptor;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvalia.welvalia.fcm.NotificationOpenedHandler;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.Token;
import com.welvalia.welvalia.network.JanusAPI;
import com.welvalia.welvalia.network.WelvaLiaAPI;
import com.welvalia.welvalia.network.ValidateAPI;
import com.welvalia.welvalia.room.DatabaseService;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.onesignal.OneSignal;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MMAplication extends Application {

    /**
     * Api service instance
     */
    private WelvaLiaAPI welvaliaApi;

    /**
     * Created on first use by getPreferences and not assigned anywhere else in this class.
     */
    private UserPrefs preferences;

    /**
     * Built in onCreate and passed to every Retrofit converter here, so it must exist before
     * onCreate reaches the Retrofit builders or any API getter runs.
     */
    private Gson gson;

    /**
     * Assigned by initRemoteConfig, which onCreate calls early; getRemoteConfig returns null
     * before that.
     */
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Both this and configManager are created once in onCreate with this application as their
     * context and are handed out by plain getters.
     */
    private PaymentTracker tracker;
    private ConfigManager configManager;
    /**
     * The main client, with the header, timeout, pin, token and logging interceptors and the token
     * authenticator; only the main API's Retrofit is built on it.
     */
    private OkHttpClient httpClient;

    /**
     * Registered in onCreate to receive the lifecycle callbacks of every activity in the process.
     */
    private ActivityWatcher activityTracker;

    /**
     * Built on first use by getDatabase while holding the instance lock.
     */
    private DatabaseService database;

    /**
     * Static accessor the anonymous authenticator in onCreate uses to reach the main API; it
     * returns null if called before onCreate assigns the field.
     */
    static WelvaLiaAPI apiOf(MMAplication context) {
        return context.welvaliaApi;
    }

    /**
     * Success callback for the fetch in initRemoteConfig. It activates the fetched values so later
     * reads through getRemoteConfig see them; a failed fetch leaves the values that were active
     * before.
     */
    private void onRemoteConfigFetched(Void aVoid) {
        remoteConfig.activateFetched();
    }

    // Network and interrupt errors are ignored, programming errors are passed to the thread's handler
    private static void handleRxError(Throwable e) throws Exception {
        // RxJava wraps errors that arrive after a stream has already ended in
        // UndeliverableException, so the cause is unwrapped before it is classified.
        if (e instanceof UndeliverableException) e = e.getCause();
        if (e instanceof IOException || e instanceof SocketException) return;
        if (e instanceof InterruptedException) return;
        if (e instanceof NullPointerException || e instanceof IllegalArgumentException) {
            // With the default Android handler this ends the process, so these errors show up as
            // crashes instead of being dropped.
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return;
        }
        // Forwarded like the two cases above; every other error type is logged.
        if (e instanceof IllegalStateException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return;
        }
        // Only the error types not matched above get here; they are logged and not rethrown, so
        // the app keeps running.
        CrashLogger.logException(e);
    }

    private void setupRxErrorHandler() {
        // Replaces the global handler for the whole process; without one, RxJava sends
        // undeliverable errors straight to the thread's uncaught handler, which would crash even
        // on network failures.
        RxJavaPlugins.setErrorHandler(e -> handleRxError(e));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The context returned by UserPrefs.applyLanguage is attached in place of the given base,
        // so the application's resource lookups go through it from the first one on.
        base = UserPrefs.applyLanguage(base);
        super.attachBaseContext(base);
    }
    /**
     * Get the Api service instance
     *
     * @return {@link WelvaLiaAPI}
     */
    public WelvaLiaAPI getWelvaliaApi() {
        return welvaliaApi;
    }
    /**
     * @return {@link PaymentTracker}
     */
    public PaymentTracker getTracker() {
        return tracker;
    }
    public ConfigManager getConfigManager() {
        return configManager;
    }
    /**
     * One Room instance over the "DB.db" file, built on first use, applying the 7-to-8 and 8-to-9
     * migrations when upgrading.
     */
    public synchronized DatabaseService getDatabase()
    {
        // The method is synchronized on the application, so the null check and the build happen as
        // one step and two threads calling at once cannot create two Room instances over the same
        // file.
        if (database == null) {
            database = Room.databaseBuilder(
                    this,
                    DatabaseService.class, "DB.db").addMigrations(DatabaseService.Companion.getMigration7To8(), DatabaseService.Companion.getMigration8To9()).build();
        }
        return database;
    }


    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public Gson getGson() {
        return gson;
    }

    private HttpLoggingInterceptor.Level httpLogLevel() {
        // FLAG_DEBUGGABLE is set in debuggable builds, so those builds log full request and
        // response bodies and other builds log nothing.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
    }

    /**
     * Builds a new client and Retrofit instance on every call, with 60-second timeouts and only
     * the logging interceptor. The main client's headers, token handling and authenticator
     * therefore do not apply, and no RxJava adapter is added, unlike in getValidateApi.
     */
    public JanusAPI getJanusApi() {
        OkHttpClient.Builder okttpbuilder =
                new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(httpLogLevel());
        okttpbuilder.addInterceptor(loggingInterceptor)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);
        OkHttpClient client = okttpbuilder.build();

        // Retrofit rejects a base URL whose path does not end in a slash, so the string resource
        // must end in one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.janus_api_url))
                .addConverterFactory(GsonConverterFactory.create(this.gson))
                .client(client)
                .build();
        return retrofit.create(JanusAPI.class);
    }

    public UserPrefs getPreferences() {
        // Created on the first call; the header interceptor and the authenticator in onCreate also
        // reach it through this getter, from network threads.
        if (preferences == null) {
            preferences = new UserPrefs(this);
        }
        return preferences;
    }

    /**
     * Like getJanusApi, a new client per call without the main client's interceptors. Unlike it,
     * this adds the RxJava2 call adapter, so its methods may return Observables.
     */
    public ValidateAPI getValidateApi() {
        OkHttpClient.Builder okttpbuilder =
                new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(httpLogLevel());
        okttpbuilder.addInterceptor(loggingInterceptor)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);
        OkHttpClient client = okttpbuilder.build();

        // Same timeouts and debug-only body logging as getJanusApi; only the base URL and the
        // added RxJava2 adapter differ.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.validate_api_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(this.gson))
                .client(client)
                .build();
        return retrofit.create(ValidateAPI.class);
    }

    /**
     * Applies default settings, then fetches with a cache expiration of 600 seconds, so a fetch
     * within ten minutes of the last successful one is served from the cache. The values are
     * activated only in the success callback.
     */
    public void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetch(600)
                .addOnSuccessListener(this::onRemoteConfigFetched);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the framework has applied newConfig, so the stored language is applied again
        // on top of the new system configuration.
        UserPrefs.applyLanguage(this);
    }

    /**
     * Order matters: gson must exist before the Retrofit builders, and welvaliaApi before
     * ContactsManager is initialized at the end.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // OneSignal Initialization
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE,OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        // Taps on notifications go to NotificationOpenedHandler, which is given this application.
        OneSignal.setNotificationOpenedHandler(
                new NotificationOpenedHandler(this)
        );

        // From Android 8 on, a notification can only be posted to a channel that exists. Creating
        // both call channels here covers every way the process can start.
        IncomingCallHandler.IncomingCallCompanion.ensureIncomingChannel(this);
        OngoingCallNotification.OngoingCallCompanion.ensureOngoingChannel(this);

        FontManager.init(getAssets());
        // The offer card's image view draws through Fresco, which must be set up once per process.
        Fresco.initialize(this);

        // The bundled font config lets emoji render without downloading a font first.
        BundledEmojiCompatConfig config = new BundledEmojiCompatConfig(this);
        EmojiCompat.init(config);
        // remoteConfig is assigned synchronously by this call; only the fetch and its activation
        // finish later.
        initRemoteConfig();
        CountryCodes.loadCountries();
        this.tracker = new PaymentTracker(this);
        this.configManager = new ConfigManager(this);

        // Init GSON
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        // Adds client info headers once an account is stored
        Interceptor headersInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // AccountStore is read on every request. Until an account is stored, requests go
                // out unchanged, so calls made before login carry none of these headers.
                if (AccountStore.loadAccount(MMAplication.this) != null) {
                    PackageInfo pInfo = null;
                    try {
                        // If the app's own package info can't be read, the error is printed and
                        // only the two app version headers are left out.
                        pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Each header is removed before it is added, so the value set here replaces
                    // any value the caller set instead of being sent as a duplicate.
                    Request.Builder builder = chain.request().newBuilder()
                            .removeHeader("Locale")
                            .addHeader("Locale", getPreferences().getLanguage())
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", "android")
                            .removeHeader("os-platform")
                            .addHeader("os-platform", "android")
                            .removeHeader("os-version")
                            .addHeader("os-version", Build.VERSION.RELEASE);
                    if (pInfo != null) {
                        builder
                                .removeHeader("app-version")
                                .addHeader("app-version", pInfo.versionName)
                                .removeHeader("app-build-number")
                                .addHeader("app-build-number", String.valueOf(pInfo.versionCode));
                    }
                    Request request = builder.build();
                    return chain.proceed(request);
                } else {
                    return chain.proceed(chain.request());
                }
            }
        };


        // One TokenStorage instance is passed to the token interceptor, the authenticator and
        // later WelvaliaRepository.
        TokenStorage tokenStorage= new TokenStorage(this);
        final PinInterceptor pinInterceptor = new PinInterceptor();
        final TokenInterceptor tokenInterceptor = new TokenInterceptor(tokenStorage);
        final TimeoutInterceptor timeoutInterceptor = new TimeoutInterceptor();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(httpLogLevel());
        // OkHttp runs application interceptors in the order they are added, so headers, timeout,
        // pin and token are applied first, and logging, added last, sees the request with all of
        // them applied.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(headersInterceptor)
                .addInterceptor(timeoutInterceptor)
                .addInterceptor(pinInterceptor)
                .addInterceptor(tokenInterceptor)
                .authenticator(new AbstractTokenAuthenticator(tokenStorage) {
                    @Override
                    public retrofit2.Response<Token> fetchToken() throws IOException {
                        Account account = AccountStore.loadAccount(MMAplication.this);
                        if(account==null)
                        {
                            if (getPreferences().getUser() == null) {
                                return null;
                            }
                            String phone = getPreferences().getUser().getPhone();
                            String pin = getPreferences().getUser().getPin();
                            Call<Account> accountCall=apiOf(MMAplication.this).getAccountCall(phone, pin);
                            retrofit2.Response<Account> accountResp= accountCall.execute();

                            // store the fetched account
                            if (accountResp.isSuccessful()) {
                                // The fetched account is saved, so later token refreshes skip the
                                // account call.
                                account = accountResp.body();
                                AccountStore.saveAccount(MMAplication.this, account);
                            } else {
                                return null;
                            }
                        }
                        Call<Token> call = apiOf(MMAplication.this).token(account.getUserAlias(), account.getUiPass());
                        return call.execute();
                    }
                })

                .addInterceptor(logging);
        // The main client uses 35-second timeouts, against 60 seconds for the Janus and validate
        // clients.
        httpClient = clientBuilder
                .readTimeout(35, TimeUnit.SECONDS)
                .writeTimeout(35, TimeUnit.SECONDS)
                .connectTimeout(35, TimeUnit.SECONDS).build();

        // The RxJava2 adapter lets the main API's methods return Rx types as well as plain Calls.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create(this.gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();
        // Stored for getWelvaliaApi and apiOf; the authenticator reads it lazily, so building it
        // after the client is fine.
        this.welvaliaApi = retrofit.create(WelvaLiaAPI.class);

        // Lets AppCompat load vector drawable resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        // Installed after the clients exist and before the contact sync below can start any Rx
        // stream.
        setupRxErrorHandler();

        registerActivityLifecycleCallbacks(activityTracker = new ActivityWatcher(this));

        FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID",
                "YOUR_FRESHCHAT_APP_KEY");

        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);

        // The current FCM token reaches Freshchat asynchronously and a failed lookup is skipped;
        // tokens issued later are passed on by onNewToken in AppFirebaseMessagingService.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            String token = task.getResult();
                            Freshchat.getInstance(MMAplication.this).setPushRegistrationToken(token);
                        }
                    }
                });



        // Must follow the creation of welvaliaApi.
        ContactsManager.initialize(new WelvaliaRepository(getWelvaliaApi(), getDatabase(), this,tokenStorage), new OrderApi(getWelvaliaApi()), getPreferences(), new CountryRepository(this));
        // Starts the first contact sync at launch, after every dependency above is ready.
        ContactsManager.Companion.getInstance().syncContacts();
    }
}
