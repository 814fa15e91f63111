/*
 * Holds up to a fixed number of objects, 256 by default, in an array used as a stack. release
 * pushes an object if there is room, and acquire pops the most recent one or returns null when
 * empty.
 */
package app.pool

open class ObjectPool : Any {
    val F_ITEMS: Array<Any?>
    var size: Int = 0

    // Primo costruttore secondario, chiama il secondo
    constructor() : this(256) // Passa un valore di default

    // Secondo costruttore secondario
    constructor(maxSize: Int) {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        this.F_ITEMS = arrayOfNulls<Any>(maxSize)
    }

    fun acquire(): Any? {
        if (this.size > 0) {
            val index = this.size - 1
            val result: Any = this.F_ITEMS[index] as Any
            this.F_ITEMS[index] = null
            this.size--
            return result
        }
        return null
    }

    fun release(`object`: Any) {

        // When the pool is full, the object is silently dropped.
        if (this.size < this.F_ITEMS.size) {
            this.F_ITEMS[this.size] = `object`
            this.size++
        }
    }

    fun releaseIfAbsent(`object`: Any): Boolean {
        // This is an identity check over the filled slots only. A duplicate throws rather than
        // returning false, and false means the pool is full.
        for (i in 0 until this.size) {
            if (this.F_ITEMS[i] === `object`) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (this.size < this.F_ITEMS.size) {
            this.F_ITEMS[this.size] = `object`
            this.size++
            return true
        }
        return false
    }
}
