/*
 * Wraps one service object and forwards each public call to it unchanged. It holds no state beyond
 * that reference, so every return value and side effect comes from the service. The @Size
 * annotations record the name and prefix lengths callers are expected to pass. Methods marked
 * @WorkerThread are meant to be called off the main thread.
 */
package analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import b3.s_2;

import com.google.android.gms.internal.measurement.w2_2;

import java.util.List;
import java.util.Map;

public class AnalyticsBridge {
	private final w2_2 service;

	public AnalyticsBridge(w2_2 service) {
		this.service = service;
	}

	public void logEvent(@Size(min = 1, max = 24) @NonNull String name,
	                     @Nullable String origin,
	                     @Nullable Bundle params) {
		service.F(name, origin, params);
	}

	@WorkerThread
	@NonNull
	public List<Bundle> getConditionalUserProperties(@Nullable String origin, @Size(min = 1, max = 23) @Nullable String prefix) {
		return service.z(origin, prefix);
	}

	@WorkerThread
	public int getMaxUserProperties(@Size(min = 1) @NonNull String name) {
		return service.o(name);
	}

	@WorkerThread
	@NonNull
	public Map<String, Object> getUserProperties(@Nullable String origin, @Size(min = 1, max = 24) @Nullable String prefix, boolean includePojoProviders) {
		return service.A(origin, prefix, includePojoProviders);
	}

	public void clearConditionalUserProperty(@NonNull String name, @NonNull String origin, @NonNull Bundle params) {
		service.I(name, origin, params);
	}

	public void registerEventListener(@NonNull MeasurementListener listener) {
		service.b(listener);
	}

	public void setConditionalUserProperty(@NonNull Bundle conditionalUserProperty) {
		service.c(conditionalUserProperty);
	}

	public void setUserProperty(@NonNull String origin, @NonNull String name, @NonNull Object value) {
		// The trailing true is passed on every call through this bridge, so callers cannot choose
		// it.
		service.g(origin, name, value, true);
	}

	public final void setDataCollectionEnabled(boolean enabled) {
		service.e(enabled);
	}

	/**
	 * Adds no members of its own; it only gives the inherited listener type a name under this
	 * bridge.
	 */
	public interface MeasurementListener extends s_2 {

	}

}
