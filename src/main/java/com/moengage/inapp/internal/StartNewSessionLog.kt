/*
 * Singleton message supplier for startNewSession, with no controller tag prefix.
 */
package com.moengage.inapp.internal

internal object StartNewSessionLog : Function0<String> {
    override fun invoke(): String = "startNewSession() : "
}
