/*
 * Reads settings by key name as boolean, Double, String, or int with a caller default.
 */
package app.common;

public interface SettingsReader {
    boolean getBoolean(String nameKey) ;
    Double getDouble(String nameKey) ;
    String getString(String nameKey);
    int getInt(String nameKey, int defaultValue) ;
}
