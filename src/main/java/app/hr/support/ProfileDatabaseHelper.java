/*
 * Keeps two tables in a local SQLite database: saved server accounts in profili_account, and one
 * activation timestamp per pair of plantId and userId in profili_utente. onCreate creates both
 * tables, and onUpgrade adds the account table when moving up from version 1. Each write opens the
 * writable database and runs one statement in its own transaction, which commits only if
 * setTransactionSuccessful is reached before endTransaction. getActivationDate reads and, on a
 * miss, also writes, so the first call for a pair fixes the value that later calls return.
 */
package app.hr.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.AccountProfile;
import app.model.ProfileSource;
import app.model.StringTriple;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class ProfileDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Removes the row whose idProfiloAccount equals accountProfile.accountId, with the long id
     * written straight into the where clause; an unknown id deletes nothing and raises nothing.
     */
    public final void deleteAccount(final AccountProfile accountProfile) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountProfile, "profiloAccount");
        SQLiteDatabase sQLiteDatabase = getWritableDatabase();
        sQLiteDatabase.beginTransaction();
        try {
            sQLiteDatabase.delete("profili_account", "idProfiloAccount = " + accountProfile.accountId, null);
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            sQLiteDatabase.endTransaction();
        }
    }

    /**
     * Returns DataAttivazione for the pair, or on a miss stamps the current time, stores it
     * through insertUserProfile and returns it; a null or empty plantId or userId returns an empty
     * string without touching the database.
     */
    public final String getActivationDate(final String plantId, final String userId) {
        if (plantId == null || plantId.length() == 0 || userId == null || userId.length() == 0) {
            return "";
        }
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor query = null;
        String activationDate = "";
        try {
            query = readableDatabase.query("profili_utente", new String[]{"DataAttivazione"}, "idImpianto=? AND idUtente=?", new String[]{plantId, userId}, null, null, null);
            // The primary key on (idImpianto, idUtente) allows at most one row, so only the first
            // is read.
            if (query.moveToFirst()) {
                activationDate = query.getString(0);
            } else {
                // The pattern joins date and time with T, keeping seconds but no milliseconds or
                // zone, and uses the default locale.
                activationDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(new Date());
                // Runs while the cursor is still open; if the insert throws, the catch below
                // closes the cursor and the exception reaches the caller with nothing returned.
                this.insertUserProfile(new StringTriple(plantId, userId, activationDate));
            }
        } catch (Throwable th) {
            if (query != null && !query.isClosed()) {
                query.close();
            }
            throw th;
        }
        if (!query.isClosed()) {
            query.close();
        }
        return activationDate;
    }

    /**
     * Returns every saved account ordered by Nome ascending, each marked ProfileSource.LOCALE; an
     * empty table yields an empty list.
     */
    public final ArrayList getAccounts() {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        ArrayList arrayList = new ArrayList();
        Cursor query = null;
        try {
            query = readableDatabase.query("profili_account", new String[]{"idProfiloAccount", "Nome", "UrlServer", "Username", "Password"}, null, null, null, null, "Nome ASC");
            while (query.moveToNext()) {
                // Column indexes are looked up by name on every row, and a missing column makes
                // getColumnIndexOrThrow throw.
                long accountId = query.getLong(query.getColumnIndexOrThrow("idProfiloAccount"));
                String name = query.getString(query.getColumnIndexOrThrow("Nome"));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                String serverUrl = query.getString(query.getColumnIndexOrThrow("UrlServer"));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(serverUrl, "getString(...)");
                String username = query.getString(query.getColumnIndexOrThrow("Username"));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(username, "getString(...)");
                // Password may be NULL in the table, and a null here fails the check like the
                // other three strings, which ends the whole listing.
                String password = query.getString(query.getColumnIndexOrThrow("Password"));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(password, "getString(...)");
                arrayList.add(new AccountProfile(accountId, name, serverUrl, username, password, ProfileSource.LOCALE));
            }
        } catch (Throwable th) {
            if (query != null && !query.isClosed()) {
                query.close();
            }
            throw th;
        }
        if (!query.isClosed()) {
            query.close();
        }
        return arrayList;
    }

    /**
     * Adds a row from name, serverUrl, username and password; accountId is not written, because
     * AUTOINCREMENT assigns idProfiloAccount.
     */
    public final void insertAccount(final AccountProfile accountProfile) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountProfile, "profiloAccount");
        SQLiteDatabase sQLiteDatabase = getWritableDatabase();
        sQLiteDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("Nome", accountProfile.name);
            contentValues.put("UrlServer", accountProfile.serverUrl);
            contentValues.put("Username", accountProfile.username);
            contentValues.put("Password", accountProfile.password);
            // A null Nome, UrlServer or Username breaks a NOT NULL constraint, so insertOrThrow
            // throws and the transaction rolls back.
            sQLiteDatabase.insertOrThrow("profili_account", null, contentValues);
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            sQLiteDatabase.endTransaction();
        }
    }

    /**
     * Writes firstValue, secondValue and thirdValue as idImpianto, idUtente and DataAttivazione,
     * with secondValue stored through String.valueOf.
     */
    public final void insertUserProfile(final StringTriple stringTriple) {
        SQLiteDatabase sQLiteDatabase = getWritableDatabase();
        sQLiteDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("idImpianto", stringTriple.firstValue);
            contentValues.put("idUtente", String.valueOf(stringTriple.secondValue));
            contentValues.put("DataAttivazione", stringTriple.thirdValue);
            sQLiteDatabase.insertOrThrow("profili_utente", null, contentValues);
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            sQLiteDatabase.endTransaction();
        }
    }

    /**
     * Runs when the database file is first created; IF NOT EXISTS keeps both statements harmless
     * if a table is already there.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        if (db != null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS profili_utente (idImpianto TEXT, idUtente TEXT, DataAttivazione TEXT, PRIMARY KEY (idImpianto, idUtente));");
        }
        if (db != null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS profili_account (idProfiloAccount INTEGER PRIMARY KEY AUTOINCREMENT, Nome TEXT NOT NULL, UrlServer TEXT NOT NULL, Username TEXT NOT NULL, Password TEXT);");
        }
    }

    /**
     * Only oldVersion 1 triggers any work, adding profili_account with the same definition as
     * onCreate; other versions change nothing, and no table is dropped.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase sQLiteDatabase, final int oldVersion, final int newVersion) {
        if (oldVersion == 1 && sQLiteDatabase != null) {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS profili_account (idProfiloAccount INTEGER PRIMARY KEY AUTOINCREMENT, Nome TEXT NOT NULL, UrlServer TEXT NOT NULL, Username TEXT NOT NULL, Password TEXT);");
        }
    }

    /**
     * Overwrites the four columns of the row whose idProfiloAccount equals
     * accountProfile.accountId; an unknown id updates no row and raises nothing.
     */
    public final void updateAccount(final AccountProfile accountProfile) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountProfile, "profiloAccount");
        SQLiteDatabase sQLiteDatabase = getWritableDatabase();
        sQLiteDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("Nome", accountProfile.name);
            contentValues.put("UrlServer", accountProfile.serverUrl);
            contentValues.put("Username", accountProfile.username);
            contentValues.put("Password", accountProfile.password);
            sQLiteDatabase.update("profili_account", contentValues, "idProfiloAccount = " + accountProfile.accountId, null);
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            sQLiteDatabase.endTransaction();
        }
    }

    /**
     * On first open, version is compared with the stored one to choose between onCreate and
     * onUpgrade.
     */
    public ProfileDatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory cursorFactory, final int version) {
        super(context, name, cursorFactory, version);
    }
}
