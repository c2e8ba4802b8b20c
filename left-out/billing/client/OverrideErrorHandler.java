/*
 * Turns a failed billing-override call into a reported failure plus a fallback. The error type
 * picks the code pair sent to reportFailure and the log message, and the fallback action runs
 * afterwards in both cases.
 */
package billing.client;

import j$.util.function.Consumer;

import java.util.concurrent.TimeoutException;

import service.Logger;

/**
 * Error handler that reports a failed billing override call and then runs the fallback action.
 */
public final class OverrideErrorHandler {
  public final int timeoutMs;
  public final Consumer successCallback;
  public final Runnable fallbackAction;
  public final BillingOverrideClient billingClient;

  public OverrideErrorHandler(BillingOverrideClient billingClient, int timeoutMs,
      Consumer successCallback, Runnable fallbackAction) {
    this.timeoutMs = timeoutMs;
    this.successCallback = successCallback;
    this.fallbackAction = fallbackAction;
    this.billingClient = billingClient;
  }

  public final void handleError(Throwable e) {
    // A TimeoutException or any subclass of it takes this branch; any other Throwable, and null,
    // falls to the generic branch.
    if (e instanceof TimeoutException) {
      billingClient.reportFailure(114, 28, com.android.billingclient.api.b_2.u);
      Logger.logError("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", e);
    } else {
      billingClient.reportFailure(107, 28, com.android.billingclient.api.b_2.u);
      Logger.logError("BillingClientTesting", "An error occurred while retrieving billing override.", e);
    }
    // Runs after either branch, so the fallback is reached unless reportFailure or the logging
    // throws.
    fallbackAction.run();
  }
}
