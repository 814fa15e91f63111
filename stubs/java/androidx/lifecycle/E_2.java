package androidx.lifecycle;

/** Stand-in: AndroidX Observer under an obfuscated member name (b onChanged). */
public interface E_2 extends Observer<Object> {
    void b(Object value);

    @Override
    default void onChanged(Object value) {
        b(value);
    }
}
