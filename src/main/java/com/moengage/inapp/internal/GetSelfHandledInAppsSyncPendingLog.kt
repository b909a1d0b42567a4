/*
 * Builds, when invoked, a tag-prefixed message that InApp sync is still pending.
 */
package com.moengage.inapp.internal

internal class GetSelfHandledInAppsSyncPendingLog(private val controller: InAppController) : Function0<String> {
    override fun invoke(): String = "${controller.tag} getSelfHandledInApps() : InApp sync pending."
}
