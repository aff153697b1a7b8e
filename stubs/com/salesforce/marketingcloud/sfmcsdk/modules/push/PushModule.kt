// Stands in for the Marketing Cloud push module (PushModuleInterface, PushModuleReadyListener, ModuleIdentity).
package com.salesforce.marketingcloud.sfmcsdk.modules.push

import android.content.Context
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.Identity

fun interface PushModuleReadyListener {
    fun ready(module: PushModuleInterface)
}

class ModuleIdentity(val applicationId: String?, val profileId: String?)

interface PushModuleInterface {
    val moduleIdentity: ModuleIdentity
    val pushMessageManager: PushMessageManager
    val inboxMessageManager: InboxMessageManager
}

internal class PushModule(context: Context, private val identity: Identity) : PushModuleInterface {
    override val inboxMessageManager = InboxMessageManager()
    override val pushMessageManager = PushMessageManager(context, inboxMessageManager)
    /**
     * applicationId is always null here, unlike the real module.
     */
    override val moduleIdentity: ModuleIdentity
        get() = ModuleIdentity(null, identity.profileId)
}
