/*
 * Builds, when invoked, only the tag-prefixed removeContextBasedInAppsIfRequired prefix, with no
 * further detail.
 */
package com.moengage.inapp.internal

internal class RemoveContextBasedInAppsEmptyLog(private val controller: InAppController) : Function0<String> {
    override fun invoke(): String = "${controller.tag} removeContextBasedInAppsIfRequired() : "
}
