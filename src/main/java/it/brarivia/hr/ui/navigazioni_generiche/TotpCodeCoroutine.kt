/*
 * Recomputes a six-digit time-based code about once a second while the given scope is active. Each
 * code, with the seconds elapsed since the owner's epochDate, is passed to a CountdownCoroutine on
 * the main dispatcher. code turns the time into a 30-second step counter, signs it with HmacSHA1
 * and truncates the result. An empty key gives "000000".
 */
package it.brarivia.hr.ui.navigazioni_generiche

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.pow

class TotpCodeCoroutine (private val owner: it.brarivia.hr.ui.navigazioni_generiche.AccountSettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            val now = java.util.Date(System.currentTimeMillis())
            val totp = code(owner.settings.getAuthCodeKey(), now)
            val timeDifference = (now.time - owner.epochDate.time) / 1000
            // join makes each loop wait for that main-thread work to finish before the one-second
            // delay, so iterations never overlap.
            scope.launch(Dispatchers.Main, block = it.brarivia.hr.ui.navigazioni_generiche.CountdownCoroutine(owner, totp, timeDifference, null) as suspend CoroutineScope.() -> Unit).join()
            delay(1_000L)
        }
    }

    fun code(key: String, now: java.util.Date): String {
            return if (key.isNotEmpty()) {
                val generator = q5.a_2(key.toByteArray()).a
                // The counter counts whole 30-second steps since the Unix epoch. At 95,000 ms it
                // is floor(95000 / 30000) = 3, and it is written big-endian into eight bytes.
                val counter = java.lang.Math.floor(now.time.toDouble() / java.util.concurrent.TimeUnit.MILLISECONDS.convert(30, java.util.concurrent.TimeUnit.SECONDS)).toLong()
                val buffer4 = java.nio.ByteBuffer.allocate(8).putLong(0, counter)

                // the HMAC secret is the one held by the generator, not the raw stored key
                val seed = (generator.Z as k6.p_2).Y as ByteArray
                val mac = javax.crypto.Mac.getInstance("HmacSHA1")
                mac.init(javax.crypto.spec.SecretKeySpec(seed, "RAW"))
                val hash = mac.doFinal(buffer4.array()).toTypedArray()

                // dynamic truncation: the low nibble of the last byte selects four bytes of the hash
                val offset = hash.last().toInt() and 0xF
                val truncatedBuffer = java.nio.ByteBuffer.allocate(4)
                repeat(4) {
                    truncatedBuffer.put(it, hash[offset + it])
                }
                val first = truncatedBuffer.get(0)
                // Clearing the top bit makes the four-byte integer non-negative. The modulo keeps
                // the last six digits, and padding restores leading zeros, so 1234 becomes
                // "001234".
                truncatedBuffer.put(0, (first.toInt() and 0x7f).toByte())
                (truncatedBuffer.int % 10.0.pow(6).toInt()).toString().padStart(6, '0')
            } else {
                "000000"
            }
    }
}
