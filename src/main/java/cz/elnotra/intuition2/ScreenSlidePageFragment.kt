/*
 * One page of the picture chooser. It shows the pair given by its "position" argument and a button
 * that either returns that index to the host activity or, for a locked pair, opens BuyDialog. A
 * pair is selectable when its product is free, when it or the all-pairs product is bought, or when
 * an ad unlocked it, as reported by the host's billingHelper. The host must be a ChooseActivity,
 * because billing() and the buy path cast the activity to it.
 */
package cz.elnotra.intuition2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView

const val DAY = 86_400_000L

class ScreenSlidePageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_choose_image, container, false)
        val bundle = arguments
        if (bundle != null) {
            // Without arguments the page stays blank and the button gets no listener. Otherwise
            // position must be a valid index into imagePairs.
            val position = bundle.getInt("position")
            Log.d("Choose card", "Position : " + position)
            val imagePair = imagePairs[position]
            fillImages(rootView, imagePair)
            rootView.findViewById<ImageButton>(R.id.fragment_choose).setOnClickListener { choosen(position) }
        }
        return rootView
    }

    private fun fillImages(rootView: View, imagePair: ImagePair) {
        rootView.findViewById<ImageView>(R.id.fragment_left).setImageResource(imagePair.leftImage)
        rootView.findViewById<ImageView>(R.id.fragment_right).setImageResource(imagePair.rightImage)
        rootView.findViewById<ImageView>(R.id.fragment_left).scaleType = imagePair.scaleType
        rootView.findViewById<ImageView>(R.id.fragment_right).scaleType = imagePair.scaleType
        rootView.findViewById<ImageView>(R.id.fragment_left).setBackgroundColor(imagePair.background)
        rootView.findViewById<ImageView>(R.id.fragment_right).setBackgroundColor(imagePair.background)
        // The icon is chosen once, when the view is built: a check mark for a selectable pair, a
        // lock otherwise.
        rootView.findViewById<ImageButton>(R.id.fragment_choose)
                .setImageResource(if (canBeChoosen(imagePair)) R.mipmap.ic_check else R.mipmap.ic_lock)
    }

    private fun canBeChoosen(imagePair: ImagePair): Boolean {
        return imagePair.product == R.string.product_free ||
                billing().isBought(imagePair.product) ||
                billing().isBought(R.string.product_all) ||
                billing().isBoughtByAd(imagePair.product)
    }

    internal fun choosen(position: Int) {
        if (canBeChoosen(imagePairs[position])) {
            val intent = Intent()
            intent.putExtra("position", position)
            // MenuActivity reads this "position" extra for REQUEST_CHOOSE and saves it with
            // setImage.
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        } else {
            // A locked pair leaves the chooser open and offers to buy that pair's product instead.
            val buyDialog = BuyDialog(activity as ChooseActivity)
            buyDialog.create(imagePairs[position].product)

        }
    }

    private fun billing() = (activity as ChooseActivity).billingHelper

}
