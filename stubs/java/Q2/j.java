package Q2;

/** Stand-in: Play's TaskExecutors (a MAIN_THREAD). */
public final class j {
    public static final J.f_2 a = new J.f_2();
}
