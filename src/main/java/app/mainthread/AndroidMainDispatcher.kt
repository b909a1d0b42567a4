package app.mainthread

import coroutines.Delay
import coroutines.MainCoroutineDispatcher

/**
 * Sealed, so subclasses such as HandlerContext must be in this package and module.
 */
sealed class AndroidMainDispatcher : MainCoroutineDispatcher(), Delay
