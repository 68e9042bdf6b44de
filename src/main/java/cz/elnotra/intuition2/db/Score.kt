/*
 * Holds one saved result: its row id, score and timestamp.
 */
package cz.elnotra.intuition2.db

import java.util.Date

data class Score(val id: Long, val score: Long, val date: Date)
