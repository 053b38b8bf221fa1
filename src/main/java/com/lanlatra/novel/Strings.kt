package com.lanlatra.novel

/**
 * Whether a configured value is set (neither null nor blank).
 */
fun String?.isValid(): Boolean = !isNullOrBlank()
