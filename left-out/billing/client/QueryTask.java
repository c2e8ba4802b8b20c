/*
 * Defers an acknowledge query. The client, request and listener are fixed at construction, and
 * each run() passes them unchanged to queryAsync, so the call can be scheduled on another thread
 * or queue.
 */
package billing.client;

import listeners.PreferenceUtils;

/**
 * Runnable that calls {@link BillingOverrideClient#queryAsync(AcknowledgeRequest, PreferenceUtils)} with the
 * stored request and listener.
 */
public final class QueryTask implements Runnable {
    public final BillingOverrideClient billingClient;
    public final AcknowledgeRequest request;
    public final PreferenceUtils listener;

    public QueryTask(BillingOverrideClient billingClient, AcknowledgeRequest request,
                     PreferenceUtils listener) {
        this.billingClient = billingClient;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        billingClient.queryAsync(request, listener);
    }
}
