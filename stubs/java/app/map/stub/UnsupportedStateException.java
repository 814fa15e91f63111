package app.map.stub;

/** Stand-in: Kotlin's NoWhenBranchMatchedException (a `when` with no matching branch). */
public class UnsupportedStateException extends kotlin.NoWhenBranchMatchedException {
}
