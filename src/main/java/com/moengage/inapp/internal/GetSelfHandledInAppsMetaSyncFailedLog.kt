/*
 * Builds, when invoked, a tag-prefixed message that the meta sync for getSelfHandledInApps failed.
 */
package com.moengage.inapp.internal

internal class GetSelfHandledInAppsMetaSyncFailedLog(private val controller: InAppController) : Function0<String> {
    override fun invoke(): String = "${controller.tag} getSelfHandledInApps() : Meta sync has failed"
}
