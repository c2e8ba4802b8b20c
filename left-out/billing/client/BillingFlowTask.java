/*
 * Defers one billing-flow start. The client, request and listener are fixed at construction, and
 * each run() repeats the same startFlow call with them, so the task can be handed to an executor
 * or handler and run later.
 */
package billing.client;

/**
 * Runnable that calls {@link BillingOverrideClient#startFlow(QueryRequest, PurchaseListener)} with the stored
 * request and listener.
 */
public final class BillingFlowTask implements Runnable {
    public final BillingOverrideClient billingClient;
    public final QueryRequest request;
    public final PurchaseListener listener;

    public BillingFlowTask(BillingOverrideClient billingClient, QueryRequest request,
                           PurchaseListener listener) {
        this.billingClient = billingClient;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        billingClient.startFlow(request, listener);
    }
}
