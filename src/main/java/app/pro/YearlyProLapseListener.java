/*
 * Follows the same flow as ProLapseListener for subscription history. Records become Purchase
 * objects, unparsable ones are dropped, and the list goes to restorePurchases. On the main screen,
 * an empty list with a stored subscription flag is treated as a lapse: pro settings are reset, the
 * subscription flags are cleared and the app process is restarted.
 */
package app.pro;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.lannero.diary.activity.MainActivity;
import com.dropbox.core.v2.fileproperties.FF.WZoAJzHAj;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import app.ui2.OtherOptionsFragment;

public final class YearlyProLapseListener implements PurchaseHistoryResponseListener {
    public final BillingManager manager;

    public final OtherOptionsFragment.PurchaseCallback callback;

    public YearlyProLapseListener(BillingManager manager, OtherOptionsFragment.PurchaseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
        // A null list returns early and leaves the callback unanswered.
        if (records == null) {
            return;
        }
        List<Purchase> purchaseHistoryRecordList = new ArrayList<>();
        for (PurchaseHistoryRecord record : records) {
            try {
                // The Purchase is rebuilt from the record's original JSON and signature so
                // restorePurchases can verify it; a JSONException drops only that record.
                purchaseHistoryRecordList.add(new Purchase(record.getOriginalJson(), record.getSignature()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The class must match MainActivity exactly. This check uses the subscription flag,
        // whereas the in-app listener checks the lifetime flag.
        if (purchaseHistoryRecordList.isEmpty() && (manager.activity.getClass() == MainActivity.class) && manager.preferences.isSubscriptionPurchased()) {
            manager.resetProState();
            // Clears nine subscription ids by literal and one through a constant.
            manager.preferences.setItemPurchased("diary.all.monthly", false);
            manager.preferences.setItemPurchased("diary.all.yearly", false);
            manager.preferences.setItemPurchased(WZoAJzHAj.PJGUtZzJdDz, false);
            manager.preferences.setItemPurchased("diary.all.monthly.2", false);
            manager.preferences.setItemPurchased("diary.all.yearly.2", false);
            manager.preferences.setItemPurchased("diary.all.yearly.timed.2", false);
            manager.preferences.setItemPurchased("diary.all.monthly.3", false);
            manager.preferences.setItemPurchased("diary.yearly.offer", false);
            manager.preferences.setItemPurchased("diary.yearly.base", false);
            manager.preferences.setItemPurchased("diary.all.yearly.timed.3", false);
            // ProcessPhoenix restarts the app process after the flags are cleared.
            ProcessPhoenix.triggerRebirth(manager.activity.getBaseContext());
        }

        manager.restorePurchases(purchaseHistoryRecordList, callback);
    }
}
