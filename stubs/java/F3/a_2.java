package F3;

/** Stand-in: Play In-App Review's ReviewInfo under an obfuscated name. */
public class a_2 {
}
