/*
 * Maps a swipe distance to half its value, so 200f gives 100f.
 */
package com.example.myapplication

internal object HalfDismissFraction : (Float) -> Float {
    override fun invoke(distance: Float): Float {
        return distance * 0.5f
    }
}
