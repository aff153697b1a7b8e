/*
 * When invoked with no arguments, it calls finish() on the TokenTransferActivity it was built
 * with, casting the receiver on each call.
 */
package com.velvetec.ecomsdk.ui.token.transfer

import kotlin.jvm.internal.FunctionReferenceImpl

internal class TokenTransferScreenTokenTransferScreenClosure3x1x1(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, TokenTransferActivity::class.java, "finish", "finish()V", 0), () -> Unit {
    override operator fun invoke() {
        (receiver as TokenTransferActivity).finish()
    }
}
