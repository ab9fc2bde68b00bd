// Stand-in for the Pangle bridge's ValueSet: typed values under integer keys.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {

    int intValue(int key);

    int intValue(int key, int defaultValue);

    long longValue(int key);

    double doubleValue(int key);

    boolean booleanValue(int key);

    String stringValue(int key);

    <T> T objectValue(int key, Class<T> clazz);
}
