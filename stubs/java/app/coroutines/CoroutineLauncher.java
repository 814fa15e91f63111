package app.coroutines;


import kotlinx.coroutines.CoroutineScope;
/** Stand-in: kotlinx's launch / CoroutineScope() under this package's name (see coroutines.CoroutineLauncher). */
public class CoroutineLauncher extends coroutines.CoroutineLauncher {
}
