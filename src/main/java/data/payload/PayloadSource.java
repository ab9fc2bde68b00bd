/*
 * Provides one payload as bytes in two forms, compressed and raw.
 */
package data.payload;

public interface PayloadSource {
    byte[] getCompressed();
    byte[] getRaw();
}
