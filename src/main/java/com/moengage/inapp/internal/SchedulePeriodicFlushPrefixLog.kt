/*
 * Builds, when invoked, the bare tag-prefixed schedulePeriodicFlushIfRequired prefix.
 */
package com.moengage.inapp.internal

internal class SchedulePeriodicFlushPrefixLog(private val controller: InAppController) : Function0<String> {
    override fun invoke(): String = "${controller.tag} schedulePeriodicFlushIfRequired() : "
}
