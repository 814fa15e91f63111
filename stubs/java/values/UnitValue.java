package values;

/** Stand-in: Kotlin's Unit, the value a function with no result returns. */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();
}
