/*
 * Outcome kinds carried by LoadResult; LOADING is set before work starts.
 */
package app.result;

/**
 * State of a load; the handlers branch on the ordinal, so the order is SUCCESS, ERROR, LOADING.
 */
public enum LoadState {
    SUCCESS,
    ERROR,
    LOADING
}
