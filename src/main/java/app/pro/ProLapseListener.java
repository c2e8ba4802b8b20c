package app.pro;

import com.android.billingclient.api.Purchase;
import com.lannero.diary.activity.MainActivity;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.List;

import app.ui2.OtherOptionsFragment;

import billing.client.PurchaseHistoryListener;

public final class ProLapseListener implements PurchaseHistoryListener {
    public final BillingManager manager;

    public final OtherOptionsFragment.PurchaseCallback callback;

    public ProLapseListener(BillingManager manager, OtherOptionsFragment.PurchaseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPurchaseHistory(List<Purchase> purchaseHistoryRecordList) {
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
