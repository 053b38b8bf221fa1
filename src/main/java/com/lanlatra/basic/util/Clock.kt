/*
 * Current time in milliseconds since the epoch, read through one object.
 */
package com.lanlatra.basic.util

/**
 * The wall clock the app reads.
 */
object Clock {
    fun now(): Long = System.currentTimeMillis()
}
