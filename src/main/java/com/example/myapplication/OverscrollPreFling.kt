/*
 * Sets the overscroll animatable straight to zero, stopping any animation still running on it.
 */
package com.example.myapplication

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun OverscrollPreFling(overscrollAmountAnimatable: Animatable<Float, AnimationVector1D>) {
    overscrollAmountAnimatable.snapTo(0f)
}
