package app.pro;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.lannero.diary.activity.ProUpgradeActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import listeners.PreferenceUtils;

import j$.time.Period;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import journal.notebook.memoir.write.diary.R;

import app.backup.PreferencesHelper;
import app.backup.NetworkMonitor;
import app.backup.ThemeUtils;
import app.diary.model.Font;
import app.ui2.OtherOptionsFragment;
import app.util.CommonUtils;

import billing.client.AcknowledgeRequest;
import billing.client.BillingClientImpl;
import billing.client.BillingEventListener;
import billing.client.BillingOverrideClient;
import billing.client.BillingStateListener;
import billing.client.PurchaseListener;
import billing.client.QueryRequest;
import billing.client.SkuDetailsRequest;

import shared.strings.StringConstants;

import service.Logger;

import org.apache.http.auth.Oo.KbtBya;

import literals.table.LiteralValues;

import constants.store.StoredConstants;

import collection.SkuDetailsCache;

import security.PurchaseVerifier;

public final class BillingManager implements BillingStateListener, PurchaseListener {
    public final BillingClientImpl billingClient;

    public final SkuDetailsCache<String, SkuDetails> skuDetailsMap;

    public String pendingSku = "";
    public String pendingPayload = "";
    public String pendingOldSku = "";
    public final PreferencesHelper preferences;
    public int responseCode;

    public final Activity activity;

    public BillingManager(Activity act) {
        activity = act;
        preferences = new PreferencesHelper(act);
        skuDetailsMap = new SkuDetailsCache<>();
        CommonUtils providerClient = new CommonUtils();
        boolean enableBillingTest = false;
        try {
            enableBillingTest = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData
                    .getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception e) {
            Logger.logError("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
        }
        billingClient = enableBillingTest ? new BillingOverrideClient(providerClient, act, this) : new BillingClientImpl(providerClient, act, this);
        billingClient.setBillingEventListener(new BillingEventListener() { });
    }

    public static boolean hasMonthlySubscription(Context context) {
        PreferencesHelper preferences = new PreferencesHelper(context);
        return preferences.isItemPurchased("diary.all.monthly")
                || preferences.isItemPurchased("diary.all.monthly.2")
                || preferences.isItemPurchased("diary.all.monthly.3");
    }

    public static boolean isKnownProSku(Purchase purchase) {
        return purchase.getSkus().get(0).equals("diary.all")
                || purchase.getSkus().get(0).equals("diary.lifetime.offer")
                || purchase.getSkus().get(0).equals("diary.lifetime.base")
                || purchase.getSkus().get(0).equals("diary.all.monthly")
                || purchase.getSkus().get(0).equals("diary.all.monthly.2")
                || purchase.getSkus().get(0).equals("diary.all.monthly.3")
                || purchase.getSkus().get(0).equals("diary.yearly.offer")
                || purchase.getSkus().get(0).equals("diary.yearly.base")
                || purchase.getSkus().get(0).equals("diary.all.yearly")
                || purchase.getSkus().get(0).equals("diary.all.yearly.2")
                || purchase.getSkus().get(0).equals("diary.all.yearly.timed")
                || purchase.getSkus().get(0).equals("diary.all.yearly.timed.2")
                || purchase.getSkus().get(0).equals("diary.all.yearly.timed.3");
    }

    public static boolean hasAnyPro(Context context) {
        PreferencesHelper preferences = new PreferencesHelper(context);
        return preferences.isLifetimePurchased() || hasMonthlySubscription(context) || hasYearlySubscription(context) || hasTimedYearlySubscription(context);
    }

    public static boolean hasSubscriptionOrPro(Context context) {
        return hasMonthlySubscription(context) || hasYearlySubscription(context) || hasTimedYearlySubscription(context);
    }

    public static boolean hasActiveLifetimeOrSub(Context context) {
        if (hasAnyPro(context) && hasSubscriptionOrPro(context)) {
            PreferencesHelper preferences = new PreferencesHelper(context);
            // The auto-renew checks do not change the result.
            if (!preferences.isAutoRenewing("diary.all.monthly")
                    && !preferences.isAutoRenewing("diary.all.monthly.2")
                    && !preferences.isAutoRenewing("diary.all.monthly.3")
                    && !preferences.isAutoRenewing("diary.yearly.offer")
                    && !preferences.isAutoRenewing("diary.yearly.base")
                    && !preferences.isAutoRenewing("diary.all.yearly")
                    && !preferences.isAutoRenewing("diary.all.yearly.2")
                    && !preferences.isAutoRenewing("diary.all.yearly.timed")
                    && !preferences.isAutoRenewing("diary.all.yearly.timed.2")
                    && !preferences.isAutoRenewing("diary.all.yearly.timed.3")) {
            }
        }
        return true;
    }

    public static boolean hasYearlySubscription(Context context) {
        PreferencesHelper preferences = new PreferencesHelper(context);
        return preferences.isItemPurchased("diary.yearly.offer")
                || preferences.isItemPurchased("diary.yearly.base")
                || preferences.isItemPurchased("diary.all.yearly")
                || preferences.isItemPurchased("diary.all.yearly.2");
    }

    public static boolean hasTimedYearlySubscription(Context context) {
        PreferencesHelper preferences = new PreferencesHelper(context);
        return preferences.isItemPurchased("diary.all.yearly.timed")
                || preferences.isItemPurchased("diary.all.yearly.timed.2")
                || preferences.isItemPurchased("diary.all.yearly.timed.3");
    }

    public void launchPurchaseFlow(String sku, String payload) {
        pendingPayload = payload;
        SkuDetails skuDetails = skuDetailsMap.getOrDefault(sku, null);
        if (skuDetails != null) {
            SkuDetailsRequest.Builder builder = new SkuDetailsRequest.Builder();
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(skuDetails);
            builder.skuDetailsList = skuDetailsList;
            if (hasSubscriptionOrPro(activity)) {
                String token = "";
                if (preferences.isItemPurchased("diary.all.monthly.3")) {
                    token = preferences.getItemPurchaseToken("diary.all.monthly.3");
                } else if (preferences.isItemPurchased("diary.yearly.offer")) {
                    token = preferences.getItemPurchaseToken("diary.yearly.offer");
                } else if (preferences.isItemPurchased("diary.all.yearly.timed.3")) {
                    token = preferences.getItemPurchaseToken("diary.all.yearly.timed.3");
                }

                boolean hasOldSkuInfo = !(TextUtils.isEmpty(token) && TextUtils.isEmpty(null));
                boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                if (hasOldSkuInfo && hasExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                if (!hasOldSkuInfo && !hasExternalTransactionId) {
                    throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                }

                SkuDetailsRequest.SkuDetailsParams params = new SkuDetailsRequest.SkuDetailsParams();
                params.oldSku = token;
                params.replacementMode = 3;
                params.purchaseToken = null;

                builder = new SkuDetailsRequest.Builder();
                ArrayList<SkuDetails> updatedSkuDetailsList = new ArrayList<>();
                updatedSkuDetailsList.add(skuDetails);
                builder.skuDetailsList = updatedSkuDetailsList;
                SkuDetailsRequest.SkuDetailsParams.Builder paramsBuilder = new SkuDetailsRequest.SkuDetailsParams.Builder();
                paramsBuilder.oldSku = params.oldSku;
                paramsBuilder.replacementMode = params.replacementMode;
                paramsBuilder.purchaseToken = params.purchaseToken;
                builder.updateParams = paramsBuilder;
            }

            billingClient.launchBillingFlow(activity, builder.build());
        } else {
            pendingSku = sku;

            NetworkMonitor network = new NetworkMonitor(activity.getBaseContext());
            network.checkConnection();

            if (responseCode == 2) {
                if (network.connected) {
                    if (activity instanceof ProUpgradeActivity) {
                        activity.recreate();
                    }
                } else {
                    final Snackbar snackbar = Snackbar.i(null, activity.getWindow().getDecorView()
                            .findViewById(android.R.id.content),
                            activity.getString(R.string.no_internet_connection_dialog_text),
                            -1);
                    snackbar.k();
                }
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        responseCode = billingResult.a;

        if (responseCode == 0 && purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                if (isKnownProSku(purchase)) {
                    if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                        try {
                            if (PurchaseVerifier.verifyPurchase(purchase.a, purchase.b)) {
                                acknowledgePurchase(purchase);

                                if (activity instanceof ProUpgradeActivity) {
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        responseCode = billingResult.a;

        if (responseCode == 0 && list != null && !list.isEmpty()) {
            for (SkuDetails details : list) {
                skuDetailsMap.put(details.getSku(), details);

                if (!details.b.optString("freeTrialPeriod").equals("")) {
                    preferences.setFreeTrialPeriod(details.getSku(), Period.parse(details.b.optString("freeTrialPeriod")).getDays());
                } else {
                    preferences.setFreeTrialPeriod(details.getSku(), 0);
                }

                preferences.prefs.edit().putString(StringConstants.VALUE + details.getSku(), details.b.optString("price")).apply();
                preferences.prefs.edit().putLong(StoredConstants.VALUE + details.getSku(), details.b.has("original_price_micros") ? details.b.optLong("original_price_micros") : details.b.optLong("price_amount_micros")).apply();
            }

            if (!pendingSku.isEmpty()) {
                String sku = pendingSku;
                pendingSku = "";
                launchPurchaseFlow(sku, pendingPayload);
            }
        }
    }

    public void acknowledgePurchase(Purchase purchase) {
        if (!purchase.c.optBoolean("acknowledged", true)) {
            String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgeRequest request = new AcknowledgeRequest();
            request.purchaseToken = purchaseToken;
            billingClient.acknowledgePurchase(request, new PreferenceUtils());
        }

        preferences.prefs.edit().putBoolean("autoRenewing:" + purchase.getSkus().get(0), purchase.c.optBoolean("autoRenewing")).apply();
        preferences.prefs.edit().putString("itemPurchaseToken:" + purchase.getSkus().get(0), purchase.c.optString("token", purchase.c.optString("purchaseToken"))).apply();

        if (!preferences.isItemPurchased((purchase.getSkus().get(0)))) {
            String duration;
            if (purchase.getSkus().get(0).equals("diary.all.monthly.3")) {
                if (preferences.getFreeTrialPeriod("diary.all.monthly") > 0 || preferences.getFreeTrialPeriod("diary.all.monthly.2") > 0
                        || preferences.getFreeTrialPeriod("diary.all.monthly.3") > 0) {
                    androidx.fragment.app.w0_2.i(preferences.returningUsersPrefs, "freeTrial", true);
                }
                duration = "month";
            } else if (purchase.getSkus().get(0).equals("diary.yearly.offer")
                    || purchase.getSkus().get(0).equals("diary.all.yearly.timed.3")) {
                if ((purchase.getSkus().get(0).equals("diary.all.yearly") && preferences.getFreeTrialPeriod("diary.all.yearly") > 0)
                        || (purchase.getSkus().get(0).equals("diary.all.yearly.2") && preferences.getFreeTrialPeriod("diary.all.yearly.2") > 0)
                        || (purchase.getSkus().get(0).equals("diary.yearly.offer") && preferences.getFreeTrialPeriod("diary.yearly.offer") > 0)
                        || (purchase.getSkus().get(0).equals("diary.yearly.base") && preferences.getFreeTrialPeriod("diary.yearly.base") > 0)) {
                    androidx.fragment.app.w0_2.i(preferences.returningUsersPrefs, "freeTrial", true);
                }
                duration = "year";
            } else {
                duration = "lifetime";
            }

            Context baseContext = activity.getBaseContext();
            String source = preferences.prefs.getString("proActivitySource", "");
            Bundle bundle = new Bundle();
            bundle.putString("pro_activity_shown_source", source);
            bundle.putString("pro_purchased_item_duration", duration);
            FirebaseAnalytics.getInstance(baseContext).a(bundle, "pro_purchased");
            preferences.setItemPurchased((purchase.getSkus().get(0)), true);
            activity.recreate();
        }
    }

    public void restorePurchases(List<Purchase> list, OtherOptionsFragment.PurchaseCallback callback) {
        boolean ret = false;
        for (Purchase purchase : list) {
            if (isKnownProSku(purchase)) {
                if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                    try {
                        if (PurchaseVerifier.verifyPurchase(purchase.a, purchase.b)) {
                            acknowledgePurchase(purchase);
                            ret = true;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (null != callback) {
            callback.onResult(ret);
        }
    }

    public void queryOwnedPurchases(OtherOptionsFragment.PurchaseCallback callback) {
        if (billingClient.isReady()) {
            if (!preferences.hasSubscription()) {
                billingClient.queryPurchaseHistoryAsync("inapp", new ProLapseListener(this, callback));
            }

            if (!preferences.isLifetimePurchased()) {
                billingClient.queryPurchaseHistoryAsync("subs", new YearlyProLapseListener(this, callback));
            }
        }
    }

    public void querySkuDetails() {
        ArrayList<String> skuIdList = new ArrayList<>();
        skuIdList.add("diary.all");
        skuIdList.add("diary.all.base");
        skuIdList.add("diary.lifetime.offer");
        skuIdList.add("diary.lifetime.base");
        ArrayList<String> subSkuIdList = new ArrayList<>();
        subSkuIdList.add("diary.all.yearly");
        subSkuIdList.add("diary.all.yearly.timed");
        subSkuIdList.add(LiteralValues.VALUE);
        subSkuIdList.add("diary.all.yearly.2");
        subSkuIdList.add("diary.all.yearly.timed.2");
        subSkuIdList.add("diary.all.monthly.2");
        subSkuIdList.add("diary.yearly.offer");
        subSkuIdList.add("diary.yearly.base");
        subSkuIdList.add("diary.all.yearly.timed.3");
        subSkuIdList.add("diary.all.monthly.3");

        QueryRequest.Builder paramsBuilder1 = new QueryRequest.Builder();
        paramsBuilder1.mSkusList = new ArrayList<>(skuIdList);
        paramsBuilder1.mItemType = "inapp";
        QueryRequest params1 = paramsBuilder1.build();
        billingClient.querySkuDetailsAsync(params1, this);

        QueryRequest.Builder paramsBuilder2 = new QueryRequest.Builder();
        paramsBuilder2.mSkusList = new ArrayList<>(subSkuIdList);
        paramsBuilder2.mItemType = "subs";
        QueryRequest params2 = paramsBuilder2.build();
        billingClient.querySkuDetailsAsync(params2, this);
    }

    public void resetProState() {
        if (!preferences.prefs.getBoolean(KbtBya.kdsfCThFArh, false)) {
            long startDate = preferences.prefs.getLong("startDateForProAlarm", 0L);
            preferences.scheduleProAlarm(false);
            CommonUtils.cancelReminder(activity.getBaseContext(), (int) startDate);
            androidx.fragment.app.w0_2.i(preferences.prefs, KbtBya.kdsfCThFArh, true);
        }
        preferences.setAutoBackup("drive", false);
        preferences.setAutoBackup("dropbox", false);
        if (preferences.getTheme() != ThemeUtils.AppTheme.NOTEBOOK && preferences.getTheme() != ThemeUtils.AppTheme.PINK && preferences.getTheme() != ThemeUtils.AppTheme.BLUE) {
            preferences.setTheme(ThemeUtils.AppTheme.NOTEBOOK);
        }
        preferences.setFont(Font.FONTS[0]);
    }
}
