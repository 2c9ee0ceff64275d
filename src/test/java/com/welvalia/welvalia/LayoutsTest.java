/*
 * Inflates every layout file found under the source layout folder with the app theme. Where the
 * root's tag marks a data-binding layout, it binds the view as well. Each failure is collected
 * instead of thrown, so one run reports them all.
 */
package com.welvalia.welvalia;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every layout inflates with the app's views, and each data-binding layout gets the binding its code casts to. */
@RunWith(AppRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesAndBinds() {
        // Wrapping the application in AppTheme lets theme attributes used in the layouts resolve
        // during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        // Files are listed by a path relative to the working directory and then matched to
        // resource ids by name, so "main.xml" becomes the layout id "main".
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                // Inflating against a throwaway parent without attaching gives the root its layout
                // params but leaves it detached.
                View view = inflater.inflate(id, new FrameLayout(context), false);
                // A data-binding layout tags its root "layout/<name>_0"; only those roots are
                // bound, and a null binding means none was produced for it.
                if (("layout/" + name + "_0").equals(view.getTag())) {
                    ViewDataBinding binding = DataBindingUtil.bind(view);
                    if (binding == null) {
                        failures.add(name + ": no binding");
                    }
                }
            } catch (RuntimeException e) {
                // The innermost cause is kept because inflation errors wrap the underlying
                // exception in outer ones.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        // The message lists every failure on its own line, and the test passes only when there are
        // none.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
