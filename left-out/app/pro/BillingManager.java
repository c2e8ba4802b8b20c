// Library parts cut out of src/main/java/app/pro/BillingManager.java: Play Billing's own
// BillingClient.Builder.build() and SubscriptionUpdateParams/AcknowledgePurchaseParams builders,
// inlined there; the app now calls the real library (com.android.billingclient.api, 7.1.1).

// from the BillingManager constructor (Builder.build()):
        boolean enableBillingTest = false;
        /**
         * Reads a manifest meta-data flag to choose the client type. Any exception is logged and
         * leaves the flag false; a missing meta-data bundle, for example, makes getBoolean throw a
         * NullPointerException.
         */
        try {
            enableBillingTest = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData
                    .getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception e) {
            Logger.logError("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
        }
        /**
         * The flag only selects the class. Both clients get the same providerClient, activity and
         * this as their listener.
         */
        billingClient = enableBillingTest ? new BillingOverrideClient(providerClient, act, this) : new BillingClientImpl(providerClient, act, this);
        billingClient.setBillingEventListener(new BillingEventListener() { });

// from launchPurchaseFlow (SubscriptionUpdateParams.Builder.build()):
                boolean hasOldSkuInfo = !(TextUtils.isEmpty(token) && TextUtils.isEmpty(null));
                /**
                 * TextUtils.isEmpty(null) is true, so hasExternalTransactionId is false here and
                 * the check below never fires.
                 */
                boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                if (hasOldSkuInfo && hasExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                /**
                 * With no external id, the token alone decides. A null or empty token throws, and
                 * any other token passes.
                 */
                if (!hasOldSkuInfo && !hasExternalTransactionId) {
                    throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                }

                /**
                 * The fields are set on params first and then copied one by one into paramsBuilder
                 * below. purchaseToken stays null in both.
                 */
                SkuDetailsRequest.SkuDetailsParams params = new SkuDetailsRequest.SkuDetailsParams();
                params.oldSku = token;
                params.replacementMode = 3;
                params.purchaseToken = null;

                builder = new SkuDetailsRequest.Builder();
                /**
                 * A new list holding only skuDetails replaces whatever skuDetailsList the builder
                 * had.
                 */
                ArrayList<SkuDetails> updatedSkuDetailsList = new ArrayList<>();
                updatedSkuDetailsList.add(skuDetails);
                builder.skuDetailsList = updatedSkuDetailsList;
                SkuDetailsRequest.SkuDetailsParams.Builder paramsBuilder = new SkuDetailsRequest.SkuDetailsParams.Builder();
                paramsBuilder.oldSku = params.oldSku;
                paramsBuilder.replacementMode = params.replacementMode;
                paramsBuilder.purchaseToken = params.purchaseToken;
                builder.updateParams = paramsBuilder;

// from acknowledgePurchase (AcknowledgePurchaseParams.Builder.build()):
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            /**
             * Only a null token is rejected above, so an empty string still reaches the request.
             */
            AcknowledgeRequest request = new AcknowledgeRequest();
            request.purchaseToken = purchaseToken;
