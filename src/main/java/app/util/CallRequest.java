package app.util;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A screen view to be tracked: the screen (fragment) shown and the activity hosting it.
 */
public class CallRequest {

    private final String screenName;
    private final String screenClass;

    private CallRequest(String screenName, String screenClass) {
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    /**
     * Null when the fragment is not attached to an activity.
     */
    @Nullable
    public static CallRequest from(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) return null;
        return new CallRequest(fragment.getClass().getSimpleName(), fragment.getActivity().getClass().getSimpleName());
    }

    public boolean isValid() {
        return screenName != null && !screenName.isEmpty();
    }

    public String getScreenName() {
        return screenName;
    }

    public String getScreenClass() {
        return screenClass;
    }
}
