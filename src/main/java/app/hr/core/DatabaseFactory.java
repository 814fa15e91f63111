package app.hr.core;

import android.app.Application;

import app.hr.support.ProfileDatabaseHelper;
import checks.Checks;

public abstract class DatabaseFactory {
    public static ProfileDatabaseHelper createDatabase(Application application) {
        Checks.checkParameter("context", application);
        return new ProfileDatabaseHelper(application, "hr.db", null, 3);
    }
}
