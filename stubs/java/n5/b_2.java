package n5;

/** Stand-in: ML Kit's ImageUtils: its single instance (b) and its logger (a). */
public final class b_2 {
    public static final W3.c_2 a = new W3.c_2();
    public static final b_2 b = new b_2();
}
