package app.common;

/**
 * APN setting.
 */
public final class ApnSetting {
	/**
	 * Used to match APN based on required type.
	 */
	public static enum MatchType {
		TYPE_ONLY, APN_ONLY, APN_AND_TYPE, UNDEFINED
	}

	/** Primary key. This is the provider ID. */
	String apnId = null;
	/**
	 * Mobile provider name.
	 */
	String apnName = null;
	/**
	 * Provider APN name.
	 */
	String apn = null;
	/**
	 * Connection type.
	 */
	String apnType = null;
	/**
	 * Mobile country code.
	 */
	private String mcc = null;
	/**
	 * Mobile network code.
	 */
	private String mnc = null;
	/**
	 * Provider MCC and MNC combined.
	 */
	String numeric = null;

	/** Match type used. */
	MatchType matchType;

	/**
	 * @param apnName Name we show to the user
	 * @param apnType Requested APN type
	 * @param mcc
	 * @param mnc
	 * @param numeric
	 * @param apn The APN itself 
	 * @param matchType The later used match type
	 */
	private ApnSetting(String apnName, String apnType, String mcc, String mnc, String numeric, String apn,
			MatchType matchType) {
		this.apnName = apnName;
		this.apn = apn;
		this.apnType = apnType;
		this.mcc = mcc;
		this.mnc = mnc;
		this.numeric = numeric;
		this.matchType = matchType;
	}

	/**
	 * To be used from within this package: APN ID found in content provider.
	 */
	protected ApnSetting(String apnId, String apnName, String apnType, String mcc, String mnc, String numeric, String apn,
			MatchType matchType) {
		// this(...) has to come first in a constructor, so apnId is assigned after delegation. The
		// private constructor leaves it null.
		this(apnName, apnType, mcc, mnc, numeric, apn, matchType);
		this.apnId = apnId;
	}

	@Override
	public final String toString() {
		// Ends with a newline so settings concatenated together read one per line. Null fields
		// show as "null".
		return "APN _id=" + apnId + ", name=" + apnName + ", mType=" + apnType + ", mMcc=" + mcc + ", mMnc=" + mnc
				+ ", mNumeric=" + numeric + ", mApn=" + apn + "\n";
	}
}
