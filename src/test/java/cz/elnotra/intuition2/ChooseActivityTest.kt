/*
 * Drives the pair chooser under Robolectric. Each test moves the ViewPager to a page and taps its
 * image, then reads either the result intent's "position" extra or the purchase dialog that opens
 * instead. Unlocks go through the activity's billingHelper, which here talks to the billing and
 * ads stubs. A purchase is refused unless a test sets BillingClient.paid, and an ad never rewards
 * by itself. resetProcessState runs before each test and clears the static database helper, the
 * signed-in account and that switch.
 */
package cz.elnotra.intuition2

import android.app.Activity
import android.preference.PreferenceManager
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChooseActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() = resetProcessState()

    private fun startChooser() = Robolectric.buildActivity(ChooseActivity::class.java).setup().get()

    private fun page(choose: ChooseActivity, position: Int): View {
        // The pager builds fragments only around its current item, so the page is selected and the
        // looper idled first; single() then fails unless exactly one live fragment holds that
        // position.
        choose.findViewById<ViewPager>(R.id.pager).currentItem = position
        idle()
        return choose.supportFragmentManager.fragments.single { it.arguments!!.getInt("position") == position }.view!!
    }

    /**
     * Reads the last result set, so a refused choice leaves the earlier position in place, as with
     * the 4 that survives choosing 5 below.
     */
    private fun chosen(choose: ChooseActivity) = shadowOf(choose).resultIntent.getIntExtra("position", -1)

    @Test
    fun chooseFreePairForTheMenu() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        menu.click(R.string.choose)
        // The chooser is started with the menu's own intent, and its result is handed back to the
        // menu as the system would.
        val request = shadowOf(menu).nextStartedActivityForResult
        val choose = Robolectric.buildActivity(ChooseActivity::class.java, request.intent).setup().get()
        // Page 3 is free, so it shows a check mark and one tap picks it.
        val freePage = page(choose, 3)
        assertEquals(R.mipmap.ic_check, imageOf(freePage.findViewById(R.id.fragment_choose)))
        freePage.findViewById<View>(R.id.fragment_choose).performClick()
        assertTrue(choose.isFinishing)
        shadowOf(menu).receiveResult(request.intent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        // Positions count from 0 and image names from 1: position 3 is saved and shows left_4 and
        // right_4.
        assertEquals(3, getImage(app))
        assertEquals(R.mipmap.left_4, imageOf(menu.findViewById(R.id.menu_left_image)))
        assertEquals(R.mipmap.right_4, imageOf(menu.findViewById(R.id.menu_right_image)))
    }

    @Test
    fun lockedPairOffersPricesAndStaysLockedUnpaid() {
        val choose = startChooser()
        val lockedPage = page(choose, 4)
        assertEquals(R.mipmap.ic_lock, imageOf(lockedPage.findViewById(R.id.fragment_choose)))
        lockedPage.findViewById<View>(R.id.fragment_choose).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val buyProduct = dialog.findViewById<Button>(R.id.buyProductButton)
        assertEquals(app.getString(R.string.buy_product, "0.99 $"), buyProduct.text.toString())
        assertEquals(app.getString(R.string.buy_all, "4.99 $"), dialog.findViewById<Button>(R.id.buyAllButton).text.toString())
        // With paid false the billing stub answers USER_CANCELED, and the activity then closes the
        // dialog and shows the order error.
        buyProduct.performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(1, choose.viewsWithText(R.string.error_order).size)

        lockedPage.findViewById<View>(R.id.fragment_choose).performClick()
        val adDialog = ShadowAlertDialog.getLatestAlertDialog()
        // The ads stub opens and closes the video with no reward, so the progress bar hides, a
        // toast asks for the whole ad and nothing unlocks.
        adDialog.findViewById<View>(R.id.buyAdButton).performClick()
        idle()
        assertEquals(View.GONE, adDialog.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(app.getString(R.string.ad_must_watch), ShadowToast.getTextOfLatestToast())
        assertFalse(choose.billingHelper.isBoughtByAd(R.string.product_naturecity))
        assertFalse(choose.isFinishing)
    }

    @Test
    fun arrowsMoveOnePageAndHideAtTheEnds() {
        val choose = startChooser()
        val pager = choose.findViewById<ViewPager>(R.id.pager)
        val left = choose.findViewById<View>(R.id.toLeft)
        val right = choose.findViewById<View>(R.id.toRight)
        assertEquals(View.GONE, left.visibility)
        right.performClick()
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, left.visibility)
        left.performClick()
        assertEquals(0, pager.currentItem)
        assertEquals(View.GONE, left.visibility)
        // From the second-to-last page one step right reaches the last page, where only the right
        // arrow hides.
        page(choose, imagePairs.size - 2)
        right.performClick()
        assertEquals(imagePairs.size - 1, pager.currentItem)
        assertEquals(View.GONE, right.visibility)
        assertEquals(View.VISIBLE, left.visibility)
    }

    @Test
    fun lockedPairsNeedTheirProductAllOrAnAdWithinADay() {
        val choose = startChooser()
        val fragment = choose.supportFragmentManager.fragments.first() as ScreenSlidePageFragment
        // An ad unlock lasts a day from its saved date: naturecity's is a minute inside that
        // window, money's a minute past it.
        val adDates = PreferenceManager.getDefaultSharedPreferences(choose).edit()
        adDates.putLong("buy_${R.string.product_naturecity}_date", System.currentTimeMillis() - DAY + 60000)
        adDates.putLong("buy_${R.string.product_money}_date", System.currentTimeMillis() - DAY - 60000).commit()
        fragment.choosen(0)
        assertEquals(0, chosen(choose))
        fragment.choosen(4)
        assertEquals(4, chosen(choose))
        // Page 5's ad has expired, so the choice is refused, the result still holds 4 and the buy
        // dialog opens.
        fragment.choosen(5)
        assertEquals(4, chosen(choose))
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        choose.billingHelper.getProduct(R.string.product_money)!!.bought = true
        fragment.choosen(5)
        assertEquals(5, chosen(choose))
        choose.billingHelper.getProduct(R.string.product_all)!!.bought = true
        fragment.choosen(6)
        assertEquals(6, chosen(choose))
    }

    @Test
    fun paymentOrRewardUnlocksThePair() {
        // With the switch on, the billing stub records the SKU and reports a paid purchase to the
        // activity's listener.
        setStatic(BillingClient::class.java, "paid", true)
        val choose = startChooser()
        page(choose, 4).findViewById<View>(R.id.fragment_choose).performClick()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.buyProductButton).performClick()
        assertTrue(choose.billingHelper.isBought(R.string.product_naturecity))
        assertEquals(Activity.RESULT_OK, shadowOf(choose).resultCode)
        assertEquals(4, chosen(choose))

        val rewarded = startChooser()
        page(rewarded, 5)
        val helper = rewarded.billingHelper
        // The ads stub never calls onRewarded, so the reward is delivered by hand through the
        // helper's RewarderListener.
        helper.RewarderListener(MobileAds.getRewardedVideoAdInstance(rewarded), R.string.product_money, rewarded, rewarded,
                ProgressBar(rewarded)).onRewarded(null)
        assertEquals(5, chosen(rewarded))
        // A fresh BillingHelper still sees the ad unlock, so it is kept outside the helper object.
        assertTrue(BillingHelper(rewarded).isBoughtByAd(R.string.product_money))
    }
}
