/*
 * Robolectric tests of installing an eSIM bought in the store, started from the account tab and
 * following the app's screens. openInstall opens the new eSIM's screen and its install tabs.
 * download taps the direct tab's Install and returns the activation code and PendingIntent that
 * the test's eUICC recorded in AppRunner.Euicc.DOWNLOADS. Sending that PendingIntent an
 * EuiccManager result code plays the system's answer, and the tests then read the screen the app
 * shows. decode reads the QR tab's image back into text with ZXing.
 */
package com.welvalia.welvalia;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.euicc.EuiccManager;

import androidx.databinding.DataBindingUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvalia.welvalia.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

import app.account.EsimActivationFragment;
import app.databinding.EsimActivationBinding2;
import app.databinding.EsimInstallBinding;
import app.databinding.EsimStatusBinding;
import app.databinding.ItemDetailBinding;
import app.esim.EsimDownloadFragment;
import app.esim.EsimQrFragment;
import app.esim.EsimTabsFragment;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An eSIM bought in the store, installed from the account: its QR code, or the download through the device's eUICC,
 * which the test answers as the system does.
 */
@RunWith(AppRunner.class)
public class EsimTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // The backend is set to accept payments, which buying the eSIM for the account depends on.
        Backend.setPaymentsAccepted(true);
    }

    @Test
    public void theQrTabShowsTheCodeAndTheDeviceDownloadsItWithTheCode() throws Exception {
        MainActivity main = ProductsTest.esimInTheAccount();
        EsimTabsFragment tabs = openInstall(main);
        ItemDetailBinding qr = DataBindingUtil.getBinding(ProductsTest.onScreen(main, EsimQrFragment.class).getView());
        String code = qr.detailView.getText().toString();
        // The code follows the LPA:1$ activation-code form, with the SM-DP+ address after the
        // first '$'.
        assertTrue(code, code.startsWith("LPA:1$smdp.example$"));
        assertEquals(code, decode(((BitmapDrawable) qr.iconView.getDrawable()).getBitmap()));

        Map.Entry<String, PendingIntent> download = download(main, tabs);
        // The device is given the same activation code that the QR image holds.
        assertEquals(code, download.getKey());
        // Sending the result code plays the eUICC reporting a finished download.
        download.getValue().send(main, EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK, null);
        Screens.settle(1000);
        assertTrue(Screens.texts(main).contains("The eSIM is installed. Turn it on in the settings."));
        // the screen's back arrow returns to the eSIM's screen
        Screens.clickImage(main, R.drawable.icon_back);
        ProductsTest.onScreen(main, EsimActivationFragment.class);
        // an eSIM in use reads so
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ProductsTest.accountShows(main, "Germany 5 GB"));
        Screens.clickText(main, "Germany 5 GB");
        List<String> words = Screens.texts(ProductsTest.onScreen(main, EsimActivationFragment.class).getView());
        assertTrue(words.toString(), words.contains("Activated"));
        // The list of texts is matched by whole strings, so "Not activated" never counts as
        // "Activated", and neither does the reverse.
        assertFalse(words.contains("Not activated"));
    }

    @Test
    public void aFailedDownloadIsShownAndCanBeTriedAgain() throws Exception {
        MainActivity main = ProductsTest.esimInTheAccount();
        EsimTabsFragment tabs = openInstall(main);
        download(main, tabs).getValue().send(main, EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR, null);
        Screens.settle(1000);
        assertTrue(Screens.texts(main).contains("The eSIM could not be installed"));

        EsimInstallBinding direct = DataBindingUtil.getBinding(Screens.shown(main, EsimDownloadFragment.class).getView());
        Screens.click(direct.installButton);
        // Tapping Install again after the error sends a second download request.
        assertEquals(2, AppRunner.Euicc.DOWNLOADS.size());
    }

    /** From the account tab: the new eSIM's row, its Install, to the install tabs. */
    private static EsimTabsFragment openInstall(MainActivity main) throws Exception {
        assertTrue(ProductsTest.accountShows(main, "Europe 5 GB"));
        Screens.clickText(main, "Europe 5 GB");
        EsimActivationBinding2 esim = DataBindingUtil.getBinding(
                ProductsTest.onScreen(main, EsimActivationFragment.class).getView());
        // a new eSIM reads so, and offers its install
        List<String> words = Screens.texts(esim.getRoot());
        assertTrue(words.toString(), words.contains("Not activated"));
        // A new eSIM shows "Not activated", and only after installation does it show "Activated".
        assertFalse(words.contains("Activated"));
        Screens.click(esim.actionButton);
        return ProductsTest.onScreen(main, EsimTabsFragment.class);
    }

    /** The direct tab's Install: the device's eUICC is asked to download the subscription. */
    private static Map.Entry<String, PendingIntent> download(MainActivity main, EsimTabsFragment tabs) throws Exception {
        EsimStatusBinding header = DataBindingUtil.getBinding(tabs.getView());
        // Tapping the header's title switches to the direct-download tab.
        Screens.click(header.titleText);
        EsimInstallBinding direct = DataBindingUtil.getBinding(
                ProductsTest.onScreen(main, EsimDownloadFragment.class).getView());
        Screens.click(direct.installButton);
        // Exactly one download request must be recorded before it is handed back.
        assertEquals(1, AppRunner.Euicc.DOWNLOADS.size());
        return AppRunner.Euicc.DOWNLOADS.get(0);
    }

    /** The text a QR image holds. */
    private static String decode(Bitmap image) throws Exception {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // The bitmap's ARGB pixels are copied row by row, with a stride equal to the width, which
        // is the array layout RGBLuminanceSource reads.
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        // HybridBinarizer turns the image to black and white, and QRCodeReader throws if it finds
        // no QR code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
