package app.common;

import java.text.DecimalFormat;

/**
 * Formats distance strings.
 */
public final class DistanceFormatter {

	/**
	 * Distance string rounded to two significant digits in meters/kilometers
	 * e.g.: "120m".
	 * 
	 * @param meters
	 *            The distance in meters
	 * @return the formatted string
	 */
	public static String formatDistance(final double meters) {
		int intendedDist = 0;
		String disStr = "";

		// Values below 10, negatives included, become whole meters: 7.6 gives "8m".
		if (meters < 10) {
			intendedDist = (int) Math.round(meters);
			disStr = intendedDist + "m";
		} else {
			// Rounds to two significant digits. 1234 gives magnitude 100; 12.34 rounds to 12,
			// giving 1200, shown as "1.2km". 995 rounds up to 1000, shown as "1km".
			final double orderOfMagnitude = Math.pow(10, Math.floor(Math.log10(meters)) - 1);
			intendedDist = (int) (Math.round(meters / orderOfMagnitude) * orderOfMagnitude);
			if (intendedDist < 1000) {
				disStr = intendedDist + "m";
			} else {
				disStr = new DecimalFormat("#.#").format(intendedDist / 1000.0) + "km";
			}
		}

		return disStr;
	}

}
