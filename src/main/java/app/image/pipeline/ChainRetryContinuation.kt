/*
 * Returns m_2.a called with the loader, the request and 1.
 */
package app.image.pipeline

import J1.i_2
import app.image.pipeline.m_2

suspend fun chainRetry(coilLoader: m_2, imageRequest: i_2): Any? {
    return m_2.a(coilLoader, imageRequest, 1)
}
