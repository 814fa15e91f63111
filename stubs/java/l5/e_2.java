package l5;

/** Stand-in: ML Kit's BarcodeScanner (u process, close). */
public interface e_2 {
    Q2.p_2 u(m5.a_2 image);

    void close();
}
