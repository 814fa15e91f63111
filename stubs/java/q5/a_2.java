package q5;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in: the one-time-password library's key reader. It reads an authenticator key written in
 * Base32 (RFC 4648; case, spaces and '=' padding ignored); {@code a} is the reader and {@code Z}
 * the decoded key.
 */
public final class a_2 {
    public final a_2 a = this;
    public final Object Z;

    public a_2(byte[] text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (byte c : text) {
            int value = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(Character.toUpperCase((char) c));
            if (value < 0) {
                continue;
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                bits -= 8;
                out.write(buffer >> bits);
                buffer &= (1 << bits) - 1;
            }
        }
        this.Z = new k6.p_2(out.toByteArray());
    }
}
