// Stands in for firebase-dynamic-links (FirebaseDynamicLinks, PendingDynamicLinkData): the deep link read from the link itself.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class PendingDynamicLinkData(val link: Uri?)

/** A long dynamic link carries its deep link in the "link" parameter; any other uri is no dynamic link (null). */
class FirebaseDynamicLinks private constructor() {

    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData> = resolve(intent.data)

    fun getDynamicLink(dynamicLinkUri: Uri): Task<PendingDynamicLinkData> = resolve(dynamicLinkUri)

    /**
     * Short links, which the library resolves over the network, give null here.
     */
    private fun resolve(uri: Uri?): Task<PendingDynamicLinkData> {
        val link = uri?.takeIf { it.isHierarchical }?.getQueryParameter("link")?.let(Uri::parse)
        return Tasks.forResult(link?.let(::PendingDynamicLinkData))
    }

    companion object {
        private val shared by lazy { FirebaseDynamicLinks() }

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = shared
    }
}
