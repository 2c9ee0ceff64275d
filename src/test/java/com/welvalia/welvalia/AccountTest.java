package com.welvalia.welvalia;

import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.view.AppInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.account.AccountSettingsFragment;
import app.resources.IdRes;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The account tab: each change the user makes there reaches the server and shows. */
@RunWith(AppRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    private static AccountSettingsFragment openSettings(MainActivity main) throws Exception {
        Screens.clickText(main, "Account settings");
        AccountSettingsFragment settings = Screens.shown(main, AccountSettingsFragment.class);
        assertNotNull(Screens.fragments(main).toString(), settings);
        return settings;
    }

    private static AppInput input(AccountSettingsFragment screen, int id) {
        return screen.getView().findViewById(id);
    }

    @Test
    public void profileChangesAndNewPasswordAreSavedAndShowWhenSettingsReopen() throws Exception {
        MainActivity main = Screens.startSignedIn();
        AccountSettingsFragment settings = openSettings(main);
        assertEquals("Ann", input(settings, IdRes.first_name_input).getText());
        input(settings, IdRes.first_name_input).setInput("Anna");
        input(settings, IdRes.address_input).setInput("Side street 2");
        input(settings, IdRes.password_input).setInput("ann-ui-pass");
        input(settings, IdRes.new_password_input).setInput("secret-2");
        input(settings, IdRes.confirm_password_input).setInput("secret-2");
        Screens.click(settings.getView().findViewById(IdRes.save_button));

        assertTrue(Screens.texts(main).contains("Account saved"));
        assertEquals("secret-2", Backend.signedInUser().uipass);
        settings = openSettings(main);
        assertEquals("Anna", input(settings, IdRes.first_name_input).getText());
        assertEquals("Side street 2", input(settings, IdRes.address_input).getText());
    }

    @Test
    public void wrongCurrentPasswordIsRefusedAndNothingIsSaved() throws Exception {
        MainActivity main = Screens.startSignedIn();
        AccountSettingsFragment settings = openSettings(main);
        input(settings, IdRes.first_name_input).setInput("Anna");
        input(settings, IdRes.password_input).setInput("not-my-pass");
        input(settings, IdRes.new_password_input).setInput("secret-2");
        input(settings, IdRes.confirm_password_input).setInput("secret-2");
        Screens.click(settings.getView().findViewById(IdRes.save_button));

        assertTrue(Screens.texts(main).contains("The current password is wrong"));
        assertEquals("ann-ui-pass", Backend.signedInUser().uipass);
        assertTrue(Backend.signedInUser().accountJson.contains("\"firstname\":\"Ann\""));
    }
}
