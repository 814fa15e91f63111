/*
 * Each name is sent lowercased as the type of the error event, so renaming a constant changes what
 * is reported.
 */
package app.hr.support;

/**
 * Error categories for AnalyticsWrapper.trackError. The last two come from the review flow.
 */
public enum ErrorCategory {
    CONNECTION_ERROR,
    VIEWER_NOT_FOUND,
    INAZ_FUNCTIONS_ERROR,
    REGISTRA_INSTALLAZIONE,
    VALIDAZIONE,
    CONFIGURAZIONE,
    NOTIFICATIONS_UPDATE_BACKEND,
    NOTIFICATIONS_READ_TOKEN,
    NOTIFY_USER_ACCESS,
    REVIEW_APP_CHECK_FAIL,
    REVIEW_APP_FLOW_FAIL
}
