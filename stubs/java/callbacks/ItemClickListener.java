package callbacks;

/** Stand-in: Kotlin's Function1, called as onItemClick (which hands on to invoke). */
public interface ItemClickListener extends kotlin.jvm.functions.Function1 {
    default Object onItemClick(Object item) {
        return invoke(item);
    }
}
