package com.welvalia.welvalia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens the way a user meets them: the main looper, real time for the network. */
final class Screens {
    private Screens() {
    }

    /**
     * Runs the main looper (clock included) until the app starts another activity, or for at most that many seconds of
     * real time (the network's); returns its intent or null.
     */
    static Intent awaitNextActivity(long seconds) throws InterruptedException {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        } while (System.nanoTime() < end);
        return null;
    }

    /** Runs the main looper until the condition holds, or for at most about 15 s of real time. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        await(15, condition);
    }

    /** Runs the app until the condition holds or that many seconds of real time have passed; whether it holds. */
    static boolean await(int seconds, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            settle(100);
        }
        return condition.getAsBoolean();
    }

    /**
     * Scrolls the list row by row, and round again (it may still be filling), until a row shows the text, for at most
     * about 15 s; whether one does.
     */
    static boolean scrollTo(RecyclerView list, String text) throws InterruptedException {
        int[] next = {0};
        return await(15, () -> {
            if (withText(list, text) != null) {
                return true;
            }
            int rows = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (rows > 0) {
                list.scrollToPosition(next[0]++ % rows);
            }
            return false;
        });
    }

    /** Runs the main looper (clock included) for about that long, letting background calls answer. */
    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Signs the backend stand-in's seeded user in as the app keeps it, starts from the app's icon, returns the main screen. */
    static com.welvalia.welvalia.ui.MainActivity startSignedIn() throws Exception {
        return startSignedIn(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** The same, started by this intent (a notification's or a link's). */
    static com.welvalia.welvalia.ui.MainActivity startSignedIn(Intent intent) throws Exception {
        backend.Backend.start();
        backend.Backend.SignedInUser user = backend.Backend.signedInUser();
        MMAplication app = (MMAplication) RuntimeEnvironment.getApplication();
        app.getPreferences().setUser(new com.welvalia.welvalia.model.User(user.phone, user.pin));
        app.getPreferences().setUserConfirmed(true);
        com.welvalia.welvalia.ui.MainActivity main = start(intent);
        // the user waits until the account tab greets them
        String name = com.google.gson.JsonParser.parseString(user.accountJson).getAsJsonObject().get("firstname").getAsString();
        await(() -> texts(main).stream().anyMatch(text -> text.contains(name)));
        return main;
    }

    /** Starts the launcher with this intent (a tap on the app's icon, a notification) and opens the activity it routes to. */
    static <T extends Activity> T start(Intent intent) throws Exception {
        // the user has allowed what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.GET_ACCOUNTS, android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<com.welvalia.welvalia.ui.LauncherActivity> launcher =
                Robolectric.buildActivity(com.welvalia.welvalia.ui.LauncherActivity.class, intent).setup();
        T screen = open(awaitNextActivity(15));
        if (launcher.get().isFinishing()) {
            launcher.pause().stop().destroy(); // as the system does with a finished activity
        }
        settle(2000);
        return screen;
    }

    /** Clicks the view as a tap does, once it shows whole, then lets the app answer. */
    static void click(View view) throws InterruptedException {
        showWhole(view);
        view.performClick();
        settle(1500);
    }

    /**
     * As a user, scrolls the view into the window; the view must then show whole there, at the height its content needs at
     * its width.
     */
    static void showWhole(View view) throws InterruptedException {
        if (!view.isShown()) {
            throw new AssertionError("Not on screen: " + view);
        }
        settle(100); // what changed lays out
        frame(view.getRootView());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle(100);
        int width = view.getWidth();
        int height = view.getHeight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        int needed = view.getMeasuredHeight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // a row taller than the list that holds it shows as much as the list can; a pager's page may lie a pixel aside
        int room = height;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof RecyclerView || parent instanceof ScrollView) {
                Rect list = new Rect();
                ((View) parent).getGlobalVisibleRect(list);
                room = Math.min(height, list.height());
                break;
            }
        }
        Rect seen = new Rect();
        if (width == 0 || height < needed || !view.getGlobalVisibleRect(seen) || seen.width() < width - 1 || seen.height() < room) {
            throw new AssertionError("Not shown whole (" + width + "x" + height + ", needs height " + needed + ", seen " + seen
                    + "): " + view + " " + texts(view));
        }
    }

    /** Taps the text on screen: the nearest view that takes taps, from the text up. */
    static void clickText(Activity activity, String text) throws InterruptedException {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** The same, under this view (a dialog's window, a list's row). */
    static void clickText(View root, String text) throws InterruptedException {
        await(() -> withText(root, text) != null);
        frame(root.getRootView());
        View inWindow = withText(root, text, true);
        View view = inWindow != null ? inWindow : withText(root, text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" on screen: " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isClickable()) {
            throw new AssertionError("Nothing takes a tap on \"" + text + "\"");
        }
        click(view);
    }

    /**
     * Lets each view under root take the frame that a device draws: a pager or a scrolling view that moves smoothly comes
     * to where the time that passed has brought it.
     */
    private static void frame(View root) {
        root.computeScroll();
        root.computeScroll(); // a scroll that has reached its end settles
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            frame(((ViewGroup) root).getChildAt(i));
        }
    }

    /** The text's view under v, if it is shown, or null. */
    static View withText(View v, String text) {
        return withText(v, text, false);
    }

    /** The same, if inWindow only among the views that lie in the window (not on a pager's other page, or scrolled out). */
    private static View withText(View v, String text, boolean inWindow) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && (!inWindow || v.getGlobalVisibleRect(new Rect()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text, inWindow);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of that type under root, depth first, or null. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The fragment of that type that the user sees (shown, and no view drawn after it lies over it), at any depth, once
     * the app shows it: runs the app until it does, for at most about 15 s of real time; else null. A screen over another
     * must hide it and take the taps on its empty parts.
     */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        try {
            if (shown(activity.getSupportFragmentManager(), type) == null
                    && await(15, () -> shown(activity.getSupportFragmentManager(), type) != null)) {
                settle(200); // the screen that came lays out and binds its rows
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        return shown(activity.getSupportFragmentManager(), type);
    }

    /** Runs the app until no fragment of that type is shown to the user, for at most about 15 s; whether none is. */
    static boolean awaitGone(FragmentActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        return await(15, () -> shown(activity.getSupportFragmentManager(), type) == null);
    }

    private static <T extends Fragment> T shown(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isVisible() && f.getView().isShown() && !lies(f.getView(), true)) {
                View view = f.getView();
                boolean hides = view.getBackground() != null && view.getBackground().getOpacity() == PixelFormat.OPAQUE
                        && view.isClickable();
                if (!hides && lies(view, false)) {
                    throw new AssertionError(type.getSimpleName() + " shows the screen under it and lets its taps through");
                }
                return type.cast(f);
            }
            T child = f.isAdded() ? shown(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Whether a view drawn after this one (over) or before it (under), in any of its parents, lies where it lies: over
     * it, the user would not see it; under it, the user sees it through where this view has no background.
     */
    private static boolean lies(View view, boolean over) {
        for (View v = view; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            ViewGroup parent = (ViewGroup) v.getParent();
            int at = parent.indexOfChild(v);
            for (int i = over ? at + 1 : 0; i < (over ? parent.getChildCount() : at); i++) {
                View other = parent.getChildAt(i);
                boolean empty = other instanceof ViewGroup && ((ViewGroup) other).getChildCount() == 0;
                if (other.isShown() && !empty && other.getLeft() < v.getRight() && v.getLeft() < other.getRight()
                        && other.getTop() < v.getBottom() && v.getTop() < other.getBottom()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the image on screen that shows this drawable and that nothing covers, as a user finds a control by its picture. */
    static void clickImage(Activity activity, int drawable) throws InterruptedException {
        for (ImageView image : images(activity.getWindow().getDecorView(), drawable)) {
            if (!lies(image, true)) {
                click(image);
                return;
            }
        }
        throw new AssertionError("No image " + drawable + " on screen: " + texts(activity));
    }

    /** Taps the window where this view lies, as a finger does: what is on top there takes the tap. */
    static void tapWhere(Activity activity, View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(1500);
    }

    /** The images shown under root whose picture is this drawable (a selector counts as itself), in layout order. */
    static List<ImageView> images(View root, int drawable) {
        List<ImageView> out = new ArrayList<>();
        if (root.isShown() && root instanceof ImageView && ((ImageView) root).getDrawable() != null
                && shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == drawable) {
            out.add((ImageView) root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(images(((ViewGroup) root).getChildAt(i), drawable));
        }
        return out;
    }

    /** The drawable an image shows now: for a selector, the picture of the image's current state. */
    static int picture(ImageView image) {
        return shadowOf(image.getDrawable().getCurrent()).getCreatedFromResId();
    }

    /** The fragments shown, outermost first, nested ones indented. */
    static List<String> fragments(FragmentActivity activity) {
        List<String> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            addFragment(f, "", out);
        }
        return out;
    }

    private static void addFragment(Fragment f, String indent, List<String> out) {
        out.add(indent + f.getClass().getName());
        if (f.isAdded()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                addFragment(child, indent + "  ", out);
            }
        }
    }

    /** The texts on screen, in layout order. */
    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown under this view (a dialog's, a screen's over another). */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        addTexts(root, out);
        return out;
    }

    private static void addTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                addTexts(g.getChildAt(i), out);
            }
        }
    }
}
