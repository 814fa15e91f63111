/*
 * Tests the two-factor authenticator screen, AccountSettingsFragment, and its code generator
 * TotpCodeCoroutine. The generator is checked directly against fixed times. The screen is reached
 * by logging in, waiting for the home page and opening navigation -25. Its key and account name
 * live in two imp_autenticazione_* preferences; the screen shows the setup layout while no key is
 * stored and the account layout once one is. Tests cover saving a typed key, saving a scanned key,
 * refusing a form or scan that yields no key, copying the code and deleting the key.
 */
package it.brarivia.hr.settings;

import static it.brarivia.hr.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.content.DialogInterface.BUTTON_POSITIVE;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.model.NavigationType;

import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.navigazioni_generiche.AccountSettingsFragment;
import it.brarivia.hr.ui.navigazioni_generiche.TotpCodeCoroutine;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The two-factor authenticator: its codes, a key typed or scanned, copy and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "it")
public class AuthenticatorTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** RFC 6238's SHA-1 secret, "12345678901234567890", in Base32 as authenticator QR codes carry it. */
    private static final String RFC_KEY = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

    /**
     * This stays null unless a test opens the screen, so tearDown only runs the lifecycle when
     * there is an activity to close.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServerRule.reset();
    }

    @After
    public void tearDown() {
        // Pausing, stopping and destroying the activity ends its running code display before the
        // next test starts.
        if (controller != null) controller.pause().stop().destroy();
    }

    private AccountSettingsFragment openAuthenticator() throws Exception {
        controller = loggedIn();
        activity = controller.get();
        // The login's configuration opens the home page; the authenticator is opened after it.
        waitFor("the home page", () -> current(activity) != null);
        return open(activity, new Navigazione(-25, NavigationType.AUTENTICAZIONE_DUE_FATTORI), AccountSettingsFragment.class);
    }

    @Test
    public void aKnownKeyAtAFixedTimeGivesTheRfc6238Code() {
        // Computing codes needs no running screen, so an unattached fragment is enough.
        TotpCodeCoroutine totp = new TotpCodeCoroutine(new AccountSettingsFragment());
        // RFC 6238, appendix B, SHA-1: the last six of the eight digits.
        assertEquals("287082", totp.code(RFC_KEY, new Date(59_000L)));
        assertEquals("081804", totp.code(RFC_KEY, new Date(1_111_111_109_000L)));
        assertEquals("005924", totp.code(RFC_KEY, new Date(1_234_567_890_000L)));
        assertEquals("279037", totp.code(RFC_KEY, new Date(2_000_000_000_000L)));
        assertEquals("000000", totp.code("", new Date(59_000L)));
    }

    @Test
    public void aTypedKeyIsStoredAndItsCodeShown() throws Exception {
        AccountSettingsFragment screen = openAuthenticator();
        assertEquals(View.VISIBLE, screen.binding.setupLayout.getVisibility());
        screen.binding.abbreviazioneAccount.setText("ACME:mario");
        screen.binding.authcodeKey.setText(RFC_KEY);
        screen.binding.saveButton.performClick();
        assertEquals(RFC_KEY, prefs().getString("imp_autenticazione_codice_chiave", null));
        assertEquals("ACME:mario", prefs().getString("imp_autenticazione_nome_account", null));
        assertEquals(View.VISIBLE, screen.binding.accountLayout.getVisibility());
        assertEquals("ACME:mario", text(screen.binding.accountNameText));
        // The code is filled in asynchronously, so the test waits until six digits are shown.
        waitFor("the code", () -> text(screen.binding.totpCode).matches("\\d{6}"));
        String code = text(screen.binding.totpCode);
        // The shown code may come from the 30-second window before the check if the window rolled
        // over in between, so either window is accepted.
        assertTrue(code.equals(new TotpCodeCoroutine(screen).code(RFC_KEY, new Date()))
                || code.equals(new TotpCodeCoroutine(screen).code(RFC_KEY, new Date(System.currentTimeMillis() - 30_000L))));
        assertTrue(text(screen.binding.expiryText), text(screen.binding.expiryText).matches("scadenza: \\d+ sec"));

        // editButton copies the current code to the clipboard.
        screen.binding.editButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(screen.binding.totpCode), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anEmptyFormIsNotSaved() throws Exception {
        AccountSettingsFragment screen = openAuthenticator();
        screen.binding.saveButton.performClick();
        // Both fields get an error and nothing is written, so the screen stays in setup.
        assertNotNull(screen.binding.authcodeKey.getError());
        assertNotNull(screen.binding.abbreviazioneAccount.getError());
        assertEquals("", prefs().getString("imp_autenticazione_codice_chiave", ""));
        assertEquals(View.VISIBLE, screen.binding.setupLayout.getVisibility());
    }

    @Test
    public void aScannedAuthenticatorQrIsStored() throws Exception {
        AccountSettingsFragment screen = openAuthenticator();
        // The scanned otpauth URI provides the key from its secret parameter and the account name
        // from its label.
        scanned(activity, "barcode_scan", "otpauth://totp/ACME:mario?secret=" + RFC_KEY + "&issuer=ACME");
        assertEquals(RFC_KEY, prefs().getString("imp_autenticazione_codice_chiave", null));
        assertEquals("ACME:mario", prefs().getString("imp_autenticazione_nome_account", null));
        assertEquals(View.VISIBLE, screen.binding.accountLayout.getVisibility());
    }

    @Test
    public void aQrThatIsNoAuthenticatorKeyIsRefused() throws Exception {
        openAuthenticator();
        scanned(activity, "barcode_scan", "https://example.com/");
        dialogSays(string(2131886176));
        // A scan that is not an authenticator URI only shows a dialog; no key is stored.
        assertEquals("", prefs().getString("imp_autenticazione_codice_chiave", ""));
    }

    @Test
    public void deleteForgetsTheKey() throws Exception {
        // The key is stored before the screen opens, so it starts in the account layout.
        prefs().edit().putString("imp_autenticazione_codice_chiave", RFC_KEY).putString("imp_autenticazione_nome_account", "ACME").commit();
        AccountSettingsFragment screen = openAuthenticator();
        assertEquals(View.VISIBLE, screen.binding.accountLayout.getVisibility());
        // With a key stored, scanButton asks to delete it, naming the account in the confirmation.
        screen.binding.scanButton.performClick();
        dialogSays(activity.getString(it.brarivia.hr.R.string.info_eliminare_autenticazione_test, "ACME"));
        press(BUTTON_POSITIVE);
        // Confirming leaves an empty string under the key, not a missing entry, and the screen
        // returns to setup.
        assertEquals("", prefs().getString("imp_autenticazione_codice_chiave", null));
        assertEquals(View.VISIBLE, screen.binding.setupLayout.getVisibility());
    }
}
