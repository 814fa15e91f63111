/*
 * Builds a fresh ProfileDatabaseHelper on the database name hr.db, with null and 3 as its other
 * arguments; a null application throws before the helper is built.
 */
package app.hr.core;

import android.app.Application;

import app.hr.support.ProfileDatabaseHelper;
import kotlin.jvm.internal.Intrinsics;

public abstract class DatabaseFactory {
    public static ProfileDatabaseHelper createDatabase(Application application) {
        Intrinsics.checkNotNullParameter(application, "context");
        return new ProfileDatabaseHelper(application, "hr.db", null, 3);
    }
}
