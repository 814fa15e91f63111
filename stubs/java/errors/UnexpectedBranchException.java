package errors;

/** Stand-in: Kotlin's NoWhenBranchMatchedException under the name the code throws. */
public class UnexpectedBranchException extends kotlin.NoWhenBranchMatchedException {
}
