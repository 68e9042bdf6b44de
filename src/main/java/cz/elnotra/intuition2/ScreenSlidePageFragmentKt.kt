package cz.elnotra.intuition2

/**
 * One day in milliseconds: 24 × 60 × 60 × 1000.
 */
const val DAY = 86_400_000L
