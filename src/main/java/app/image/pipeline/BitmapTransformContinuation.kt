/*
 * Builds an l0_2 from the request, chain.i, a zero, the request again, the options and the
 * listener, plus whether input is non-null, and returns its h call.
 */
package app.image.pipeline

import E.l0_2
import J1.i_2
import K1.h_2
import android.graphics.Bitmap
import app.image.pipeline.c_2
import app.image.pipeline.m_2

suspend fun bitmapTransform(imageRequest: i_2, chain: m_2, imageOptions: h_2, eventListener: c_2, input: Bitmap?): Any? {
    return l0_2(
        imageRequest,
        chain.i,
        0,
        imageRequest,
        imageOptions,
        eventListener,
        input != null
    ).h(imageRequest)
}
