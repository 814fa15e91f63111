package app.functions;

/** Stand-in: Kotlin's Function1 (invoke), as the click listeners are typed. */
public interface ItemClickListener extends functions.ItemClickListener {
}
