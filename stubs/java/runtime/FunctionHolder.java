package runtime;

/** Stand-in: Kotlin's FunctionAdapter (getFunction: the function an adapter wraps). */
public interface FunctionHolder {
    Object getFunction();
}
