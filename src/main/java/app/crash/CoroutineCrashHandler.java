/*
 * On API levels 26 and 27 only, passes a thrown exception to the handler returned by the static
 * Thread.getUncaughtExceptionPreHandler. That method is found by reflection once and cached in
 * _preHandler. On any other level handleException does nothing. The constructor hands
 * MainViewModel.KEY to the superclass.
 */
package app.crash;

import android.os.Build;

import coroutines.LoadingRunnable;
import coroutines.MainViewModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class CoroutineCrashHandler extends coroutinecontext.AzioneClickListener implements LoadingRunnable {
    // Caches the reflective lookup of Thread.getUncaughtExceptionPreHandler; "this" means not looked up yet.
    private volatile Object _preHandler = this;

    public CoroutineCrashHandler() {
        super(MainViewModel.KEY);
    }

    @Override // coroutines.LoadingRunnable
    public final void handleException(Throwable th) throws IllegalAccessException, InvocationTargetException {
        Object preHandler;
        Method method;
        int i = Build.VERSION.SDK_INT;
        // 26 is included and 28 excluded, so the reflective lookup is never tried on other levels.
        if (26 <= i && i < 28) {
            Object cached = this._preHandler;
            if (cached != this) {
                method = (Method) cached;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // The method is invoked below with a null receiver and no arguments, so
                    // anything that is not both public and static is treated as absent.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable unused) {
                    method = null;
                }
                // A null result is cached as well, so a failed lookup is not repeated on later
                // exceptions.
                this._preHandler = method;
            }
            if (method != null) {
                preHandler = method.invoke(null, new Object[0]);
            } else {
                preHandler = null;
            }
            // Any result that is not an UncaughtExceptionHandler, null included, is dropped
            // silently.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = preHandler instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) preHandler : null;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}
