/*
 * Receives the in-app purchase history requested by BillingManager.queryOwnedPurchases and feeds
 * it to restorePurchases as Purchase objects rebuilt from each record's JSON and signature. An
 * empty result on the main screen while a lifetime flag is stored is treated as a lapse: pro
 * settings are reset, the three lifetime flags are cleared and the app process is restarted.
 */
package app.pro;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.lannero.diary.activity.MainActivity;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import app.ui2.OtherOptionsFragment;

public final class ProLapseListener implements PurchaseHistoryResponseListener {
    public final BillingManager manager;

    public final OtherOptionsFragment.PurchaseCallback callback;

    public ProLapseListener(BillingManager manager, OtherOptionsFragment.PurchaseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
        // A null list returns before restorePurchases, so the callback gets no answer.
        if (records == null) {
            return;
        }
        List<Purchase> purchaseHistoryRecordList = new ArrayList<>();
        for (PurchaseHistoryRecord record : records) {
            try {
                purchaseHistoryRecordList.add(new Purchase(record.getOriginalJson(), record.getSignature()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The class must match MainActivity exactly, so subclasses do not qualify. Records that
        // all fail to parse also leave the list empty.
        if (purchaseHistoryRecordList.isEmpty() && (manager.activity.getClass() == MainActivity.class) && manager.preferences.isLifetimePurchased()) {
            manager.resetProState();
            manager.preferences.setItemPurchased("diary.all", false);
            manager.preferences.setItemPurchased("diary.lifetime.offer", false);
            manager.preferences.setItemPurchased("diary.lifetime.base", false);
            ProcessPhoenix.triggerRebirth(manager.activity.getBaseContext());
        }

        manager.restorePurchases(purchaseHistoryRecordList, callback);
    }
}
