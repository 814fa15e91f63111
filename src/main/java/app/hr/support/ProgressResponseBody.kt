package app.hr.support

import A1.p_2
import D2.C0_2
import E6.D_2
import E6.i_2
import app.backend.ActionDispatcher
import app.net.s_2

internal class ProgressResponseBody(
    val responseBody: p_2,
    val progressListener: ActionDispatcher
) : p_2() {
    var bufferedSource: D_2? = null

    override fun a(): Long {
        return responseBody.a()
    }

    override fun e(): s_2? {
        return responseBody.e()
    }

    /**
     * Wraps the body's source once and caches it, so later calls return the same source.
     */
    override fun l(): i_2 {
        if (bufferedSource == null) {
            bufferedSource = C0_2.b(
                ProgressSource(responseBody.l(), this)
            )
        }
        return bufferedSource!!
    }
}
