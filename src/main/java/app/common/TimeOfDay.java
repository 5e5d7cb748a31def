/*
 * Holds an hour and minute of the day, or a DEFAULT marker with no time, parsed from "H:M" text or
 * the literal "DEFAULT" and formatted back in the same way. Both constructors reject hours outside
 * 0 to 23 and minutes outside 0 to 59 with TimeOfDayException. isBefore compares two non-default
 * times and throws ProviderException when either one is DEFAULT.
 */
package app.common;

public final class TimeOfDay
{
    public int hour;
    public int minute;

    public boolean isDefault = false;

    /**
     * A shared, mutable static; building it from "DEFAULT" returns before the range check, so the
     * catch is never reached.
     */
    public static TimeOfDay DEFAULT;
    static
    {
        try
        {
            TimeOfDay.DEFAULT = new TimeOfDay("DEFAULT");
        }
        catch (TimeOfDayException ignore)
        {
            // Do nothing
        }
    }

    public TimeOfDay(int hr, int min) throws TimeOfDayException
    {
        if ((hr < 0) || (hr > 23) || (min < 0) || (min > 59))
        {
            throw new TimeOfDayException("Incorrect hour (" + hr + ") or minute (" + min + ")");
        }
        hour = hr;
        minute = min;
    }

    /**
     * Parse errors are swallowed, so fields that were not parsed stay 0: null gives 00:00, "7"
     * gives 07:00 and "x" gives 00:00, while "25:00" throws.
     */
    public TimeOfDay(String value) throws TimeOfDayException
    {
        if (value != null)
        {
            if ("DEFAULT".equals(value))
            {
                isDefault = true;
                return;
            }
            try
            {
                final String[] parts = value.split(":");
                hour = Integer.valueOf(parts[0]);
                minute = Integer.valueOf(parts[1]);
            }
            catch (Exception ignore)
            {
                // Do nothing
            }
        }
        if ((hour < 0) || (hour > 23) || (minute < 0) || (minute > 59))
        {
            throw new TimeOfDayException("String " + value + " doesnt match regular expression");
        }
    }

    @Override
    public String toString()
    {
        if (isDefault)
        {
            return "DEFAULT";
        }
        else
        {
            // Zero-padded, so hour 7 and minute 5 format as "07:05".
            return String.format("%02d:%02d", hour, minute);
        }
    }

    /**
     * A strict comparison: 09:30 against 09:45 is true, and equal times are false; a null argument
     * passes the first check and then throws NullPointerException when the code reads
     * other.isDefault.
     */
    public boolean isBefore(TimeOfDay other) throws ProviderException
    {
        if (isDefault || (other != null) && other.isDefault)
        {
            throw new ProviderException();
        }

        int ownHour, ownMinute, compHour, compMinute;

        ownHour = hour;
        if (other.isDefault)
        {
            throw new ProviderException();
        }
        compHour = other.hour;

        if (ownHour < compHour)
        {
            return true;
        }

        ownHour = hour;
        if (other.isDefault)
        {
            throw new ProviderException();
        }
        compHour = other.hour;

        if (ownHour == compHour)
        {
            ownMinute = minute;
            if (other.isDefault)
            {
                throw new ProviderException();
            }
            compMinute = other.minute;

            if (ownMinute < compMinute)
            {
                return true;
            }
        }
        return false;
    }
}
