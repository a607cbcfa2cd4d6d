/*
 * Collects string key and value pairs in a raw HashMap, where putting a repeated key replaces the
 * earlier value.
 */
package com.ralrovex.android.fusion.food;

import java.util.HashMap;

public final class KeyValueMap {
	private HashMap entries;
	
	public KeyValueMap() {
        this.entries = new HashMap();
    }
	
	public final void put(String key, String value) {
		
		this.entries.put(key, value);
	}
}
