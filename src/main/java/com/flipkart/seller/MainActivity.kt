/*
 * Hosts the React Native root component, shows a splash screen on creation and reads the Play
 * install referrer once, off the main thread. onCreate queues initInstallReferrer on a
 * single-thread executor, which builds the client, starts its connection on a separate thread and
 * waits at most five seconds. The result arrives in ReferrerStateListener, and every path ends
 * with endReferrerConnection, which detaches the shared referrerClient field and ends the old
 * client on the same executor. The destroying flag is set in onDestroy and cleared in onResume,
 * and it keeps late callbacks and new setups away from a dying activity.
 */
package com.flipkart.seller

import android.os.Bundle
import android.os.DeadObjectException
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import splash.SplashScreenController

class MainActivity : ReactActivity() {

    /**
     * Null before setup and again after endReferrerConnection detaches it; non-null means a
     * connection is set up or pending.
     */
    private var referrerClient: InstallReferrerClient? = null
    /**
     * Read from the executor thread and from the referrer callback; true from onDestroy until the
     * next onResume.
     */
    private var destroying = false
    /**
     * A single worker thread, so referrer setup and each queued endConnection run in submission
     * order; it is shut down in onDestroy.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        private const val logTag = "VendorConsoleApp"
    }
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    override fun getMainComponentName(): String = "FlipkartSellerHub"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes null instead of savedInstanceState, so the superclass restores no saved state.
        super.onCreate(null)

        // Initialize splash screen immediately
        runOnUiThread {
            // onCreate runs on the main thread, so runOnUiThread runs this block at once instead
            // of posting it; splash failures are logged and swallowed.
            try {
                Log.d(logTag, "Initializing splash screen")
                SplashScreenController.show(this, SplashResourceHolder.resourceId)
                Log.d(logTag, "Splash screen initialized successfully")
            } catch (e: Exception) {
                Log.e(logTag, "Failed to initialize splash screen: ${e.message}")
                e.printStackTrace()
            }
        }

        // Initialize Install Referrer on background thread
        executor.execute {
            try {
                initInstallReferrer()
            } catch (e: Exception) {
                Log.e(logTag, "Failed to initialize install referrer: ${e.message}")
                // Don't crash the app if install referrer fails
            }
        }
    }

    private fun initInstallReferrer() {
        try {
            // The listener uses this weak reference to check that the activity is still alive
            // before it acts on the result.
            val activityRef = WeakReference(this)

            // Only initialize if not already initialized and not destroying
            if (referrerClient == null && !destroying) {
                referrerClient = InstallReferrerClient.newBuilder(applicationContext).build()

                // Start connection with timeout
                referrerClient?.let { client ->
                    val future = FutureTask<Unit> {
                        // startConnection runs on its own thread so the executor thread can bound
                        // the wait with future.get; the setup result itself arrives later through
                        // the listener.
                        try {
                            client.startConnection(ReferrerStateListener(activityRef, this))
                        } catch (e: Exception) {
                            println("Error starting Install Referrer connection: ${e.message}")
                            endReferrerConnection()
                        }
                    }.also { Thread(it).start() }

                    // Set a timeout of 5 seconds
                    try {
                        // Blocks the executor thread only until startConnection returns. If it has
                        // not returned after 5 seconds, get throws TimeoutException, cancel(true)
                        // interrupts the task and the client is ended.
                        future.get(5, TimeUnit.SECONDS)
                    } catch (e: Exception) {
                        println("Install Referrer connection timed out: ${e.message}")
                        future.cancel(true)
                        endReferrerConnection()
                    }
                }
            }
        } catch (e: Exception) {
            println("Error initializing Install Referrer: ${e.message}")
            e.printStackTrace()
            endReferrerConnection()
        }
    }

    /**
     * Holds the activity both weakly and strongly, and uses the weak reference only for the
     * liveness check when setup finishes.
     */
    private class ReferrerStateListener(
        private val activityRef: WeakReference<MainActivity>,
        private val hostActivity: MainActivity
    ) : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            try {
                val currentActivity = activityRef.get()
                // A cleared, finishing or destroying activity ignores the response code and only
                // releases the client.
                if (currentActivity == null || currentActivity.isFinishing || currentActivity.destroying) {
                    hostActivity.endReferrerConnection()
                    return
                }

                println("Install Referrer setup finished with response code: $responseCode")

                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            // If the client was already detached by another path, nothing is read
                            // and no further end is queued here.
                            hostActivity.referrerClient?.let { client ->
                                println("Install Referrer: ${client.installReferrer}")
                                hostActivity.endReferrerConnection()
                            }
                        } catch (e: DeadObjectException) {
                            println("DeadObjectException when accessing install referrer: ${e.message}")
                            hostActivity.endReferrerConnection()
                        } catch (e: Exception) {
                            println("Error accessing install referrer: ${e.message}")
                            hostActivity.endReferrerConnection()
                        }
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE,
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        println("Install Referrer service not available: $responseCode")
                        hostActivity.endReferrerConnection()
                    }
                    else -> {
                        println("Install Referrer: Unknown response code")
                        hostActivity.endReferrerConnection()
                    }
                }
            } catch (e: Exception) {
                println("Error in onInstallReferrerSetupFinished: ${e.message}")
                hostActivity.endReferrerConnection()
            }
        }

        override fun onInstallReferrerServiceDisconnected() {
            println("Install Referrer service disconnected")
            hostActivity.endReferrerConnection()
        }
    }

    override fun onDestroy() {
        // Set first so that any referrer callback arriving during teardown drops its result.
        destroying = true
        endReferrerConnection()
        // The endReferrerConnection call above has already queued endConnection, and shutdown
        // still runs queued tasks; after 2 seconds, remaining work is interrupted.
        executor.shutdown()
        try {
            if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                executor.shutdownNow()
            }
        } catch (e: InterruptedException) {
            executor.shutdownNow()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        destroying = false
    }

    /**
     * After the first call the field is null, so later calls queue a task that ends nothing. Once
     * the executor is shut down, execute throws RejectedExecutionException, which the catch logs.
     */
    private fun endReferrerConnection() {
        try {
            // Detach the client before ending its connection
            val client = referrerClient
            // Clearing the field before queuing stops any other path from reading or ending the
            // same client again.
            referrerClient = null

            // End connection on background thread
            executor.execute {
                endReferrerClient(client)
            }
        } catch (e: Exception) {
            println("Error ending Install Referrer connection: ${e.message}")
        }
    }

    private fun endReferrerClient(client: InstallReferrerClient?) {
        try {
            client?.endConnection()
        } catch (e: Exception) {
            println("Error ending Install Referrer connection: ${e.message}")
        }
    }
}
