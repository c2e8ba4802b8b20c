/*
 * Adapts the acknowledge listener to the Consumer interface, so a BillingResult produced
 * asynchronously is delivered straight to onAcknowledgePurchaseResponse.
 */
package billing.client;

import com.android.billingclient.api.BillingResult;

import listeners.PreferenceUtils;

import j$.util.function.Consumer;
import j$.util.function.Consumer$_CC;

/**
 * Consumer that hands the {@link BillingResult} to the acknowledge listener.
 */
public final class ResponseConsumer implements Consumer<BillingResult> {
    public final PreferenceUtils notebookManager;

    public ResponseConsumer(PreferenceUtils notebookManager) {
        this.notebookManager = notebookManager;
    }

    @Override
    public void accept(BillingResult billingResult) {
        notebookManager.onAcknowledgePurchaseResponse(billingResult);
    }

    @Override
    public Consumer<BillingResult> andThen(Consumer<? super BillingResult> consumer) {
        // Uses the default composition from Consumer$_CC: the returned consumer runs this accept
        // first and then the given one.
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
