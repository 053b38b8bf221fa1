package app.basic.mvp

import kotlin.reflect.KClass

/**
 * The presenter classes of a screen, by index: `PresenterProviders.of(this).getPresenter(0)` makes
 * the first. Each needs a public constructor that takes a Context.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PresenterBinding(vararg val value: KClass<*>)
