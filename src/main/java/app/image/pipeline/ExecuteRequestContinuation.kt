/*
 * Starts chainAwait asynchronously, runs an O1.f_2 call, then awaits the result.
 */
package app.image.pipeline

import J1.i_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.image.pipeline.m_2

suspend fun executeRequest(coroutineScope: CoroutineScope, imageRequest: i_2, imageLoader: m_2): Any? {
    // With Main.immediate, a caller already on Main runs chainAwait until its first suspension
    // before the next line runs.
    val result = coroutineScope.async(
        context = Dispatchers.Main.immediate
    ) {
        chainAwait(imageLoader, imageRequest)
    }
    O1.f_2.c((imageRequest.c as L1.a_2).Y).a()
    return result.await()
}
