/*
 * Stand-in for the Play Billing Library (com.android.billingclient:billing), which no registry here
 * serves and which needs Google Play on the device. A store with no catalogue that takes no payment:
 * purchases answer unpaid, and the SKUs owned are kept in the app's preferences. Called members only.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    /** Whether a purchase is paid. Nothing but a test sets it. */
    static boolean paid = false;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    /** The store has no catalogue here, so no details come back. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        responseListener.onSkuDetailsResponse(BillingResponse.OK, new ArrayList<SkuDetails>());
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : owned()) {
            purchases.add(new Purchase(sku));
        }
        return new Purchase.PurchasesResult(purchases);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Set<String> owned = owned();
        if (owned.contains(params.getSku())) {
            return BillingResponse.ITEM_ALREADY_OWNED;
        }
        if (!paid) {
            return BillingResponse.USER_CANCELED;
        }
        owned.add(params.getSku());
        store().edit().putStringSet("owned", owned).apply();
        listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(new Purchase(params.getSku())));
        return BillingResponse.OK;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("billing", Context.MODE_PRIVATE);
    }

    private Set<String> owned() {
        return new HashSet<>(store().getStringSet("owned", Collections.<String>emptySet()));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
