/*
 * Builds, when invoked, a tag-prefixed message naming the campaign being removed, reading the
 * campaign id from the meta on each call.
 */
package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta

internal class RemoveContextBasedInAppsRemovingLog(
    private val controller: InAppController,
    private val meta: InAppConfigMeta
) : Function0<String> {
    override fun invoke(): String = "${controller.tag} removeContextBasedInAppsIfRequired() : removing ${meta.campaignId}"
}
