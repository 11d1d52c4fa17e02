/*
 * A singleton Runnable whose run does nothing, so posting it has no effect.
 */
package com.belvino.Activity

internal object FullImageViewTouchRunnable : Runnable {

    override fun run() {}
}
