/*
 * Subclasses ServiceStub only to carry one ServiceCallback, which is set once in the constructor
 * and exposed as a final field.
 */
package billing.client;

import service.ServiceCallback;
import service.ServiceStub;

public final class BillingOverrideCallback extends ServiceStub {
  public final ServiceCallback callback;

  public BillingOverrideCallback(ServiceCallback callback) {
    this.callback = callback;
  }
}
