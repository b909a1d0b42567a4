/*
 * Builds, when invoked, a tag-prefixed message naming the campaign whose context will be
 * validated.
 */
package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.meta.InAppCampaign

internal class RemoveContextBasedInAppsValidateLog(
    private val controller: InAppController,
    private val contextBasedInApp: InAppCampaign
) : Function0<String> {
    /**
     * Both joined pieces carry a space, so the campaign id follows two spaces.
     */
    override fun invoke(): String = "${controller.tag} removeContextBasedInAppsIfRequired() : will validate context for " +
        " ${contextBasedInApp.campaignMeta.campaignId}"
}
