/*
 * Pairs two TimeOfDay values, parses and prints them as "first,second", and builds a display
 * string from them.
 */
package app.common;

public final class RangePair {
	public TimeOfDay first;
	public TimeOfDay second;
	
	public RangePair(final String val) throws TimeOfDayException {
		// Extra parts after the second are ignored; text without a comma leaves parts with one
		// entry, and parts[1] then throws.
		final String[] parts = val.split(",");
		this.first = new TimeOfDay(parts[0]);
		this.second = new TimeOfDay(parts[1]);
	}
	
	public RangePair(final TimeOfDay first, final TimeOfDay second) {
		this.first = first;
		this.second = second;
	}
	
	@Override
	public final String toString() {
		return first.toString() + "," + second.toString();
	}
	
	/**
	 * A default entry in displayPair is replaced by the matching valuePair entry, in parentheses
	 * when ital is set; rev swaps the order. Example: display first default, ital true, rev false
	 * gives "(value first) - display second".
	 */
	public static String describe(final RangePair displayPair,
			final RangePair valuePair, final boolean rev, final boolean ital) {
		String first = "";
		String second = "";
		String open = "";
		String close = "";
		if (ital) {
			open = "(";
			close = ")";
		}
		if (displayPair.first.isDefault) {
			first = open + valuePair.first.toString() + close;
		} else {
			first += displayPair.first.toString();
		}
		if (displayPair.second.isDefault) {
			second = open + valuePair.second.toString() + close;
		} else {
			second += displayPair.second.toString();
		}
		if (rev) {
			return second + " - " + first;
		} else {
			return first + " - " + second;
		}
	}
}
