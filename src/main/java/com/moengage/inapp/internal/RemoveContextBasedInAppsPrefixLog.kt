/*
 * Builds, when invoked, the bare tag-prefixed removeContextBasedInAppsIfRequired prefix.
 */
package com.moengage.inapp.internal

internal class RemoveContextBasedInAppsPrefixLog(private val controller: InAppController) : Function0<String> {
    override fun invoke(): String = "${controller.tag} removeContextBasedInAppsIfRequired() : "
}
