/*
 * Client for a remote credentials service reached over Binder. The constructor fixes the options
 * sent with the connection. The overrides give the superclass the service descriptor, the start
 * action, the minimum version, and the way to turn a binder into a service interface.
 */
package app.remote;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.auth.AuthConfig;
import app.gms.ClientConfig;
import app.gms.GmsServiceClient;

import com.google.android.gms.common.api.GoogleApiClient;

public final class CredentialsClient extends GmsServiceClient {
    private final AuthConfig.CredentialsOptions options;

    public CredentialsClient(Context context, Looper looper, ClientConfig clientSettings, AuthConfig.CredentialsOptions options, GoogleApiClient.b_2 connectedListener, GoogleApiClient.c_2 failedListener) {
        super(context, looper, 68, clientSettings, connectedListener, failedListener);
        // A null options argument falls back to DEFAULT. The builder copy gets a freshly generated
        // session id, so each client instance carries its own id.
        AuthConfig.CredentialsOptions.Builder builder = new AuthConfig.CredentialsOptions.Builder(options == null ? AuthConfig.CredentialsOptions.DEFAULT : options);
        builder.setSessionId(SessionIds.generate());
        this.options = new AuthConfig.CredentialsOptions(builder);
    }

    @Override
    protected final Bundle getExtraArgs() {
        return options.toBundle();
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 12800000;
    }

    @Override
    protected final IInterface asInterface(IBinder binder) {
        CredentialsService service;
        // A null binder gives a null interface. Otherwise an object in the same process registered
        // under this descriptor is used directly, and a remote binder is wrapped in a
        // CredentialsService proxy. The descriptor string must match getServiceDescriptor.
        if (binder == null) {
            service = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
            service = local instanceof CredentialsService ? (CredentialsService) local : new CredentialsService(binder);
        }
        return service;
    }
}
