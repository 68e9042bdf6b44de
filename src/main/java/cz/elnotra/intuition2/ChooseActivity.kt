/*
 * Lets the user page through image pairs in a ViewPager and pick one through a purchase. When
 * BillingHelper reports success through the BuyListener callback, the activity returns RESULT_OK
 * with the selected page as "position" and finishes. Page selection updates actualPosition and the
 * arrow visibility. Billing reconnects and prices refresh on every resume. Billing errors appear
 * as a Snackbar.
 */
package cz.elnotra.intuition2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView

class ChooseActivity : FragmentActivity(), BillingHelper.BuyListener, ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        actualPosition = position
        // The right arrow hides on the last page: with 3 pairs, position 2 is not below 2, so it
        // becomes GONE.
        findViewById<ImageView>(R.id.toRight).visibility = if (position < (pagerAdapter.count - 1)) View.VISIBLE else View.GONE
        // The left arrow hides only on the first page, position 0.
        findViewById<ImageView>(R.id.toLeft).visibility = if (position > 0) View.VISIBLE else View.GONE
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Written only in onPageSelected, so it stays 0 until the user changes page, and success
     * reports whatever it holds.
     */
    private var actualPosition = 0
    /**
     * The [android.support.v4.view.PagerAdapter] that provides
     * a fragment for each image pair.
     */
    private lateinit var pagerAdapter: ScreenSlidePagerAdapter

    /**
     * Public so that BuyDialog can reach getProduct, buy and buyByAd through its context.
     */
    lateinit var billingHelper: BillingHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose)
        this.billingHelper = BillingHelper(this)

        // Create an adapter with the fragments we show on the ViewPager
        pagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.pager).adapter = pagerAdapter
        // Registering this activity routes page changes to onPageSelected, which keeps the arrows
        // and actualPosition current.
        findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so prices are fetched again whenever the
        // screen returns to the front.
        billingHelper.connectAndGetPrices()
    }

    override fun success() {
        val data = Intent()
        data.putExtra("position", actualPosition)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    fun onLeft(view: View) {
        // Taking a View lets this act as a click handler; arrowScroll moves the pager one page
        // left.
        findViewById<ViewPager>(R.id.pager).arrowScroll(View.FOCUS_LEFT)
    }

    fun onRight(view: View) {
        findViewById<ViewPager>(R.id.pager).arrowScroll(View.FOCUS_RIGHT)
    }

    override fun error(message: String) {
        // The Snackbar is anchored to the pager view.
        Snackbar.make(findViewById(R.id.pager), message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * A simple pager adapter that represents one ScreenSlidePageFragment per
     * image pair, in sequence.
     */
    private inner class ScreenSlidePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            // One page per entry in imagePairs.
            return imagePairs.size
        }

        override fun getItem(position: Int): Fragment {
            // Each fragment gets only its page index, passed in the arguments bundle so it
            // survives when FragmentStatePagerAdapter destroys and recreates fragments.
            val screenSlidePageFragment = ScreenSlidePageFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            screenSlidePageFragment.arguments = bundle
            return screenSlidePageFragment
        }
    }
}
