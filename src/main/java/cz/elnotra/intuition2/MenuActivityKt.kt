package cz.elnotra.intuition2

/**
 * These codes only need to differ from each other so onActivityResult can tell the results apart.
 */
internal const val REQUEST_BACK_MESSAGE: Int = 5644
internal const val REQUEST_LEADER_BOARD: Int = 3422
internal const val REQUEST_CHOOSE: Int = 4533
