package com.welvalia.welvalia;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.euicc.DownloadableSubscription;
import android.telephony.euicc.EuiccManager;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEuiccManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric, with the manifest's content providers created before the Application, as a device does (Firebase's
 * and Facebook's init providers set those SDKs up), and Retrofit's Android platform, so that Call.enqueue answers on
 * the main thread as on a device (Retrofit tells Android by the VM's name, which is the JVM's here). The device is on
 * Wi-Fi and plays its media ({@link Host}); its keyguard takes a dismiss request without a callback ({@link Keyguard});
 * the app's own services run when started or bound ({@link Services}); its eUICC takes download requests
 * ({@link Euicc}).
 */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, sandbox.getRobolectricClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        return new Class<?>[]{Keyguard.class, Services.class, ServiceStops.class, Euicc.class};
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Host.class;
    }

    /** The device around the app, set up in the test's sandbox once the Application exists. */
    public static class Host extends DefaultTestLifecycle {
        @Override
        public void prepareTest(Object test) {
            super.prepareTest(test);
            Services.RUNNING.clear();
            // each test is a new process: the app's static event bus starts without the last test's screens on it
            try {
                java.lang.reflect.Field bus = app.values.EventBus.class.getDeclaredField("instance");
                bus.setAccessible(true);
                bus.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            Euicc.DOWNLOADS.clear();
            Context app = RuntimeEnvironment.getApplication();
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                            true, NetworkInfo.State.CONNECTED));
            // the ringtones and sounds are there to play
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        }

        /** The app's process ends with the test: its running services are destroyed (a call in progress ends), its background work stops. */
        @Override
        public void afterTest(Method method) {
            for (Services.Running running : new ArrayList<>(Services.RUNNING.values())) {
                running.controller.destroy();
            }
            Services.RUNNING.clear();
            shadowOf(Looper.getMainLooper()).idle();
            // and its background work ends with it (RxJava's schedulers are shared by every test of the sandbox)
            io.reactivex.schedulers.Schedulers.shutdown();
            io.reactivex.schedulers.Schedulers.start();
            super.afterTest(method);
        }
    }

    /** As on a device, a request to dismiss the keyguard may come without a callback (Robolectric would call a null one). */
    @Implements(KeyguardManager.class)
    public static class Keyguard extends ShadowKeyguardManager {
        @Implementation(minSdk = 26)
        @Override
        protected void requestDismissKeyguard(Activity activity, KeyguardManager.KeyguardDismissCallback callback) {
            if (callback != null) {
                super.requestDismissKeyguard(activity, callback);
            }
        }
    }

    /**
     * As on a device, the app's own services run: a start or a bind creates the one instance of the service
     * (onCreate), a start gets onStartCommand and a bind onBind (once for each kind of intent) and then
     * onServiceConnected, on the main thread; once stopped and unbound it is destroyed. Robolectric's records of
     * started and stopped services are kept.
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class Services extends ShadowContextImpl {
        static final Map<String, Running> RUNNING = new HashMap<>();

        static final class Running {
            final ServiceController<? extends Service> controller;
            final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
            final List<ServiceConnection> connections = new ArrayList<>();
            boolean started;
            int lastStartId;

            Running(ServiceController<? extends Service> controller) {
                this.controller = controller;
            }
        }

        @Implementation
        @Override
        protected ComponentName startService(Intent intent) {
            ComponentName name = super.startService(intent);
            Running running = own(intent);
            if (running != null) {
                running.started = true;
                int startId = ++running.lastStartId;
                onMain(() -> running.controller.withIntent(intent).startCommand(0, startId));
            }
            return name;
        }

        @Implementation
        @Override
        protected boolean stopService(Intent intent) {
            boolean stopped = super.stopService(intent);
            if (intent.getComponent() != null && RUNNING.containsKey(intent.getComponent().getClassName())) {
                RUNNING.get(intent.getComponent().getClassName()).started = false;
                destroyIfIdle(intent.getComponent().getClassName());
            }
            return stopped;
        }

        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            Running running = own(intent);
            if (running == null) {
                return super.bindService(intent, connection, flags);
            }
            running.connections.add(connection);
            onMain(() -> {
                if (running.connections.contains(connection)) {
                    IBinder binder = running.binders.computeIfAbsent(new Intent.FilterComparison(intent),
                            key -> running.controller.get().onBind(intent));
                    connection.onServiceConnected(intent.getComponent(), binder);
                }
            });
            return true;
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection connection) {
            for (Map.Entry<String, Running> each : RUNNING.entrySet()) {
                if (each.getValue().connections.remove(connection)) {
                    destroyIfIdle(each.getKey());
                    return;
                }
            }
            super.unbindService(connection);
        }

        /** The running service of the app that the intent names, created if need be; null for another app's. */
        @SuppressWarnings("unchecked")
        private static Running own(Intent intent) {
            ComponentName component = intent.getComponent();
            Context app = RuntimeEnvironment.getApplication();
            if (component == null || !app.getPackageName().equals(component.getPackageName())) {
                return null;
            }
            return RUNNING.computeIfAbsent(component.getClassName(), name -> {
                try {
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                    return new Running(Robolectric.buildService(type, intent).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
        }

        static void destroyIfIdle(String name) {
            Running running = RUNNING.get(name);
            if (running != null && !running.started && running.connections.isEmpty()) {
                RUNNING.remove(name);
                onMain(() -> running.controller.destroy());
            }
        }

        private static void onMain(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** A service that stops itself is destroyed once unbound, as on a device ({@link Services}). */
    @Implements(Service.class)
    public static class ServiceStops extends ShadowService {
        @RealObject
        private Service self;

        @Implementation
        @Override
        protected void stopSelf() {
            super.stopSelf();
            Services.Running running = Services.RUNNING.get(self.getClass().getName());
            if (running != null && running.controller.get() == self) {
                running.started = false;
                Services.destroyIfIdle(self.getClass().getName());
            }
        }
    }

    /**
     * The device's eUICC (Robolectric's, off until a test switches it on): a subscription download is taken as the
     * system takes it, and kept for the test to answer through its callback as the system does.
     */
    @Implements(EuiccManager.class)
    public static class Euicc extends ShadowEuiccManager {
        /** The activation code of each download requested, and the callback its result goes to. */
        static final List<Map.Entry<String, PendingIntent>> DOWNLOADS = new ArrayList<>();

        @Implementation(minSdk = 28)
        protected void downloadSubscription(DownloadableSubscription subscription, boolean switchAfterDownload,
                PendingIntent callbackIntent) {
            DOWNLOADS.add(Map.entry(subscription.getEncodedActivationCode(), callbackIntent));
        }
    }
}
