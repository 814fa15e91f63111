/*
 * Lists seven update states; their ordinals follow declaration order, from AVAILABLE at 0 to
 * INSTALLED at 6.
 */
package app.hr.support;

public enum UpdateStatus {

    AVAILABLE,
    REQUEST,
    AGREE,
    DOWNLOADED,
    CANCELED,
    FAILED,
    INSTALLED
}
