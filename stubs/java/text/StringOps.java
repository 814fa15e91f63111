package text;

/** Stand-in: Kotlin's String.startsWith(prefix, ignoreCase) (see StringChecks). */
public final class StringOps extends StringChecks {
}
