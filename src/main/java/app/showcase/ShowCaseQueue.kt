package app.showcase

import java.util.ArrayDeque

/**
 * Shows its steps one at a time, in the order added: closing one shows the next.
 */
class ShowCaseQueue {
    private val steps = ArrayDeque<ShowCaseView>()

    fun add(view: ShowCaseView) = apply { steps.add(view) }

    fun show() {
        val next = steps.poll() ?: return
        next.onClosed = { show() }
        next.show()
    }
}
