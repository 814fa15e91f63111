package X5;

/** Stand-in: Kotlin's FunctionAdapter (a: the function an adapter wraps). */
public interface e_2 {
    Object a();
}
