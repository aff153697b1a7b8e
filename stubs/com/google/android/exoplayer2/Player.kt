// Stands in for ExoPlayer 2's com.google.android.exoplayer2.Player (its repeat-mode constants).
package com.google.android.exoplayer2

interface Player {
    companion object {
        const val REPEAT_MODE_OFF = 0
        const val REPEAT_MODE_ONE = 1
        const val REPEAT_MODE_ALL = 2
    }
}
