/*
 * Interaction source that drops every interaction: collectors of interactions never receive
 * anything, so ripples and pressed states get no input, and tryEmit always reports success.
 */
package com.velvetec.ecomsdk.ui.components

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

@Suppress("EmptyFunctionBlock")
internal class NoRippleInteractionSource : MutableInteractionSource {

    override val interactions: Flow<Interaction> = emptyFlow()

    override suspend fun emit(interaction: Interaction) { }

    override fun tryEmit(interaction: Interaction): Boolean { return true }

}
