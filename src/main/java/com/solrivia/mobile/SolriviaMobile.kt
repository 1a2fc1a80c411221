package com.solrivia.mobile

import android.app.Application
import android.content.Context
import com.solrivia.mobile.ads.AndroidDeviceDataService
import com.solrivia.mobile.ads.FetchLogTransport
import com.solrivia.mobile.ads.NoOpAdAttributionKit
import com.solrivia.mobile.ads.NoOpStoreKit
import com.solrivia.mobile.interstitialads.AndroidAdDialog
import com.solrivia.mobile.js.AndroidAppDataService
import com.solrivia.mobile.js.AndroidApplication
import com.solrivia.mobile.js.AndroidDeviceContextService
import com.solrivia.mobile.js.AndroidLocalStorage
import com.solrivia.mobile.js.JSBundleSource
import com.solrivia.mobile.js.JavaScriptModules
import com.solrivia.mobile.js.createJavaScriptEngine
import com.solrivia.mobile.js.logContextFromAppData
import com.solrivia.mobile.js.modules.DefaultAdDialog
import com.solrivia.mobile.js.modules.DefaultWebViewChannel
import com.solrivia.mobile.js.modules.DeviceDataServiceModule
import com.solrivia.mobile.js.modules.Fetch
import com.solrivia.mobile.logger.FetchLogService
import com.solrivia.mobile.logger.LogSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Public entry point for the SolriviaMobile Android SDK.
 *
 * Use the `suspend` overloads from coroutine code, or the callback overloads from Java /
 * non-suspend callers (the SDK runs them on its internal coroutine scope).
 */
object SolriviaMobile {
    /**
     * Prints exceptions thrown inside callback launches instead of letting them reach the thread's
     * default handler.
     */
    private val crashHandler = CoroutineExceptionHandler { _, e -> e.printStackTrace() }

    // Scope used by the callback overloads. It is replaced on onDestroy() and recreated
    // whenever it is no longer active.
    @Volatile
    private var scope: CoroutineScope = newScope()

    /**
     * SupervisorJob keeps one failing callback launch from cancelling the scope and its sibling
     * launches.
     */
    private fun newScope(): CoroutineScope =
        CoroutineScope(Dispatchers.Default + CoroutineName("SolriviaMobile") + SupervisorJob() + crashHandler)

    private val sdkScope: CoroutineScope
        /**
         * Synchronized so that two callers racing on a cancelled scope create only one replacement
         * scope.
         */
        @Synchronized get() {
            // Recreates the scope if it was cancelled, so callback overloads keep working after
            // onDestroy.
            if (!scope.isActive) scope = newScope()
            return scope
        }

    private var solriviaMobileInternal: SolriviaMobileInternal? = null

    private val initMutex = Mutex()

    /** SDK version string. Does not require [initialize] first. */
    @JvmStatic
    val VERSION: String
        get() = SolriviaMobileInternal.VERSION

    // ---- Initialization ----

    /**
     * Initializes the SDK with the given [params]. Safe to call multiple times; the SDK instance
     * created by the first call is reused by subsequent calls.
     */
    @JvmStatic
    suspend fun initialize(context: Context, params: InitParams): InitResult? {
        (context.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(ForegroundActivityTracker)
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(ForegroundActivityTracker)
        // Only the first call builds the SDK; later calls reuse it but still pass their params to
        // init.
        val instance = initMutex.withLock { solriviaMobileInternal ?: run {
            val appDataService = AndroidAppDataService(context.applicationContext, InitParamsHolder)
            // The ad dialog and the JS modules share this one channel instance.
            val webViewChannel = DefaultWebViewChannel()
            val fetch = Fetch()
            // The same Fetch instance serves both the JS modules and log delivery.
            val logService = FetchLogService(FetchLogTransport(fetch))
            // The plugin is read only here, when the instance is first built, so setSdkPlugin must
            // run before the first initialize; later changes do not reach this service.
            val deviceDataService = AndroidDeviceDataService(context.applicationContext, InitParamsHolder.sdkPlugin)
            val interstitialAd = AndroidAdDialog(context.applicationContext, webViewChannel)
            val jsModules = JavaScriptModules(
                fetch = fetch,
                appDataService = appDataService,
                deviceDataService = DeviceDataServiceModule(deviceDataService),
                adDialog = DefaultAdDialog(interstitialAd),
                localStorage = AndroidLocalStorage(context.applicationContext),
                deviceContextService = AndroidDeviceContextService(context.applicationContext),
                applicationService = AndroidApplication(context.applicationContext),
                webViewChannel = webViewChannel,
                appStoreKit = NoOpStoreKit(),
                appAttributionKit = NoOpAdAttributionKit(),
            )
            val jsBundleSource = JSBundleSource(context.applicationContext.cacheDir.absolutePath, appDataService, logService)
            val jsEngine = createJavaScriptEngine(
                context = context.applicationContext,
                jsModules = jsModules,
                jsBundleSource = jsBundleSource,
                logService = logService,
                logContext = appDataService.logContextFromAppData(),
            )
            val initialization = Initialization(jsEngine)
            // The instance is stored before init runs, so a concurrent call can see it while init
            // is still in progress.
            SolriviaMobileInternal(initialization, InitParamsHolder, jsEngine).also { solriviaMobileInternal = it }
        } }
        return instance.init(params)
    }

    /** Callback form of [initialize] for non-coroutine callers. */
    @JvmStatic
    fun initialize(context: Context, initParams: InitParams, callback: (InitResult?) -> Unit) {
        // The callback runs on Dispatchers.Default, not the main thread.
        sdkScope.launch { callback(initialize(context, initParams)) }
    }

    /** Returns `true` if the SDK has been initialized. */
    @JvmStatic
    fun isInitialized(): Boolean = solriviaMobileInternal?.isInitialized() ?: false

    // ---- Bid token ----

    /** Returns the bid token, or `""` if the SDK is not yet initialized. */
    @JvmStatic
    suspend fun getBidToken(params: BidTokenParams): String =
        solriviaMobileInternal?.getBidToken(params) ?: ""

    @JvmStatic
    fun getBidToken(params: BidTokenParams, callback: (String) -> Unit) {
        // Passes "" when the SDK is not initialized, matching the suspend overload.
        sdkScope.launch { callback(solriviaMobileInternal?.getBidToken(params) ?: "") }
    }

    /** Sets the app-provided privacy / compliance parameters. */
    @JvmStatic
    fun setPrivacyParams(params: PrivacyParams?) {
        // Dropped silently if called before initialize.
        solriviaMobileInternal?.setPrivacyParams(params)
    }

    /** Sets free-form custom props. */
    @JvmStatic
    fun setCustomProps(props: Map<String, String>?) {
        solriviaMobileInternal?.setCustomProps(props)
    }

    // ---- Logging ----

    /**
     * Sends an SDK event log. Optional extra fields can be supplied. No-op returning `null`
     * if not initialized.
     */
    @JvmStatic
    @JvmOverloads
    fun sendEvent(eventName: String, map: Map<String, Any>? = null, source: LogSource = LogSource.JS): Unit? =
        solriviaMobileInternal?.let {
            it.sendEvent(eventName, map, source)
            // Returning Unit rather than null lets callers tell that the event was handed to an
            // initialized SDK.
            Unit
        }

    // ---- Feature flags ----

    /** Passes the named feature flag value, or `null`, to [callback]. */
    @JvmStatic
    fun getFlag(key: String, callback: (String?) -> Unit) {
        // The callback also receives null when the SDK is not initialized.
        sdkScope.launch { callback(solriviaMobileInternal?.getFlag(key)) }
    }

    // ---- Lifecycle ----

    /**
     * Tears down the SDK and replaces its coroutine scope, so that the next [initialize]
     * creates a fresh SDK instance.
     */
    @JvmStatic
    fun onDestroy() {
        // The old instance is torn down before the reference is cleared, so the next initialize
        // builds a new one.
        solriviaMobileInternal?.onDestroy()
        solriviaMobileInternal = null
        // Launches still pending are cancelled, so their callbacks may never be invoked.
        scope.cancel()
        scope = newScope()
    }

    // ---- Native channel configuration ----

    /**
     * Configures the SDK plugin running on top of the native Android SDK.
     *
     * Set it before [initialize]; it is read when the SDK instance is created.
     */
    @JvmStatic
    fun setSdkPlugin(sdkPlugin: SdkPlugin) {
        InitParamsHolder.sdkPlugin = sdkPlugin
    }
}
