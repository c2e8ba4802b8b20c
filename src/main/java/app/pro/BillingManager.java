/*
 * Owns the Play Billing connection for one activity and mirrors what the store reports into local
 * preferences. Construction registers this object as the purchases, connection and sku-details
 * listener and starts connecting; a successful setup then triggers both the purchase-history
 * queries and the sku-details queries. Sku details fill skuDetailsMap and the stored prices, and a
 * purchase requested before its details arrived waits in pendingSku until the next details
 * response. Verified purchases go through acknowledgePurchase, which stores the token, auto-renew
 * flag and purchased flag that the static status helpers read.
 */
package app.pro;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lannero.diary.activity.ProUpgradeActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import listeners.PreferenceUtils;

import java.time.Period;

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

import shared.strings.StringConstants;


import org.apache.http.auth.Oo.KbtBya;

import literals.table.LiteralValues;

import constants.store.StoredConstants;

import java.util.HashMap;

import security.PurchaseVerifier;

public final class BillingManager implements SkuDetailsResponseListener, PurchasesUpdatedListener, BillingClientStateListener {
    public final BillingClient billingClient;

    /**
     * Keyed by sku id and filled only by onSkuDetailsResponse; launchPurchaseFlow can open the
     * store only for skus found here.
     */
    public final HashMap<String, SkuDetails> skuDetailsMap;

    /**
     * Sku requested before its details were loaded; empty means nothing is waiting, and a newer
     * request overwrites an older one.
     */
    public String pendingSku = "";
    public String pendingPayload = "";
    public String pendingOldSku = "";
    public final PreferencesHelper preferences;
    /**
     * Latest code from whichever of the setup, purchase-update or sku-details callbacks came last;
     * launchPurchaseFlow checks it when details are missing.
     */
    public int responseCode;
    public String error = "";

    public final Activity activity;

    public BillingManager(Activity act) {
        activity = act;
        preferences = new PreferencesHelper(act);
        skuDetailsMap = new HashMap<>();
        CommonUtils providerClient = new CommonUtils();
        // Pending purchases are enabled for one-time products; startConnection below is
        // asynchronous and reports to onBillingSetupFinished on this object.
        billingClient = BillingClient.newBuilder(act).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            error = "";
            // No callback is passed here, so restore results from the setup-time history query
            // reach no UI.
            queryOwnedPurchases(null);
            querySkuDetails();
        } else {
            error = billingResult.getDebugMessage();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Reads stored flags only, not the store, so the result reflects the last acknowledgePurchase
     * or lapse reset.
     */
    public static boolean hasMonthlySubscription(Context context) {
        PreferencesHelper preferences = new PreferencesHelper(context);
        return preferences.isItemPurchased("diary.all.monthly")
                || preferences.isItemPurchased("diary.all.monthly.2")
                || preferences.isItemPurchased("diary.all.monthly.3");
    }

    /**
     * Matches only the first sku of the purchase against thirteen pro ids; getSkus must not be
     * empty, because get(0) on an empty list throws.
     */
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

    /**
     * Checks the three subscription groups only, so a lifetime flag on its own gives false.
     */
    public static boolean hasSubscriptionOrPro(Context context) {
        return hasMonthlySubscription(context) || hasYearlySubscription(context) || hasTimedYearlySubscription(context);
    }

    /**
     * With any pro flag and any subscription flag, the result is true only if at least one of ten
     * subscription skus has autoRenewing stored true. For example, diary.all.yearly flagged with
     * renewal off gives false, and so does a lifetime flag plus that cancelled subscription. A
     * lifetime flag alone skips this check.
     */
    public static boolean hasActiveLifetimeOrSub(Context context) {
        if (hasAnyPro(context) && hasSubscriptionOrPro(context)) {
            PreferencesHelper preferences = new PreferencesHelper(context);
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
                return false;
            }
            return true;
        }
        // Reached without any subscription flag, so this is true only for a lifetime flag.
        return hasAnyPro(context);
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

    /**
     * The payload is saved first so that a deferred launch reuses it. With details loaded the
     * store flow opens; otherwise the sku waits for the next details response.
     */
    public void launchPurchaseFlow(String sku, String payload) {
        pendingPayload = payload;
        SkuDetails skuDetails = skuDetailsMap.getOrDefault(sku, null);
        if (skuDetails != null) {
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(skuDetails);
            // Any stored subscription flag turns the flow into a replacement of an existing
            // subscription, identified by its purchase token.
            if (hasSubscriptionOrPro(activity)) {
                // Only three skus supply the old token, checked in this order; if none of them is
                // flagged, the token stays empty.
                String token = "";
                if (preferences.isItemPurchased("diary.all.monthly.3")) {
                    token = preferences.getItemPurchaseToken("diary.all.monthly.3");
                } else if (preferences.isItemPurchased("diary.yearly.offer")) {
                    token = preferences.getItemPurchaseToken("diary.yearly.offer");
                } else if (preferences.isItemPurchased("diary.all.yearly.timed.3")) {
                    token = preferences.getItemPurchaseToken("diary.all.yearly.timed.3");
                }

                builder = BillingFlowParams.newBuilder();
                builder.setSkuDetails(skuDetails);
                builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(token)
                        .setSubscriptionReplacementMode(3)
                        .build());
            }

            billingClient.launchBillingFlow(activity, builder.build());
        } else {
            // Replayed from onSkuDetailsResponse after the next successful, non-empty details
            // response.
            pendingSku = sku;

            NetworkMonitor network = new NetworkMonitor(activity.getBaseContext());
            network.checkConnection();

            // Reacts only when the last recorded code is 2. If online, an upgrade screen is
            // recreated; if offline, a short no-connection snackbar is shown. Any other code
            // leaves the request waiting without feedback.
            if (responseCode == 2) {
                if (network.getConnected()) {
                    if (activity instanceof ProUpgradeActivity) {
                        activity.recreate();
                    }
                } else {
                    final Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView()
                            .findViewById(android.R.id.content),
                            activity.getString(R.string.no_internet_connection_dialog_text),
                            Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Recorded before filtering, so a cancelled or failed update still changes what
        // launchPurchaseFlow later sees.
        responseCode = billingResult.getResponseCode();

        if (responseCode == 0 && purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                if (isKnownProSku(purchase)) {
                    // Purchases not yet in PURCHASED state, such as pending ones, are skipped.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        try {
                            // A signature check over the original JSON gates acknowledgement; a
                            // purchase that fails it is ignored without any message.
                            if (PurchaseVerifier.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                                acknowledgePurchase(purchase);

                                if (activity instanceof ProUpgradeActivity) {
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();
                                }
                            }
                        } catch (IOException e) {
                            // A verification IOException only prints the trace; that purchase is
                            // skipped and the loop goes on.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        responseCode = billingResult.getResponseCode();

        if (responseCode == 0 && list != null && !list.isEmpty()) {
            for (SkuDetails details : list) {
                skuDetailsMap.put(details.getSku(), details);

                // Trial length is stored in days. An empty string stores 0, and Period.parse turns
                // 'P7D' or 'P1W' into 7 days, while 'P1M' keeps the month separate and gives 0
                // days.
                if (!details.getFreeTrialPeriod().equals("")) {
                    preferences.setFreeTrialPeriod(details.getSku(), Period.parse(details.getFreeTrialPeriod()).getDays());
                } else {
                    preferences.setFreeTrialPeriod(details.getSku(), 0);
                }

                // The display price and the original price in micros are stored per sku under
                // prefixed keys, each with its own apply.
                preferences.prefs.edit().putString(StringConstants.itemPricePrefix + details.getSku(), details.getPrice()).apply();
                preferences.prefs.edit().putLong(StoredConstants.VALUE + details.getSku(), details.getOriginalPriceAmountMicros()).apply();
            }

            // pendingSku is cleared before the replay because launchPurchaseFlow sets it again
            // when the sku is still missing, for example when the other product type answers
            // first; clearing it afterwards would drop that re-queue.
            if (!pendingSku.isEmpty()) {
                String sku = pendingSku;
                pendingSku = "";
                launchPurchaseFlow(sku, pendingPayload);
            }
        }
    }

    /**
     * The store is asked to acknowledge only unacknowledged purchases, but the stored auto-renew
     * flag and token are refreshed every time, keyed by the first sku.
     */
    public void acknowledgePurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            String purchaseToken = purchase.getPurchaseToken();
            AcknowledgePurchaseParams request = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            // Acknowledgement is asynchronous; its result goes to the new listener, not back to
            // this class.
            billingClient.acknowledgePurchase(request, new PreferenceUtils());
        }

        preferences.prefs.edit().putBoolean("autoRenewing:" + purchase.getSkus().get(0), purchase.isAutoRenewing()).apply();
        preferences.prefs.edit().putString("itemPurchaseToken:" + purchase.getSkus().get(0), purchase.getPurchaseToken()).apply();

        // Only the first sighting of a sku logs the analytics event, sets the purchased flag and
        // recreates the activity. Skus already flagged stop after the token update, so repeated
        // restores log no further event.
        if (!preferences.isItemPurchased((purchase.getSkus().get(0)))) {
            String duration;
            // Duration label: diary.all.monthly.3 gives 'month', diary.yearly.offer or
            // diary.all.yearly.timed.3 give 'year', and any other sku gives 'lifetime'.
            if (purchase.getSkus().get(0).equals("diary.all.monthly.3")) {
                // The freeTrial flag in returningUsersPrefs is set when any monthly sku has a
                // stored trial of more than 0 days.
                if (preferences.getFreeTrialPeriod("diary.all.monthly") > 0 || preferences.getFreeTrialPeriod("diary.all.monthly.2") > 0
                        || preferences.getFreeTrialPeriod("diary.all.monthly.3") > 0) {
                    app.util.PreferenceUtils.putBoolean(preferences.returningUsersPrefs, "freeTrial", true);
                }
                duration = "month";
            } else if (purchase.getSkus().get(0).equals("diary.yearly.offer")
                    || purchase.getSkus().get(0).equals("diary.all.yearly.timed.3")) {
                if ((purchase.getSkus().get(0).equals("diary.all.yearly") && preferences.getFreeTrialPeriod("diary.all.yearly") > 0)
                        || (purchase.getSkus().get(0).equals("diary.all.yearly.2") && preferences.getFreeTrialPeriod("diary.all.yearly.2") > 0)
                        || (purchase.getSkus().get(0).equals("diary.yearly.offer") && preferences.getFreeTrialPeriod("diary.yearly.offer") > 0)
                        || (purchase.getSkus().get(0).equals("diary.yearly.base") && preferences.getFreeTrialPeriod("diary.yearly.base") > 0)) {
                    app.util.PreferenceUtils.putBoolean(preferences.returningUsersPrefs, "freeTrial", true);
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
            FirebaseAnalytics.getInstance(baseContext).logEvent("pro_purchased", bundle);
            preferences.setItemPurchased((purchase.getSkus().get(0)), true);
            activity.recreate();
        }
    }

    /**
     * Applies the same sku, state and signature filters as onPurchasesUpdated and reports whether
     * at least one purchase was acknowledged. An empty list reports false, and a null callback
     * skips reporting.
     */
    public void restorePurchases(List<Purchase> list, OtherOptionsFragment.PurchaseCallback callback) {
        boolean ret = false;
        for (Purchase purchase : list) {
            if (isKnownProSku(purchase)) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    try {
                        if (PurchaseVerifier.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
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
            callback.onPurchaseResult(ret);
        }
    }

    /**
     * Starts no store flow; it reruns the history queries, whose listeners answer the callback
     * through restorePurchases.
     */
    public void launchPurchase(OtherOptionsFragment.PurchaseCallback callback) {
        queryOwnedPurchases(callback);
    }

    /**
     * Nothing runs before the client is ready, and the callback then gets no answer. In-app
     * history is queried unless a subscription is flagged, and subscription history unless a
     * lifetime is flagged. With neither flagged, both run and the callback may be answered twice;
     * with both flagged, neither runs.
     */
    public void queryOwnedPurchases(OtherOptionsFragment.PurchaseCallback callback) {
        if (billingClient.isReady()) {
            if (!preferences.isSubscriptionPurchased()) {
                billingClient.queryPurchaseHistoryAsync("inapp", new ProLapseListener(this, callback));
            }

            if (!preferences.isLifetimePurchased()) {
                billingClient.queryPurchaseHistoryAsync("subs", new YearlyProLapseListener(this, callback));
            }
        }
    }

    /**
     * Sends two asynchronous details queries, one for in-app ids and one for subscription ids.
     * Both are answered in onSkuDetailsResponse, which fills skuDetailsMap and the stored prices.
     */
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

        SkuDetailsParams.Builder paramsBuilder1 = SkuDetailsParams.newBuilder();
        paramsBuilder1.setSkusList(new ArrayList<>(skuIdList));
        paramsBuilder1.setType("inapp");
        SkuDetailsParams params1 = paramsBuilder1.build();
        billingClient.querySkuDetailsAsync(params1, this);

        SkuDetailsParams.Builder paramsBuilder2 = SkuDetailsParams.newBuilder();
        paramsBuilder2.setSkusList(new ArrayList<>(subSkuIdList));
        paramsBuilder2.setType("subs");
        SkuDetailsParams params2 = paramsBuilder2.build();
        billingClient.querySkuDetailsAsync(params2, this);
    }

    public void resetProState() {
        // One-time step guarded by a stored boolean. The first reset turns off the pro alarm,
        // cancels its reminder and sets the guard, so later resets skip it.
        if (!preferences.prefs.getBoolean(KbtBya.kdsfCThFArh, false)) {
            long startDate = preferences.prefs.getLong("startDateForProAlarm", 0L);
            preferences.scheduleProAlarm(false);
            // The stored long start date is narrowed to int for cancelReminder; a value outside
            // the int range wraps.
            CommonUtils.cancelReminder(activity.getBaseContext(), (int) startDate);
            app.util.PreferenceUtils.putBoolean(preferences.prefs, KbtBya.kdsfCThFArh, true);
        }
        // These steps run on every reset: both auto backups are turned off, the theme goes back to
        // NOTEBOOK unless it is NOTEBOOK, PINK or BLUE, and the font becomes the first listed one.
        preferences.setAutoBackup("drive", false);
        preferences.setAutoBackup("dropbox", false);
        if (preferences.getTheme() != ThemeUtils.AppTheme.NOTEBOOK && preferences.getTheme() != ThemeUtils.AppTheme.PINK && preferences.getTheme() != ThemeUtils.AppTheme.BLUE) {
            preferences.setTheme(ThemeUtils.AppTheme.NOTEBOOK);
        }
        preferences.setFont(Font.Companion.getFONTS()[0]);
    }
}
