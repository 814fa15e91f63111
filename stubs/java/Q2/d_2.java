package Q2;

/** Stand-in: Play's OnCompleteListener under an obfuscated name (l onComplete). */
public interface d_2 {
    void l(p_2 task);
}
