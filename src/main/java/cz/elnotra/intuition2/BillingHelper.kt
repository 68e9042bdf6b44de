/*
 * Keeps an in-memory map of store products keyed by SKU string, filling in prices and owned flags
 * from Google Play Billing and granting temporary access through rewarded video ads.
 * connectAndGetPrices must run first because it creates billingClient, which queryPrices and buy
 * use. A real purchase ends in onPurchasesUpdated, while an ad reward ends in
 * RewarderListener.onRewarded, and both report back through a BuyListener. Ad access is stored in
 * default shared preferences as a timestamp, which isBoughtByAd checks against a rolling 24-hour
 * window.
 */
package cz.elnotra.intuition2

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

/**
 * Operates with google billing and with ad.
 */
class BillingHelper(val context: Activity) : PurchasesUpdatedListener {

    val TAG = "BillingHelper"

    /**
     * Billing library manager.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Method purchaseUpdate run this class so use it in buy method.
     */
    lateinit var buyListener: BuyListener


    /**
     * All benefits offered on google market.
     */
    private val products: MutableMap<String, Product> = mutableMapOf(
            Pair(context.getString(R.string.product_all), Product("All images", "4.99 $")),
            Pair(context.getString(R.string.product_naturecity), Product("Nature City", "0.99 $")),
            Pair(context.getString(R.string.product_money), Product("Money", "0.99 $")),
            Pair(context.getString(R.string.product_coins), Product("Coin", "0.99 $")),
            Pair(context.getString(R.string.product_fruitvegetable), Product("Fruit Vegetable", "0.99 $")),
            Pair(context.getString(R.string.product_meat), Product("Meat or not", "0.99 $")),
            Pair(context.getString(R.string.product_night_day), Product("Day Night", "0.99 $")),
            Pair(context.getString(R.string.product_beerwine), Product("Beer Wine", "0.99 $"))
    )

    /**
     * Method run after buy order.
     */
    override fun onPurchasesUpdated(@BillingClient.BillingResponse responseCode: Int, purchases: MutableList<Purchase>?) {
        Log.d(TAG, "Purchases updated $responseCode, purchases: $purchases")
        if (responseCode != BillingClient.BillingResponse.OK) {
            // buyListener is only assigned in buy, so this callback relies on buy having run
            // before the billing client reports an update.
            buyListener.error(context.getString(R.string.error_buy))
            return
        }
        // A null list after an OK response returns quietly, and the listener gets neither success
        // nor error.
        if (null == purchases) return

        for (purchase in purchases) {
            // SKUs not in the map are skipped; the key is the SKU string, not the resource id.
            products[purchase.sku]?.bought = true
        }

        buyListener.success()
    }

    /**
     * Tests if the product has been bought. Product id is defined in R.string
     */
    fun isBought(productId: Int): Boolean {
        // The resource id is resolved to its SKU string first; an SKU missing from the map counts
        // as not bought.
        return products[context.getString(productId)]?.bought ?: false

    }

    /**
     * Back side of the product, is it bought by ad?
     */
    fun isBoughtByAd(productId: Int): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        // The window is 24 * 3600 * 1000 = 86,400,000 ms, which fits in Int. A reward saved 10
        // hours ago is newer than now minus 24 hours, so this returns true; with no saved date the
        // default 0 makes it false.
        return (preferences.getLong("buy_${productId}_date", 0) > System.currentTimeMillis() - (24 * 3600 * 1000))

    }

    /**
     * Returns the product for the id defined in R.string, or null.
     */
    fun getProduct(productId: Int) = products[context.getString(productId)]

    /**
     * Billing must be created, ussualy at begining of activity.
     * It starts connection and gets prices in store.
     */
    fun connectAndGetPrices() {
        Log.d(TAG, "Jdu vytvaret klienta")
        // Calling this again replaces the client, and its listener routes purchase results to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .build()

        Log.d(TAG, "Startuju connection, mam clienta ${billingClient.isReady} ")
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(@BillingClient.BillingResponse billingResponseCode: Int) {
                Log.d(TAG, "BillingSetupFinished $billingResponseCode")
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    // Prices are fetched only after a successful setup, so until then the map
                    // holds the default descriptions and prices.
                    queryPrices()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Nothing reconnects here, so later calls use a disconnected client.
                Log.d(TAG, "Billing disconnected.")
            }

        })
    }

    /**
     * Prepare parameters for store query and make query for SkuDetails.
     */
    fun queryPrices() {

        // The request lists every key in products, that is the SKU strings read from R.string.
        val skuDetailsParams = SkuDetailsParams
                .newBuilder()
                .setSkusList(ArrayList(products.keys))
                .setType(BillingClient.SkuType.INAPP)
                .build()

        billingClient.querySkuDetailsAsync(skuDetailsParams) { responseCode: Int, skuDetailsList: MutableList<SkuDetails> ->
            parseProductInformations(responseCode, skuDetailsList)
        }
    }

    /**
     * Loads prices of products into list. And also marks products which are bought.
     */
    private fun parseProductInformations(responseCode: Int, skuDetailsList: MutableList<SkuDetails>) {
        Log.d(TAG, "Informace: $responseCode, detaily: $skuDetailsList")

        for (skuDetails: SkuDetails in skuDetailsList) {
            // put replaces the whole Product with bought reset to false, so the owned flags must
            // be set after this loop, as below.
            products.put(skuDetails.sku, Product(skuDetails.description, skuDetails.price))
        }

        // The purchases result is returned straight from the call rather than through a callback,
        // so owned flags are set before this method returns.
        val purchases: Purchase.PurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        for (purchase: Purchase in purchases.purchasesList) {
            Log.d(TAG, "Purchase: ${purchase.toString()}   ${purchase.originalJson}")
            products[purchase.sku]?.bought = true
        }
        Log.d(TAG, "Produkty: $products")
    }

    /**
     * Result of a purchase.
     */
    interface BuyListener {
        fun success()
        fun error(message: String)
    }

    /**
     * Starts the purchase flow for the product.
     */
    fun buy(productId: String, listener: BuyListener) {
        buyListener = listener
        val billingParams = BillingFlowParams
                .newBuilder()
                .setSku(productId)
                .setType(BillingClient.SkuType.INAPP)
                .build()

        val responseCode: Int = billingClient.launchBillingFlow(context, billingParams)
        Log.d(TAG, "Zavolal jsem placeni pro $productId a vratilo se mi $responseCode")
        // An owned item counts as a success without setting its bought flag here.
        if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            listener.success()
            return
        }
        // An OK result only means the flow was launched; the outcome arrives later in
        // onPurchasesUpdated.
        if (responseCode != BillingClient.BillingResponse.OK) {
            Log.e(TAG, "Nepodarilo se objednat polozku $productId, responseCode: $responseCode")
            listener.error(context.getString(R.string.error_order))
        }
    }

    /**
     * Buy product by watching ad.
     */
    fun buyByAd(productId: Int, listener: BuyListener, progressBar: ProgressBar) {
        // Every call initializes the ad SDK, attaches a new listener and loads a fresh ad. The ad
        // is shown from onRewardedVideoAdLoaded.
        MobileAds.initialize(context, context.getString(R.string.ad_mob_id))
        val rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
        rewardedVideoAd.rewardedVideoAdListener = RewarderListener(rewardedVideoAd, productId, context, listener, progressBar)
        rewardedVideoAd.loadAd(context.getString(R.string.ad_mob_unit_id), AdRequest.Builder().build())
    }


    /**
     * Reward means enable the product after watching ad complete. Nothing will be bought.
     */
    inner class RewarderListener(val rewardedVideoAd: RewardedVideoAd,
                                 val productId: Int,
                                 val context: Context,
                                 val buyListener: BuyListener,
                                 val progressBar: ProgressBar) : RewardedVideoAdListener {


        /**
         * Set only by onRewarded; closing or leaving the ad while it is false reports an error.
         */
        var rewarder: Boolean = false

        override fun onRewardedVideoAdClosed() {
            if (!rewarder) {
                Toast.makeText(context, R.string.ad_must_watch, Toast.LENGTH_LONG).show()
                buyListener.error(context.getString(R.string.ad_must_watch))
            }
            Log.d(TAG, "Ad - VideoClosed")
        }

        override fun onRewardedVideoAdLeftApplication() {
            if (!rewarder) {
                Toast.makeText(context, R.string.ad_must_watch, Toast.LENGTH_LONG).show()
                buyListener.error(context.getString(R.string.ad_must_watch))
            }

        }

        override fun onRewardedVideoAdLoaded() {
            // The ad is shown as soon as it loads, hiding the progress bar the caller supplied.
            progressBar.visibility = View.GONE
            rewardedVideoAd.show()
        }

        override fun onRewardedVideoStarted() {

        }

        override fun onRewarded(p0: RewardItem?) {
            rewarder = true
            // The in-memory flag lasts only while this helper exists. The preference key uses the
            // integer resource id, matching isBoughtByAd, which is what keeps ad access for 24
            // hours.
            products[context.getString(productId)]?.bought = true
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putLong("buy_${productId}_date", System.currentTimeMillis()).apply()
            buyListener.success()
        }

        override fun onRewardedVideoAdFailedToLoad(p0: Int) {
            progressBar.visibility = View.GONE
            // The error code passed in is ignored; the user sees the same message for every load
            // failure.
            Toast.makeText(context, R.string.ad_not_loaded, Toast.LENGTH_LONG).show()
            buyListener.error(context.getString(R.string.ad_not_loaded))
        }

        override fun onRewardedVideoCompleted() {

        }

        override fun onRewardedVideoAdOpened() {

        }
    }

    /**
     * Product which is sold on store.
     */
    data class Product(val description: String, val price: String, var bought: Boolean = false)
}
