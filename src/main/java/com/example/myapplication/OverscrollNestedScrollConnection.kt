/*
 * Keeps an overscroll offset in one Animatable and drives it from nested scroll and fling events
 * on a single axis, chosen by orientation. Pre-scroll and post-scroll pass the scroll delta to
 * helper routines launched in scope. Pre-fling either springs the offset back to zero or decays it
 * and reports velocity to the parent. Post-fling springs the offset back to zero. Every callback
 * reads or animates the same Animatable, so it is the shared state between them.
 */
package com.example.myapplication

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.sign

internal class OverscrollNestedScrollConnection(
    private val overscrollAmountAnimatable: Animatable<Float, AnimationVector1D>,
    private val orientation: Orientation,
    private val scope: CoroutineScope,
    private val animationSpec: SpringSpec<Float>
) : NestedScrollConnection {

    /**
     * Adds the axis delta to the current overscroll, but a positive overscroll cannot be pushed
     * below zero and a negative one cannot be pushed above zero. For example, overscroll 30 with
     * delta -50 gives 0, not -20. At exactly 0 there is no clamp, so the same delta gives -50.
     */
    fun calculateOverscroll(available: Offset): Float {
        val overscrollAmount = overscrollAmountAnimatable.value

        // Indicates total pixels to scroll
        val scrollPixels = when (orientation) {
            Orientation.Vertical -> available.y
            Orientation.Horizontal -> available.x
        }
        return when {
            overscrollAmount > 0f -> (overscrollAmount + scrollPixels).coerceAtLeast(0f)
            overscrollAmount < 0f -> (overscrollAmount + scrollPixels).coerceAtMost(0f)
            else -> (overscrollAmount + scrollPixels)
        }
    }

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // While an overscroll is showing, returning the whole available offset consumes it, so the
        // child gets no delta while the overscroll is handled. A SideEffect source, or an
        // overscroll of zero, falls through to the default.
        return if (overscrollAmountAnimatable.value == 0f || source == NestedScrollSource.SideEffect) {
            super.onPreScroll(available, source)
        } else {
            scope.launch {
                OverscrollPreScroll(overscrollAmountAnimatable, this@OverscrollNestedScrollConnection, available)
            }
            available
        }
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // The update is launched and not awaited, and Offset.Zero is returned, so the parent sees
        // nothing consumed here.
        scope.launch {
            OverscrollPostScroll(overscrollAmountAnimatable, this@OverscrollNestedScrollConnection, available)
        }
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val velocity = when (orientation) {
            Orientation.Vertical -> available.y
            Orientation.Horizontal -> available.x
        }
        // With no overscroll or no fling velocity, the default result is returned and no animation
        // runs.
        if (overscrollAmountAnimatable.value == 0f || velocity == 0f) {
            return super.onPreFling(available)
        }
        val signBeforeFling = overscrollAmountAnimatable.value.sign
        var remaining = velocity
        // This is the value where the fling would end
        val endVelocity = exponentialDecay<Float>().calculateTargetValue(
            overscrollAmountAnimatable.value, velocity
        )
        // Checks if the fling would end on the same side of 0 as the current overscroll
        if (endVelocity.sign == signBeforeFling) {
            // Spring back to 0 using the fling velocity
            overscrollAmountAnimatable.animateTo(0f, animationSpec, velocity)
        } else {
            // The fling crosses 0: decay from the current velocity and stop once 0 is crossed
            try {
                overscrollAmountAnimatable.animateDecay(
                    velocity,
                    exponentialDecay()
                ) {
                    // This block runs on each decay frame. Once the value's sign differs from its
                    // sign before the fling, the current animation velocity is subtracted from
                    // remaining.
                    if (value.sign != signBeforeFling) {
                        // Overscroll crossed 0 before the decay finished
                        remaining -= this.velocity
                        scope.launch {
                            OverscrollPreFling(overscrollAmountAnimatable)
                        }
                    }
                }
            } catch (e: Exception) {
                // Do Nothing
            }
        }
        // The result is the velocity this connection consumed. In the spring-back branch,
        // remaining still equals the full fling velocity, so the whole fling is claimed.
        return when (orientation) {
            Orientation.Vertical -> Velocity(0f, remaining)
            Orientation.Horizontal -> Velocity(remaining, 0f)
        }
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Bring back to 0 as now scroll fling has finished
        val velocity = when (orientation) {
            Orientation.Vertical -> available.y
            Orientation.Horizontal -> available.x
        }
        // The leftover child velocity becomes the spring's initial velocity. Returning available
        // reports all of it as consumed.
        overscrollAmountAnimatable.animateTo(0f, animationSpec, velocity)
        return available
    }
}
