/*
 * Lets an owner redirect its presenters' reports to a separate state object.
 */
package app.basic.mvp

/**
 * A lifecycle owner whose presenters report to [state] instead of to the owner itself.
 */
interface PresenterStateOwner {
    val state: Any
}
