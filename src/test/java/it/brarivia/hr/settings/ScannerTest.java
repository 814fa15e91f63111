/*
 * Drives the QR scanner that the login opens, from a launch with no stored account. A test either
 * feeds the scanner a PNG drawn from ZXing's QR encoder through the file button, or hands a result
 * straight to the activity with scanned, and then checks the stored preferences and the dialogs
 * that follow. The MediaImages shadow lets the chosen file's real pixels reach the decoder, and
 * native graphics mode lets picture draw and compress them. The last test reaches the same scanner
 * from a green pass entry instead of the login.
 */
package it.brarivia.hr.settings;

import static it.brarivia.hr.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;


import app.barcode.BarcodeScannerFragment;
import app.model.NavigationType;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** The QR scanner as the login opens it: a picture chosen as a file, decoded, and what the login does with it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "it", shadows = ScannerTest.MediaImages.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** The device's MediaStore reads the picture's pixels (Robolectric's own gives a blank bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Reads the file Uri that choose delivers through the resolver; the stream is closed
            // once decoding returns.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServerRule.reset();
        // The camera permission is granted before launch, so the scanner can open its camera
        // preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The launch stores no account: the tests below find no username until a QR is accepted.
        controller = launch(null);
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private BarcodeScannerFragment openLoginScanner() throws Exception {
        // Setting the view model's QR request, here to an empty value, makes the activity show the
        // scanner; the wait lasts until it is the current screen and has a view, because its
        // binding is read right after.
        viewModel(activity).getQrCodeRequest().setValue("");
        waitFor("the scanner", () -> current(activity) instanceof BarcodeScannerFragment && current(activity).getView() != null);
        return (BarcodeScannerFragment) current(activity);
    }

    /** A picture of the text as a QR code (ZXing's writer), or a blank picture for null. */
    private File picture(String text) throws Exception {
        int size = 300;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The whole picture is painted white first, so only modules the matrix sets turn black;
        // with null text it stays all white and holds no code.
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // The matrix has the same 300 by 300 size as the bitmap, so x and y index both alike
            // with no scaling.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    if (matrix.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the scanner's file button and picks the picture, as the system's chooser would. */
    private void choose(BarcodeScannerFragment scanner, File picture) {
        scanner.binding.fileButton.performClick();
        // If the button started nothing for a result, request is null and the next line fails.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // The result is matched to the request by its intent and carries the file's Uri as data,
        // as a picker returning one picture would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aLoginQrChosenAsAPictureLogsIn() throws Exception {
        BarcodeScannerFragment scanner = openLoginScanner();
        assertNotNull(scanner.binding.previewView.controller);
        // The account goes under Dati, beside an Operazione of account configuration and a null
        // Errore.
        JSONObject account = new JSONObject().put("ServerUrl", "https://hr.example").put("Username", "mario")
                .put("Password", "mario123").put("Ricordami", true);
        choose(scanner, picture(new JSONObject().put("Operazione", "CONFIGURAZIONE_ACCOUNT").put("Errore", JSONObject.NULL)
                .put("Dati", account).toString()));
        // The wait needs both the stored username and the view model's cached data, so it covers
        // the whole login and not just the written settings.
        waitFor("the login", () -> "mario".equals(prefs().getString("imp_username", null)) && viewModel(activity).cachedData != null);
        assertEquals("https://hr.example", prefs().getString("imp_url_server", null));
    }

    @Test
    public void aPictureWithNoCodeSaysSo() throws Exception {
        BarcodeScannerFragment scanner = openLoginScanner();
        choose(scanner, picture(null));
        // A picture with no code brings a dialog and leaves the scanner as the current screen.
        dialogSays(string(2131886175));
        assertTrue(current(activity) instanceof BarcodeScannerFragment);
    }

    @Test
    public void theTorchAndTheLensFollowTheButtons() throws Exception {
        BarcodeScannerFragment scanner = openLoginScanner();
        scanner.binding.torchButton.performClick();
        idle();
        assertTrue(scanner.torchEnabled);
        scanner.binding.lensButton.performClick();
        // The read's default of 1 makes 0 proof that the lens button wrote the preference.
        assertEquals(0, prefs().getInt("imp_key_camera_id", 1));
        assertNotNull(scanner.binding.viewFinderOverlay.finderRect);
    }

    @Test
    public void aLoginQrWithoutThePasswordAsksFirst() throws Exception {
        openLoginScanner();
        JSONObject account = new JSONObject().put("ServerUrl", "https://hr.example").put("Username", "mario").put("Password", "");
        // scanned hands the text to the activity under the login's request key, as a finished scan
        // would, with no picture involved.
        scanned(activity, "barcode_scan_login", new JSONObject().put("Operazione", "CONFIGURAZIONE_ACCOUNT").put("Errore", JSONObject.NULL)
                .put("Dati", account).toString());
        // The question may come after other work on the main thread, so the latest dialog's title
        // is polled until it matches.
        waitFor("the question", () -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(androidx.appcompat.R.id.alertTitle) != null
                    && string(2131886202).equals(text((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)));
        });
        // Nothing is stored before the question is answered.
        assertEquals(null, prefs().getString("imp_username", null));
        press(BUTTON_POSITIVE);
        assertEquals("https://hr.example", prefs().getString("imp_url_server", null));
        assertEquals("mario", prefs().getString("imp_username", null));
        // The session's reset asks for the restart.
        dialogSays(string(2131886200));
    }

    @Test
    public void aQrThatIsNoAccountConfigurationIsRefused() throws Exception {
        openLoginScanner();
        // Any Operazione other than the account configuration is refused with an error dialog, and
        // nothing is stored.
        scanned(activity, "barcode_scan_login", new JSONObject().put("Operazione", "ALTRO").put("Dati", new JSONObject()).toString());
        dialogSays(string(2131886176));
        assertEquals(null, prefs().getString("imp_url_server", null));
    }

    @Test
    public void aGreenPassScanOpensTheCheckPageWithTheRawCode() throws Exception {
        waitFor("the welcome page", () -> shown(activity) != null);
        Navigazione greenpass = new Navigazione(41, NavigationType.GREENPASS);
        greenpass.title = "Green pass";
        greenpass.subtitle = "Verifica green pass";
        // The green pass entry opens the scanner under its own request key, not the login's.
        viewModel(activity).navigate(greenpass);
        waitFor("the scanner", () -> current(activity) instanceof BarcodeScannerFragment && current(activity).getView() != null);
        assertEquals("barcode_scan_verifica_greenpass", current(activity).requireArguments().getString("bundle_key_scanner_qrcode_request_key"));
        // The router sets the scanner's header: the toolbar shows the green pass entry.
        assertEquals("Verifica green pass", String.valueOf(activity.binding.toolbar.getTitle()));
        // The code mixes a space with characters that have meaning in a query, so getting it back
        // unchanged from rawcode shows that the page address carries it intact.
        String code = "HC1:NCF0 PROVA+1/2%3$4:5";
        scanned(activity, "barcode_scan_verifica_greenpass", code);
        // The check page is a new navigation with id -21, not the green pass entry.
        waitFor("the check page", () -> shown(activity) != null && shown(activity).navigationId == -21);
        android.net.Uri page = android.net.Uri.parse(shown(activity).url);
        assertEquals("hrportal.example", page.getHost());
        assertEquals(code, page.getQueryParameter("rawcode"));
        assertEquals(string(2131886518), shown(activity).title);
    }
}
