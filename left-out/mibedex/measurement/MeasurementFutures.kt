/*
 * Offers measurement calls in a form that returns futures. The nested implementation keeps a
 * MeasurementManager. For status, source and trigger registration it runs the matching manager
 * call inside a block given to l_2.a together with a scope created on Dispatchers.Default. It then
 * passes what comes back to m0.b, whose return is the ListenableFuture handed to the caller.
 */
package mibedex.measurement

import adservices.DeletionRequest
import adservices.MeasurementManager
import adservices.WebSourceRegistrationRequest
import adservices.WebTriggerRegistrationRequest
import android.net.Uri
import android.view.InputEvent
import androidx.activity.l_2
import androidx.lifecycle.m0
import concurrent.ListenableFuture
import coroutines.Dispatchers
import coroutines.Scopes

abstract class MeasurementFutures {

    /** Implementation of [MeasurementFutures] that wraps [MeasurementManager]. */
    class Api33Ext5JavaImpl(measurementManager: MeasurementManager.Impl) : MeasurementFutures() {
        /**
         * Stores the given Impl under its MeasurementManager type, and the status and registration
         * wrappers call through it.
         */
        @JvmField
        val measurementImpl: MeasurementManager = measurementManager

        fun deleteRegistrations(
            deletionRequest: DeletionRequest,
        ): ListenableFuture<Unit> {
            throw NullPointerException()
        }

        fun getMeasurementApiStatus(): ListenableFuture<Int> {
            // The manager's status value becomes the future's Int result.
            return m0.b(l_2.a(Scopes.create(Dispatchers.Default)) {
                measurementImpl.getMeasurementApiStatus()
            })
        }

        fun registerSource(
            attributionSource: Uri,
            inputEvent: InputEvent?
        ): ListenableFuture<Unit> {
            // A null inputEvent is passed through unchanged.
            return m0.b(l_2.a(Scopes.create(Dispatchers.Default)) {
                measurementImpl.registerSource(attributionSource, inputEvent)
            })
        }

        fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
            return m0.b(l_2.a(Scopes.create(Dispatchers.Default)) {
                measurementImpl.registerTrigger(trigger)
            })
        }

        fun registerWebSource(
            request: WebSourceRegistrationRequest,
        ): ListenableFuture<Unit> {
            throw NullPointerException()
        }

        fun registerWebTrigger(
            request: WebTriggerRegistrationRequest,
        ): ListenableFuture<Unit> {
            throw NullPointerException()
        }
    }

}
