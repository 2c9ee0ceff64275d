package com.welvalia.welvalia;

import android.content.Intent;

import com.welvalia.welvalia.ui.RegistrationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.databinding.ChatComposerBinding;
import app.onboarding.login.LoginFragment;
import app.onboarding.login.LoginFragment2;
import app.onboarding.login.OnboardingSliderFragment;
import app.databinding.LanguageChatBinding;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Signing in and registering from the welcome slider, against the backend stand-in. */
@RunWith(AppRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void emailSignInReachesTheEmailedCodeScreen() throws Exception {
        RegistrationActivity registration = Screens.start(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        LanguageChatBinding slider = androidx.databinding.DataBindingUtil.getBinding(
                Screens.shown(registration, OnboardingSliderFragment.class).getView());
        Screens.click(slider.mButtonPrimary);

        ChatComposerBinding login = Screens.shown(registration, LoginFragment.class).binding;
        login.inputField.setText("ann@example.com");
        login.checkBox.setChecked(true);
        Screens.click(login.sendButton);

        assertNotNull(Screens.shown(registration, LoginFragment2.class));
        assertEquals("1234", Backend.lastCode("ann@example.com"));
    }
}
