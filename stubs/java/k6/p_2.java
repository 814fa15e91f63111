package k6;

/** Stand-in: the one-time-password library's secret key; {@code Y} holds its raw bytes. */
public final class p_2 {
    public final Object Y;

    public p_2(byte[] raw) {
        this.Y = raw;
    }
}
