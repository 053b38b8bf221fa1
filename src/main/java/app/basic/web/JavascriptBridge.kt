/*
 * A bridge carries only the name under which the page's scripts reach it.
 */
package app.basic.web

/**
 * A browser handler that the page's JavaScript can call: the screen adds it to the web view under [name].
 */
interface JavascriptBridge {
    val name: String
}
