// Stands in for the Marketing Cloud inbox (InboxMessage, InboxMessageManager): messages with read/deleted state in memory.
package com.salesforce.marketingcloud.messages.inbox

import java.util.Date

class InboxMessage(val id: String, val subject: String?, val alert: String?, val url: String?, val sendDateUtc: Date?) {
    var read: Boolean = false
    var deleted: Boolean = false
}

class InboxMessageManager internal constructor() {
    private val all = ArrayList<InboxMessage>()

    val messages: List<InboxMessage>
        get() = synchronized(all) { all.filter { !it.deleted } }

    val unreadMessageCount: Int
        get() = messages.count { !it.read }

    internal fun add(message: InboxMessage) = synchronized(all) {
        all.removeAll { it.id == message.id }
        all.add(0, message)
    }

    /**
     * This stub only flips the flag in memory, whereas the real manager stores read and deleted
     * state and syncs it with Marketing Cloud.
     */
    fun setMessageRead(message: InboxMessage) {
        message.read = true
    }

    fun markAllMessagesRead() = messages.forEach { it.read = true }

    fun deleteMessage(message: InboxMessage) {
        message.deleted = true
    }

    fun markAllMessagesDeleted() = messages.forEach { it.deleted = true }
}
