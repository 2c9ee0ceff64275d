/*
 * Logs a debug message when registering for breadcrumb events fails; the error argument, which may
 * be null, is not used.
 */
package app.breadcrumbs;

import androidx.annotation.Nullable;

import app.logging.Logger;

public class BreadcrumbErrorHandler implements BreadcrumbListener {
    @Override
    public void onRegisterFailed(@Nullable BreadcrumbError error) {
        Logger.getLogger().debug("Could not register handler for breadcrumbs events.");
    }
}
