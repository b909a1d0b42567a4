/*
 * Builds, when invoked, a tag-prefixed message that a pending self-handled listener was added.
 */
package com.moengage.inapp.internal

internal class GetSelfHandledInAppsListenerAddedLog(private val controller: InAppController) : Function0<String> {
    override fun invoke(): String = "${controller.tag} getSelfHandledInApps() : Added pendingSelfHandledListener"
}
