/*
 * Sends three kinds of analytics events, each as a Bundle holding lowercased enum names. Errors go
 * under one event name with a type and a message, and review steps and update states each have
 * their own event name. The three error methods all route to logEvent, so they produce identical
 * events.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import app.hr.support.ErrorCategory;
import app.hr.support.ReviewStep;
import app.hr.support.UpdateStatus;

/** The app's analytics events: errors, review steps and update states. */
public final class AnalyticsWrapper {
    public final FirebaseAnalytics firebase;

    public AnalyticsWrapper(Context context) {
        this.firebase = FirebaseAnalytics.getInstance(context);
    }

    public final void logEvent(ErrorCategory code, String message) {
        Bundle bundle = new Bundle();
        // Locale.ROOT keeps the lowercasing independent of the device language. For example,
        // NOTIFICATIONS_READ_TOKEN is sent as notifications_read_token.
        bundle.putString("type", code.name().toLowerCase(Locale.ROOT));
        bundle.putString("message", message);
        firebase.logEvent("hr_error", bundle);
    }

    public final void logError(ErrorCategory code, String message) {
        logEvent(code, message);
    }

    public final void reportError(ErrorCategory code, String message) {
        logEvent(code, message);
    }

    public final void trackError(ErrorCategory code, String message) {
        logEvent(code, message);
    }

    public final void trackStep(ReviewStep step) {
        Bundle bundle = new Bundle();
        bundle.putString("step", step.name().toLowerCase(Locale.ROOT));
        firebase.logEvent("hr_review_app", bundle);
    }

    public final void setUpdateStatus(UpdateStatus status) {
        Bundle bundle = new Bundle();
        // The update state uses the key type, the same key the error events use for their
        // category.
        bundle.putString("type", status.name().toLowerCase(Locale.ROOT));
        firebase.logEvent("hr_update_app", bundle);
    }
}
