package app.main.skin

/** Hears that the reader's page style (skin) changed. */
interface SkinObserver {
    fun onSkinChanged(skin: String)
}
