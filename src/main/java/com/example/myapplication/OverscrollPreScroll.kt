/*
 * Sets the overscroll animatable at once to the connection's calculateOverscroll result for the
 * given offset; the body is the same as OverscrollPostScroll.
 */
package com.example.myapplication

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset

internal suspend fun OverscrollPreScroll(
    overscrollAmountAnimatable: Animatable<Float, AnimationVector1D>,
    owner: OverscrollNestedScrollConnection,
    available: Offset
) {
    overscrollAmountAnimatable.snapTo(
        owner.calculateOverscroll(
            available
        )
    )
}
