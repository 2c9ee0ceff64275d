package com.welvalia.welvalia;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.welvalia.welvalia.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.Backend;

/**
 * The start example: the backend stand-in, then the launcher as a user taps the app's icon. Prints the activity and
 * fragments it lands on and the texts on screen. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(AppRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start();
        Backend.reset();
        FragmentActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = Screens.awaitNextActivity(15);
        FragmentActivity screen = next == null ? launcher : Screens.open(next);
        Screens.settle(2000);
        System.out.println("Activity: " + screen.getClass().getName());
        for (String f : Screens.fragments(screen)) {
            System.out.println("Fragment: " + f);
        }
        for (String t : Screens.texts(screen)) {
            System.out.println("Text: " + t);
        }
    }
}
