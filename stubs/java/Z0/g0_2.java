package Z0;

/** Stand-in: AndroidX LifecycleOwner under an obfuscated name. */
public interface g0_2 extends androidx.lifecycle.LifecycleOwner {
}
