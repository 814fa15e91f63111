/*
 * Exercises ProfileDatabaseHelper, created through DatabaseFactory, for two things. One is the
 * saved-profile table, where profiles are inserted, read back sorted by name, updated by accountId
 * and deleted. The other is the per-user activation date, which is created on the first lookup and
 * returned unchanged afterwards.
 */
package it.brarivia.hr.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.hr.core.DatabaseFactory;
import app.hr.support.ProfileDatabaseHelper;
import app.model.AccountProfile;
import app.model.ProfileSource;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The saved account profiles in hr.db (profili_account) and the activation dates (profili_utente). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ProfileDatabaseTest {
    /**
     * Each test gets its own helper, and Robolectric gives each test a fresh application, so no
     * rows carry over between tests.
     */
    private final ProfileDatabaseHelper db = DatabaseFactory.createDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void profileIsInsertedUpdatedAndDeleted() {
        db.insertAccount(new AccountProfile(-1L, "Ufficio", "https://hr.example", "mario", "mario123", ProfileSource.LOCALE));
        db.insertAccount(new AccountProfile(-1L, "Casa", "https://hr.example", "anna", "anna123", ProfileSource.LOCALE));

        ArrayList accounts = db.getAccounts();
        // Sorted by name.
        assertEquals(2, accounts.size());
        // "Casa" sorts before "Ufficio", so it is at index 0.
        AccountProfile casa = (AccountProfile) accounts.get(0);
        assertEquals("Casa", casa.name);
        assertEquals("anna", casa.username);

        casa.password = "nuova";
        casa.name = "Zona";
        db.updateAccount(casa);
        accounts = db.getAccounts();
        // Renamed to "Zona", the profile now sorts after "Ufficio" and moves to index 1. The
        // matching accountId shows the existing row was changed rather than a new one added.
        AccountProfile updated = (AccountProfile) accounts.get(1);
        assertEquals(casa.accountId, updated.accountId);
        assertEquals("Zona", updated.name);
        assertEquals("nuova", updated.password);

        // Deleting by the loaded profile removes only that row; the "Ufficio" profile remains.
        db.deleteAccount(updated);
        accounts = db.getAccounts();
        assertEquals(1, accounts.size());
        assertEquals("mario", ((AccountProfile) accounts.get(0)).username);
    }

    @Test
    public void activationDateIsStoredOnFirstLookup() {
        String first = db.getActivationDate("1", "101");
        // The first lookup stores a second-precision timestamp in the form yyyy-MM-ddTHH:mm:ss.
        assertTrue(first.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}"));
        assertEquals(first, db.getActivationDate("1", "101"));
        // With an empty first id, the result is an empty string rather than a stored date.
        assertEquals("", db.getActivationDate("", "101"));
    }
}
