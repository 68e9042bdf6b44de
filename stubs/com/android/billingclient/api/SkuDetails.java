/* Stand-in for the Play Billing Library's class of that name (see BillingClient): a product's details
 * in the store. */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String description;
    private final String price;

    SkuDetails(String sku, String description, String price) {
        this.sku = sku;
        this.description = description;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
