/*
 * Ignores the defaults mask and always starts with CoroutineStart.DEFAULT; a null context becomes
 * EmptyCoroutineContext, and block must be a Function2.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Stand-in: kotlinx's launch as Kotlin code calls it with a coroutine body written as a Java class (which Kotlin
 * does not take as a suspend function). launch(scope, context, block, mask): the mask is Kotlin's default-argument
 * mask (3 = default context and start).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CoroutineLauncher {
    public static Job launch(CoroutineScope scope, CoroutineContext context, Object block, int defaults) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) block);
    }
}
