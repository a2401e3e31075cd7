/*
 * Derives a display color from the name given at construction. A BKDR-style hash of the name plus
 * a trailing "x" picks the hue. Saturation and brightness come from one-element arrays, so both
 * are 0.65 for every name. The key passed to generateColor is not used.
 */
package com.example.giftworld.helper

import android.graphics.Color
import android.util.Log

import com.github.ramiz.nameinitialscircleimageview.ColorGenerator

class ContactColorGenerator(val name: String) : ColorGenerator {
    val seed: Double = 131.0
    val seed2: Double = 137.0
    val maxSafeInteger: Double = 9007199254740991 / seed2
    val defaultLS = listOf<Float>(0.35f, 0.5f, 0.65f)
    val full: Double = 360.0
    val saturation: FloatArray = floatArrayOf(0.65f)
    val brightness: FloatArray = floatArrayOf(0.65f)

    override fun generateColor(key: Any): Int {
        // Hue is the hash modulo 359, in degrees; for name "A" the string "Ax" hashes to
        // 65*131+120 = 8635, giving hue 19.
        val h: Double = bkdrHash % (full - 1.0f)
        val hTmp: Double = bkdrHash / full
        val s: Float = saturation[((hTmp * full) % saturation.size).toInt()]
        val b: Float = brightness[((hTmp / saturation.size * full) % brightness.size).toInt()]

        val hsb = floatArrayOf(h.toFloat(), s, b)

        Log.d("Color", "name: $name -- HSB: ($h) ($s) ($b)")

        return Color.HSVToColor(hsb)
    }

    // BKDR string hash; the running value is scaled down before it can leave the range of exact doubles
    val bkdrHash: Double
        get() {
            var result: Double = 0.0
            var keyStr: String = "${name}x"
            for (i in 0..keyStr.length - 1) {
                val charInt: Int = keyStr[i].toInt()
                if (result > maxSafeInteger) {
                    result /= seed2
                }
                result = (result * seed) + charInt
            }
            return result
        }
}
