/*
 * Provides a Runnable whose run does nothing, for callers that need an empty task.
 */
package com.belvino.Dashboard

internal object DashBoardActivityNoOp : Runnable {
    override fun run() {
        // no-op
    }
}
