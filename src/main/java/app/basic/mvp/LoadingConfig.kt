/*
 * Describes one loading indicator; BaseView compares config identity to decide which hide
 * dismisses.
 */
package app.basic.mvp

/**
 * How a view's loading indicator looks: built with a block, e.g. `LoadingConfig { message = "..." }`.
 */
class LoadingConfig(init: LoadingConfig.() -> Unit) {

    /** The text shown with the loading indicator; none when null. */
    var message: CharSequence? = null

    /**
     * Runs after message is initialized, so the block's assignment is not overwritten.
     */
    init {
        init()
    }
}
