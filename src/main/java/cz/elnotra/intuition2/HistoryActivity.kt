/*
 * Lists the stored score history: the activity_history RecyclerView gets a linear layout manager
 * and a HistoryAdapter, which loads its rows when it is created.
 */
package cz.elnotra.intuition2

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_history.*

class HistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        historyList.layoutManager = LinearLayoutManager(this)
        historyList.adapter = HistoryAdapter(this)
    }
}
