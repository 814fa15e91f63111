/*
 * Wraps an OkHttp ResponseBody, passing length and type through unchanged, and serves reads
 * through a ProgressSource that is handed this wrapper.
 */
package app.hr.support

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer
import app.backend.ActionDispatcher

internal class ProgressResponseBody(
    val responseBody: ResponseBody,
    val progressListener: ActionDispatcher
) : ResponseBody() {
    var bufferedSource: BufferedSource? = null

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            // The source is created lazily once, so repeated source() calls share one buffer and
            // one read position.
            bufferedSource = ProgressSource(responseBody.source(), this).buffer()
        }
        return bufferedSource!!
    }
}
