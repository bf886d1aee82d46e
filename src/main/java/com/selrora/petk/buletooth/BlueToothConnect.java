/*
 * Base for both Bluetooth roles, where type is 1 for server and 2 for client.
 */
package com.selrora.petk.buletooth;

public class BlueToothConnect {
	int type;
	public BlueToothConnect() {
	}
	public void readData(int size,byte[] bytes ){};
}
