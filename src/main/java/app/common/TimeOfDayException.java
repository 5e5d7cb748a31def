/*
 * Checked exception that TimeOfDay throws for out-of-range or unparseable times, carrying a
 * message.
 */
package app.common;

public final class TimeOfDayException extends Exception
{
    public TimeOfDayException(String message)
    {
        super(message);
    }

}
