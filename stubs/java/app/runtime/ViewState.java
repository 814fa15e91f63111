/*
 * Adds only statusCode, which starts at 0.
 */
package app.runtime;

/** Stand-in: Kotlin's Ref.IntRef as the list coroutines read it (statusCode). */
public class ViewState extends runtime.ViewState {
    public int statusCode;
}
