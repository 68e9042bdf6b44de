package cz.elnotra.intuition2

/**
 * Tag string for log output, kept at top level so any file in the package can use it.
 */
const val TAG = "GameStatus"
