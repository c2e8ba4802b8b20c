package app.pro;

import com.android.billingclient.api.Purchase;
import com.lannero.diary.activity.MainActivity;
import com.dropbox.core.v2.fileproperties.FF.WZoAJzHAj;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.List;

import app.ui2.OtherOptionsFragment;

import billing.client.PurchaseHistoryListener;

public final class YearlyProLapseListener implements PurchaseHistoryListener {
    public final BillingManager manager;

    public final OtherOptionsFragment.PurchaseCallback callback;

    public YearlyProLapseListener(BillingManager manager, OtherOptionsFragment.PurchaseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPurchaseHistory(List<Purchase> purchaseHistoryRecordList) {
        if (purchaseHistoryRecordList.isEmpty() && (manager.activity.getClass() == MainActivity.class) && manager.preferences.hasSubscription()) {
            manager.resetProState();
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
            ProcessPhoenix.triggerRebirth(manager.activity.getBaseContext());
        }

        manager.restorePurchases(purchaseHistoryRecordList, callback);
    }
}
