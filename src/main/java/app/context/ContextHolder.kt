/*
 * Keeps one nullable Android Context that is visible across threads and passes each newly set
 * context to registered listeners. A listener added after a context is set receives the current
 * one immediately, and clearing the context notifies no one.
 */
package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {
    private val listeners = CopyOnWriteArraySet<ContextListener>() // Thread-safe iteration
    @Volatile private var context: Context? = null

    fun addListener(listener: ContextListener) {
        context?.let { listener.onContextSet(it) } // Notify if context is already set
        listeners.add(listener)
    }

    fun removeListener(listener: ContextListener) {
        listeners.remove(listener)
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach { it.onContextSet(context) } // Notify all listeners
    }

    fun clearContext() {
        this.context = null // Reset to null
    }

    fun getContext(): Context? = context
}
