package app.context

import android.content.Context

/** Told by ContextHolder when its context is set. */
fun interface ContextListener {
    fun onContextSet(context: Context)
}
