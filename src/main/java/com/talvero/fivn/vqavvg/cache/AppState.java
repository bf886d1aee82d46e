/*
 * Keeps process-wide mutable state in public static fields, needing no instance.
 */
package com.talvero.fivn.vqavvg.cache;

public class AppState {
    public static String text = "";


    public static boolean enabled = true;
    public static String lastError = null;
    public static boolean active = false;

}
