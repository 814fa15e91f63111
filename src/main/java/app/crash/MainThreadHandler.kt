/*
 * Builds a Handler on the given Looper whose messages are asynchronous, so sync barriers do not
 * hold them back. On API 28 and later it reaches Handler.createAsync by reflection. Earlier
 * versions try the hidden three-argument constructor and fall back to an ordinary synchronous
 * Handler.
 */
package app.crash

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThreadHandler {
    companion object {
        /**
         * runCatching turns any failure while building the main-looper handler into a null value
         * instead of an exception during class initialization.
         */
        private val eventOrNull: Event? = runCatching {
            Event(createMainHandler(Looper.getMainLooper()), false)
        }.getOrNull()

        @Volatile
        private var choreographer: Choreographer? = null

        @JvmStatic
        fun createMainHandler(looper: Looper): Handler =
            if (Build.VERSION.SDK_INT >= 28) {
                Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            else {
                // Handler(Looper, Callback, boolean async) is hidden before API 28
                val args = arrayOf<Class<*>>(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType!!)
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(*args)
                    // The arguments are no callback and async set to true.
                    constructor.newInstance(looper, null, true)
                } catch (ignored: NoSuchMethodException) {
                    // When the constructor is missing, messages posted through this handler are
                    // synchronous.
                    Handler(looper)
                }
            }
    }
}
