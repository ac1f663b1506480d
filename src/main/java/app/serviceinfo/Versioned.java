/*
 * Contract for objects that report an integer version.
 */
package app.serviceinfo;

public interface Versioned {
    int getVersion();
}
