/*
 * Feeds the scores from SqlHelper into a RecyclerView, one history_item row per score, filled in
 * by ViewHolder.bind.
 */
package cz.elnotra.intuition2

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import cz.elnotra.intuition2.db.SqlHelper

class HistoryAdapter(val context: Context) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Loaded once when the adapter is built; every position used later indexes this list.
     */
    private var scores = SqlHelper.getInstance(context).getScores()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.history_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(scores[position])
    }

    override fun getItemCount(): Int = scores.size

}
