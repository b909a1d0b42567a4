/*
 * Zero-argument function that passes the given InAppData to the listener callback matching the
 * lifecycle type: DISMISS calls onDismiss and SHOWN calls onShown.
 */
package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.enums.LifecycleType
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.model.InAppData

/**
 * Notify Callback's for the given LifecycleType
 *
 */
internal class LifecycleChangeNotifier(
    private val lifecycleType: LifecycleType, private val listener: InAppLifeCycleListener,
    private val data: InAppData
) : Function0<Unit> {
    override fun invoke() {
        // Any other lifecycle type reaches the empty branch, so no callback fires.
        when (lifecycleType) {
            LifecycleType.DISMISS -> listener.onDismiss(data)
            LifecycleType.SHOWN -> listener.onShown(data)
            else -> {}
        }
    }
}
