package config;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

/**
 * Holds the fetch settings for Remote Config.
 */
public class RemoteConfigSettings {

	/**
	 * Both values are final and set once by the builder, so a built instance never changes.
	 */
	private final long fetchTimeout;
	private final long minimumFetchInterval;

	/**
	 * Returns the configured timeout for each fetch attempt
	 */
	public long getFetchTimeout() {
		return fetchTimeout;
	}

	/**
	 * Returns the configured minimum fetch interval.
	 */
	public long getMinimumFetchInterval() {
		return minimumFetchInterval;
	}

	/**
	 * Only the builder can construct settings; it copies the builder's current values.
	 */
	private RemoteConfigSettings(Builder builder) {
		this.fetchTimeout = builder.fetchTimeout;
		this.minimumFetchInterval = builder.minimumFetchInterval;
	}

	/** Concrete builder for {@link RemoteConfigSettings}. */
	public static class Builder {

		/**
		 * Defaults every built instance starts from: a timeout of 60 and a library constant for
		 * the interval.
		 */
		private long fetchTimeout = 60L;
		private long minimumFetchInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

		/**
		 * Creates a new instance of the RemoteConfigSettings Builder
		 */
		public Builder() {
		}

		/**
		 * Builds the settings from this builder's values.
		 */
		@NonNull
		public RemoteConfigSettings build() {
			return new RemoteConfigSettings(this);
		}
	}
}
