package androidx.lifecycle;

/** Stand-in: AndroidX ViewModel under an obfuscated name. */
public abstract class U_2 extends ViewModel {
}
