/*
 * Creates a main-thread dispatcher once, from an asynchronous Handler on the main Looper, and
 * leaves it null if creation throws. An asynchronous handler comes from the static createAsync
 * factory through reflection on API 28 and later. Below that it comes from a hidden three-argument
 * constructor, or from a plain Handler if that constructor is missing.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Suppress("unused", "DEPRECATION")
object MainDispatcherLoader {
    @Volatile private var choreographer: Choreographer? = null

    @JvmField
    val mainDispatcher: HandlerDispatcher? = runCatching<HandlerDispatcher> {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler =
        if (async) {
            if (Build.VERSION.SDK_INT >= 28) {
                val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                method.invoke(null, looper) as Handler
            } else {
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                        .newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    Handler(looper) // Fallback when the hidden async constructor is unavailable
                }
            }
        } else {
            Handler(looper)
        }
}
