/*
 * Holds one alert as public final fields set once by the constructors, with no behaviour of its
 * own. The five-argument constructor assigns every field, and the four-argument one forwards to
 * it.
 */
package app.common;

/**
 * An alert shown as a notification: its code, texts, the id of the dialog that explains it, and
 * its level.
 */
public final class AlertItem {

    /** MAJOR alerts stay until their state ends. */
    public enum AlertLevel { MINOR, MAJOR }

    public final int code;
    public final String title;
    public final String message;
    public final int id;
    public final AlertLevel level;

    /**
     * Without an explicit level the alert is MINOR, so it does not get the MAJOR rule of staying
     * until its state ends.
     */
    public AlertItem(int code, String title, String message, int id) {
        this(code, title, message, id, AlertLevel.MINOR);
    }

    public AlertItem(int code, String title, String message, int id, AlertLevel level) {
        this.code = code;
        this.title = title;
        this.message = message;
        this.id = id;
        this.level = level;
    }
}
