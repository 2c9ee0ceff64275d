/*
 * Retry listener for a failed bundles load: retry requests bundles again for the same account
 * through the fragment, and dismiss does nothing.
 */
package app.account;

import app.dialog.RetryDialog;

class RetryCallback implements RetryDialog.RetryListener {

	final BundlesCallback bundlesCallback;

	RetryCallback(BundlesCallback bundlesCallbackArg) {
		this.bundlesCallback = bundlesCallbackArg;
	}

	@Override
	public void onDismissed() {
		//nothing to do!
	}

	@Override
	public void onRetry() {
		bundlesCallback.accountFragment.loadBundles(bundlesCallback.account);
	}
}
