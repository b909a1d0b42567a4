/*
 * Builds, when invoked, a tag-prefixed message that the InApp module is not enabled.
 */
package com.moengage.inapp.internal

internal class GetSelfHandledInAppsModuleDisabledLog(private val controller: InAppController) : Function0<String> {
    override fun invoke(): String = "${controller.tag} getSelfHandledInApps() : InApp Module not enabled"
}
