/*
 * Holds an item's display name, package name and system-app flag, and orders items by name so that
 * a list of them sorts alphabetically.
 */
package app.common;

public final class NamedItem implements Comparable {

	public boolean systemApp;
	public String name;
	String packageName;

	/**
	 * Uses raw Comparable, so a non-NamedItem argument throws ClassCastException from the cast.
	 */
	public final int compareTo(Object object) {
		return compareName((NamedItem) object);
	}

	public final String toString() {
		return this.name;
	}

	private int compareName(final NamedItem other) {
		// A null name on either side makes compareTo throw, which is caught here so that the pair
		// counts as equal.
		try {
			return this.name.compareTo(other.name);
		} catch (Exception e) {
			return 0;
		}
	}
}
