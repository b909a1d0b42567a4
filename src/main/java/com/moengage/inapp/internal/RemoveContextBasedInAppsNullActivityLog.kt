/*
 * Builds, when invoked, a tag-prefixed message that the activity instance was null.
 */
package com.moengage.inapp.internal

internal class RemoveContextBasedInAppsNullActivityLog(private val controller: InAppController) : Function0<String> {
    override fun invoke(): String = "${controller.tag} removeContextBasedInAppsIfRequired() : activity instance can't be null "
}
