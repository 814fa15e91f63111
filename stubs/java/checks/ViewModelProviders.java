package checks;

/** Stand-in: Kotlin's Reflection.getOrCreateKotlinClass (Foo::class), as the view-model lazies take it. */
public final class ViewModelProviders {
    public static kotlin.reflect.KClass classOf(Class<?> type) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type);
    }
}
