// Stand-in for React Native (the host), which is not served here: only what the project and the example call.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

public class Arguments {
    /** A map-backed WritableMap; it prints as its entries. */
    public static WritableMap createMap() {
        class MapBackedWritableMap extends LinkedHashMap<String, Object> implements WritableMap {
            public boolean hasKey(String name) {
                return containsKey(name);
            }

            public String getString(String name) {
                return (String) get(name);
            }

            public boolean getBoolean(String name) {
                return (Boolean) get(name);
            }

            public int getInt(String name) {
                return ((Number) get(name)).intValue();
            }

            public void putString(String key, String value) {
                put(key, value);
            }

            public void putBoolean(String key, boolean value) {
                put(key, value);
            }

            public void putInt(String key, int value) {
                put(key, value);
            }

            public void putDouble(String key, double value) {
                put(key, value);
            }
        }
        return new MapBackedWritableMap();
    }
}
