@file:JvmName("LazyFactory")

package com.app.base.util

/**
 * A lazy value without synchronisation, for values created and read on one thread (the main
 * thread). Java calls it as LazyFactory.unsafeLazy(initializer).
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
