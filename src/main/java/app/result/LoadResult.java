/*
 * Pairs a LoadState with its payload; nothing checks the combination, so LOADING is normally built
 * with null data and error.
 */
package app.result;

/**
 * A load's state with its data (on success) or its error (on failure).
 */
public final class LoadResult {
    public final LoadState state;
    public final Object data;
    public final Throwable error;

    public LoadResult(LoadState state, Object data, Throwable error) {
        this.state = state;
        this.data = data;
        this.error = error;
    }
}
