package com.welvalia.welvalia;

import com.welvalia.welvalia.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.Backend;

@RunWith(AppRunner.class)
public class MoreTabTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void explore() throws Exception {
        for (String tile : new String[]{"FAQ", "Free calls", "Offers", "Rates"}) {
            MainActivity main = Screens.startSignedIn();
            Screens.clickText(main, "More");
            Screens.clickText(main, tile);
            Screens.settle(1500);
            System.out.println("F " + tile + " " + Screens.fragments(main));
            System.out.println("T " + tile + " " + Screens.texts(main));
        }
    }
}
