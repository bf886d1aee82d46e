/*
 * Empty final class: it has no members and cannot be subclassed.
 */
package com.talvero.fivn.vqavvg.cache;

public final class Helpers {

}
