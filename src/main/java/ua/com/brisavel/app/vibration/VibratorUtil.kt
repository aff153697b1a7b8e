/*
 * Plays a short vibration on the activity's vibrator, either one pulse or three equal pulses,
 * using VibrationEffect on API 26 and later and the plain duration call on older devices.
 */
package ua.com.brisavel.app.vibration

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibratorUtil {

    fun vibrate(activity: Activity?, duration: Duration, effect: Effect) {
        // Returns silently when the activity is null or its service is not a Vibrator, so callers
        // need no checks of their own.
        val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            when (effect) {
                Effect.ONE_SHOT -> vibrator.vibrate(
                        VibrationEffect.createOneShot(duration.value, VibrationEffect.DEFAULT_AMPLITUDE)
                )
                Effect.TRIPLE_SHOT -> {
                    // Integer division into seven slots: a zero delay, then alternating on and
                    // off, giving three pulses; DURATION_200 gives 28 ms pulses and gaps, 168 ms
                    // in all.
                    val portion = duration.value / 7
                    val effect = VibrationEffect.createWaveform(
                            longArrayOf(0L, portion, portion, portion, portion, portion, portion),
                            VibrationEffect.DEFAULT_AMPLITUDE
                    )

                    vibrator.vibrate(effect)
                }
            }
        } else {
            // Older platforms ignore the effect and vibrate once for the full duration.
            vibrator.vibrate(duration.value)
        }
    }

    enum class Duration(val value: Long) {
        DURATION_25(25L), DURATION_100(100L), DURATION_200(200L)
    }

    enum class Effect {
        ONE_SHOT, TRIPLE_SHOT
    }
}
