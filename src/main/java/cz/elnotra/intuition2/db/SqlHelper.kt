/*
 * Keeps game scores in a local SQLite database through one shared helper. Callers get the helper
 * from getInstance and record a result with addScore, which stamps it with the current time. They
 * read recent rows back with getScores, or the highest score with getMax.
 */
package cz.elnotra.intuition2.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import java.util.Date

class SqlHelper(ctx: Context)
    : SQLiteOpenHelper(ctx, "mydb", null, 1) {

    companion object {
        private var instance: SqlHelper? = null

        /**
         * Synchronized so that concurrent first calls create only one helper, built on the
         * application context rather than the context passed in.
         */
        @Synchronized
        fun getInstance(ctx: Context): SqlHelper {
            if (instance == null) {
                instance = SqlHelper(ctx.applicationContext)
            }
            return instance ?: throw NullPointerException()
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("Create table Score " +
                "(ID INTEGER PRIMARY KEY, " +
                "DATE TIMESTAMP, " +
                "SCORE FLOAT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun addScore(score: Long) {
        val values = ContentValues()
        // DATE holds epoch milliseconds, which getScores turns back into a Date.
        values.put("DATE", System.currentTimeMillis())
        values.put("SCORE", score)
        writableDatabase.insert("SCORE", null, values)
    }

    fun getScores(): List<Score> {
        // Rows come back newest first, capped at 500.
        val cursor = readableDatabase.rawQuery("select * from SCORE order by DATE desc limit 500", null)
        val res = mutableListOf<Score>()
        while (cursor.moveToNext()) {
            val id = cursor.getLong(cursor.getColumnIndex("ID"))
            val date = Date(cursor.getLong(cursor.getColumnIndex("DATE")))
            // getLong drops any fraction stored in the FLOAT column, so scores come back as whole
            // numbers.
            val score = cursor.getLong(cursor.getColumnIndex("SCORE"))
            res.add(Score(id, score, date))
        }
        cursor.close()
        Log.d("DB", "Score: " + res)
        return res
    }

    fun getMax(): Long {
        val cursor = readableDatabase.rawQuery("select max(score) as max from SCORE", null)
        // max() yields NULL when there are no scores yet; fall back to the default then
        val max = if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else 500000L
        cursor.close()
        return max
    }

}
