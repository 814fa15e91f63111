/*
 * Calls m_2.a with third argument 0 and casts the result to j.
 */
package app.image.pipeline

import J1.i_2
import J1.j
import app.image.pipeline.m_2

suspend fun chainStart(imageLoader: m_2, imageRequest: i_2): j {
    return m_2.a(imageLoader, imageRequest, 0) as j
}
