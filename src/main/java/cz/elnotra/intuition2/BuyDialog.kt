/*
 * Builds and shows a purchase dialog for one product with three choices: buy that product, buy the
 * all-products item, or unlock it by watching an ad. create inflates the layout, assigns the
 * dialog field and then fills the button labels and handlers from the activity's billingHelper
 * prices.
 */
package cz.elnotra.intuition2

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import kotlinx.android.synthetic.main.dialog_buy.view.*

class BuyDialog(val context: ChooseActivity) {

    // Assigned in create before fillView runs, because the click handlers dismiss it.
    lateinit var dialog: AlertDialog

    fun create(productId: Int) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_buy, null)
        dialog = AlertDialog.Builder(context).setCancelable(true).setView(dialogView).create()
        fillView(dialogView, productId)
        dialog.show()
    }

    private fun fillView(dialogView: View, productId: Int) {
        val product = context.billingHelper.getProduct(productId)
        // When no price is known for productId, the buttons keep their layout text and get no
        // click handlers.
        if (product != null) {
            dialogView.buyProductButton.text = context.getString(R.string.buy_product, product.price)
            val all = context.billingHelper.getProduct(R.string.product_all)
            dialogView.buyAllButton.text = context.getString(R.string.buy_all, all?.price)
            dialogView.buyProductButton.setOnClickListener {
                dialog.dismiss()
                // The product is bought by the text of the productId string resource, so productId
                // must be a string resource id.
                context.billingHelper.buy(context.getString(productId), context)
            }
            dialogView.buyAllButton.setOnClickListener {
                dialog.dismiss()
                context.billingHelper.buy(context.getString(R.string.product_all), context)
            }
            dialogView.buyAdButton.setOnClickListener {
                // The ad button leaves the dialog open and hands the progress bar it just showed
                // to buyByAd.
                dialogView.progressBar.visibility = View.VISIBLE
                context.billingHelper.buyByAd(productId, context, dialogView.progressBar)
            }
        }
    }
}
