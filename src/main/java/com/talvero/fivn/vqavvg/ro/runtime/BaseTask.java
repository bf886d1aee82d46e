/*
 * Declares an abstract Runnable with no members, leaving run to subclasses.
 */
package com.talvero.fivn.vqavvg.ro.runtime;

public abstract class BaseTask implements Runnable {

}
