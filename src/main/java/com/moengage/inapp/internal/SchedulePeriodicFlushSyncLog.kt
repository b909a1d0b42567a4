/*
 * Builds, when invoked, a tag-prefixed message that data will be synced.
 */
package com.moengage.inapp.internal

internal class SchedulePeriodicFlushSyncLog(private val controller: InAppController) : Function0<String> {
    override fun invoke(): String = "${controller.tag} schedulePeriodicFlushIfRequired() : Will sync data."
}
