/*
 * Package-private, and its private constructor blocks creating instances from outside it.
 */
package com.talvero.fivn.vqavvg.cache;

class Page {
    private Page() {
    }

}
