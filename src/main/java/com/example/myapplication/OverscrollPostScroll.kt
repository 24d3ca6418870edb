/*
 * Sets the overscroll animatable at once, without animating, to whatever the connection's
 * calculateOverscroll derives from the given offset.
 */
package com.example.myapplication

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset

internal suspend fun OverscrollPostScroll(
    overscrollAmountAnimatable: Animatable<Float, AnimationVector1D>,
    owner: OverscrollNestedScrollConnection,
    available: Offset
) {
    // snapTo stops any animation still running on the animatable before it sets the new value.
    overscrollAmountAnimatable.snapTo(
        owner.calculateOverscroll(
            available
        )
    )
}
