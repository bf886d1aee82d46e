package com.oppo.mobad.biz.ui.touch;

/**
 * Holds the last touch of a view: down x, y in [0], [1] and up x, y in [2], [3].
 */
final class TouchRecord {
    /**
     * All four values stay 0 until a touch writes them.
     */
    final int[] touchCoords = new int[4];
}
