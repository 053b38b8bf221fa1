/*
 * Finds which presenter class an owner binds at a given index by reading its runtime
 * PresenterBinding annotation.
 */
package app.basic.mvp

/**
 * Reads a lifecycle owner's [PresenterBinding].
 */
object ReflectionCompat {

    /**
     * The presenter class at [index] of the [PresenterBinding] on the owner's class or its nearest
     * superclass that has one.
     */
    fun getPresenterTypes(owner: Any, index: Int): Class<*> {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            // The nearest annotated class wins, and superclasses above it are not consulted, even
            // when the index is out of its range.
            val binding = type.getAnnotation(PresenterBinding::class.java)
            if (binding != null) {
                val types = binding.value
                // For example, a binding of two classes accepts indices 0 and 1, and index 2
                // throws.
                if (index < 0 || index >= types.size) {
                    throw IndexOutOfBoundsException(
                        "${type.name} binds ${types.size} presenters, no index $index"
                    )
                }
                return types[index].java
            }
            type = type.superclass
        }
        // Reached when no class up to Object carries the annotation.
        throw IllegalStateException("${owner.javaClass.name} has no @PresenterBinding")
    }
}
