/*
 * Declares an empty interface with no methods for other types to implement.
 */
package com.talvero.fivn.vqavvg.ro.runtime;

public interface Listener {

}
