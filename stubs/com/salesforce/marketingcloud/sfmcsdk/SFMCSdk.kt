// Stands in for the Salesforce Marketing Cloud SDK entry (com.salesforce.marketingcloud.sfmcsdk.SFMCSdk): identity and push module in memory.
package com.salesforce.marketingcloud.sfmcsdk

import android.content.Context
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModule
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

fun interface SFMCSdkReadyListener {
    fun ready(sdk: SFMCSdk)
}

/** The contact this device belongs to. */
class Identity {
    private var id: String? = null
    private val attributes = LinkedHashMap<String, String>()

    val profileId: String? get() = id
    val profileAttributes: Map<String, String> get() = attributes

    fun setProfileId(profileId: String) {
        id = profileId
    }

    fun setProfileAttributes(profileAttributes: Map<String, String>) {
        attributes.putAll(profileAttributes)
    }
}

/** Requests made before [configure] wait for it. */
class SFMCSdk private constructor(context: Context) {
    val identity = Identity()
    private val pushModule = PushModule(context, identity)

    fun mp(readyListener: PushModuleReadyListener) = readyListener.ready(pushModule)

    companion object {
        private var sdk: SFMCSdk? = null
        private val pending = ArrayList<SFMCSdkReadyListener>()

        // This stub takes no module config, unlike the real configure, which needs the app's
        // Marketing Cloud settings such as application id and access token.
        @JvmStatic
        fun configure(context: Context) {
            if (sdk != null) return
            val configured = SFMCSdk(context.applicationContext)
            sdk = configured
            pending.toList().also { pending.clear() }.forEach { it.ready(configured) }
        }

        @JvmStatic
        fun requestSdk(readyListener: SFMCSdkReadyListener) {
            sdk?.let(readyListener::ready) ?: pending.add(readyListener)
        }
    }
}
