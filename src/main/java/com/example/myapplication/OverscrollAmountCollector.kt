/*
 * Collects raw overscroll values from a Float flow, eases each one against the current length and
 * passes the result to a callback.
 */
package com.example.myapplication

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.flow.FlowCollector

class OverscrollAmountCollector(
    private val onNewOverscrollAmount: (Float) -> Unit,
    private val length: MutableFloatState,
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        // With length 100, a value of 75 becomes customEasing.transform(0.5) × 100; the length is
        // read again on every emit.
        val newOverscrollAmount = customEasing.transform((value / (length.floatValue * 1.5f))) * length.floatValue
        onNewOverscrollAmount(newOverscrollAmount)
    }
}
