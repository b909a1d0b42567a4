/*
 * Builds, when invoked, the getSelfHandledInApps error message, prefixed with the controller's
 * tag.
 */
package com.moengage.inapp.internal

internal class GetSelfHandledInAppsErrorLog(private val controller: InAppController) : Function0<String> {
    override fun invoke(): String = "${controller.tag} getSelfHandledInApps(): Error Occurred"
}
