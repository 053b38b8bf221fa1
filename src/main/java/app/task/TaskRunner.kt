/*
 * Queues tasks on one daemon thread named task-runner, so they run in submission order and never
 * two at once.
 */
package app.task

import java.util.concurrent.Executors

/** Runs tasks one after another on a background thread. */
object TaskRunner {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "task-runner").apply { isDaemon = true } }

    fun runAsync(task: () -> Unit) {
        executor.execute(task)
    }
}
