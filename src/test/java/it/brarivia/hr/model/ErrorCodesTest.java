/*
 * Checks that each "Errore" code the stub server returns for a login check becomes the exception
 * the error dialogs show. Every case goes through the private validate helper. It saves an account
 * in settings store kind 25, builds a fresh SessionViewModel, starts validateAccount and pumps the
 * main looper until an error is published. The per-test reset adds one extra refused user to the
 * stub store, so that code can be exercised alongside the seeded ones.
 */
package it.brarivia.hr.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.backend.SessionViewModel;
import app.model.AccountProfile;
import app.model.ProfileSource;
import app.settings2.TypedHolder;
import errors.ForcedLogoutException;
import errors.PasswordExpiredException;
import errors.ServerErrorException;
import errors.UserException;
import it.brarivia.hr.Screens;
import it.brarivia.hr.StubServerRule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each "Errore" code that the server's VALIDAZIONE answers, through ErrorParser and the validation
 * job's mapping, to the exception the error dialogs then show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ErrorCodesTest {
    /**
     * One stub server serves every test in the class; the per-test reset only restores its data.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStore() throws Exception {
        // Resetting before the put means each test sees the seed plus exactly one added user.
        // Without it, the entry would be appended again for every test.
        StubServerRule.reset();
        // A user the server refuses with OPERAZIONE_NON_GESTITA (the seed has none).
        Screens.editStore(db -> db.getJSONArray("utenti").put(new JSONObject().put("utente", "rita").put("password", "rita123")
                .put("stato", "OPERAZIONE_NON_GESTITA").put("idImpianto", "1").put("idUtente", "105")));
    }

    private Throwable validate(String user, String password) throws Exception {
        // The view model is built with the application alone, so the credentials reach it only
        // through this saved profile. The save must therefore come before the constructor.
        new TypedHolder(app, 25).saveServerSettings(new AccountProfile(-1L, "", "https://hr.example", user, password, true, ProfileSource.LOCALE, null));
        SessionViewModel viewModel = new SessionViewModel(app);
        viewModel.validateAccount();
        // This polls at most 400 times with a 25 ms sleep, about 10 seconds, and stops as soon as
        // an error appears. Each idle runs the main-looper tasks so that values posted to LiveData
        // from background work are delivered.
        for (int i = 0; i < 400 && viewModel.getErrorState().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle delivers anything posted during the final sleep. If no error arrived in
        // time, the helper returns null and every instanceof assertion below fails.
        shadowOf(Looper.getMainLooper()).idle();
        return (Throwable) viewModel.getErrorState().getValue();
    }

    @Test
    public void eachCodeBecomesItsException() throws Exception {
        assertTrue(validate("anna", "anna123") instanceof UserException);            // UTENTE_NON_ABILITATO
        assertTrue(validate("nessuno", "x") instanceof UserException);               // UTENTE_INESISTENTE
        assertTrue(validate("mario", "sbagliata") instanceof UserException);         // PASSWORD_ERRATA
        assertTrue(validate("rita", "rita123") instanceof UserException);            // OPERAZIONE_NON_GESTITA
        // The forced-logout and expired-password codes get their own exception types, not
        // UserException, so the dialogs can react to them separately.
        assertTrue(validate("giulia", "giulia123") instanceof ForcedLogoutException);
        assertTrue(validate("luca", "luca123") instanceof PasswordExpiredException);
        // Both plant errors become ServerErrorException and carry the server's code unchanged as
        // the message, which is the only thing that tells them apart.
        Throwable notConfigured = validate("ospite", "ospite123");
        assertTrue(notConfigured instanceof ServerErrorException);
        assertEquals("IDIMPIANTO_NON_CONFIGURATO", notConfigured.getMessage());
        Throwable wrongPlant = validate("paolo", "paolo123");
        assertTrue(wrongPlant instanceof ServerErrorException);
        assertEquals("IDIMPIANTO_NON_CORRETTO", wrongPlant.getMessage());
    }

    @Test
    public void theThreeUserErrorsHaveTheirOwnTexts() throws Exception {
        String disabled = validate("anna", "anna123").getMessage();
        String unknown = validate("nessuno", "x").getMessage();
        String wrongPassword = validate("mario", "sbagliata").getMessage();
        // Three pairwise inequalities cover every pair of the three messages, so no two user
        // errors can share a text.
        assertTrue(!disabled.equals(unknown) && !unknown.equals(wrongPassword) && !disabled.equals(wrongPassword));
    }
}
