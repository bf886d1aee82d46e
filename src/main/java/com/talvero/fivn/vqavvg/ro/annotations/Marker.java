/*
 * Declares an empty interface that types can implement without gaining any methods.
 */
package com.talvero.fivn.vqavvg.ro.annotations;

public interface Marker {

}
