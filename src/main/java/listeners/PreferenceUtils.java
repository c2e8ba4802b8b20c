/*
 * Logs the response code of a purchase acknowledgement under the BillingManager tag. Nothing else
 * is done with the result, whether it succeeds or fails.
 */
package listeners;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Receives the answer to BillingManager.acknowledgePurchase.
 */
public final class PreferenceUtils implements AcknowledgePurchaseResponseListener {

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("BillingManager", "acknowledgePurchase: " + billingResult.getResponseCode());
    }
}
