/*
 * Reads APN rows from the telephony carriers provider when constructed, picks the ones it treats
 * as active, and can later write them back with ".GREENPOWER" removed from their apn or type
 * fields. The constructor runs initActiveApns, which uses the preferred APN if there is one.
 * Otherwise it falls back to the full list: the only row when there is exactly one, else the SIM
 * operator's rows that do not mention "mms". markApnType records on each chosen APN which field
 * the suffix logic acts on, and cleanupApn and updateAll use that matchType to edit and store each
 * row through updateApn. addSuffix appends the suffix, and isNotGreenPower tests for it by the
 * same matchType.
 */
package app.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Collection;
import java.util.Vector;

public final class ApnAdapter {
	/**
	 * Table of every APN row; getAllApns queries it and updateApn writes to it.
	 */
	private static final Uri CARRIERS_URI = Uri
			.parse("content://telephony/carriers");
	/**
	 * Single preferred APN row, read only by initDefaultApn.
	 */
	private static final Uri PREFER_APN_URI = Uri
	        .parse("content://telephony/carriers/preferapn");
	
	protected String tag = this.getClass().getSimpleName();
	private ContentResolver resolver;
	/**
	 * Set once in the constructor from initActiveApns, which always returns a vector, possibly
	 * empty; cleanupApn iterates it.
	 */
	Vector<ApnSetting> activeApns = null;
	private FeatureFlags store;
	
	/**
	 * May be null if the service lookup fails; initActiveApns then skips the SIM operator filter
	 * and keeps no APN from a multi-row list.
	 */
	protected TelephonyManager telephony;
	
	public ApnAdapter(Context context) {
		if (Logger.enabled) {
			Logger.log(Log.VERBOSE, tag, "APNAdapter()", null);
			Log.v(tag, "APNAdapter()");
		}
		// resolver and telephony must be set before initActiveApns runs, since it queries the one
		// and reads the other.
		resolver = context.getContentResolver();
		store = FeatureFlags.getInstance(context);
		telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		
		this.activeApns = initActiveApns();
	}
	
	/**
	 * Writes every active APN back without the suffix. An exception from updateAll is logged only
	 * when Logger.enabled and is otherwise dropped, and the boolean updateAll returns is
	 * discarded, so callers never learn of a failure.
	 */
	protected final void cleanupApn() {
		if (Logger.enabled) {
			Logger.log(Log.INFO, tag, "cleanupAPN", null);
			Log.i(tag, "cleanupAPN");
		}
		try {
			updateAll(activeApns);
		} catch (Exception e) {
			if (Logger.enabled) {
				final String message = "Exception in cleanupAPN: " + e.getMessage();
				Logger.log(Log.WARN, tag, message, null);
				Log.w(tag, message);
			}
		}
	}
	
	/**
	 * Uses &= rather than && so every APN is still written after one fails; the result is true
	 * only if all updates succeeded, and true for an empty list. Elements are cast to ApnSetting,
	 * so any other element type throws ClassCastException, which cleanupApn catches.
	 */
	protected final boolean updateAll(Vector apnList) {
		boolean result = true;
		for (final Object apnObj : apnList) {
			final ApnSetting apn = (ApnSetting) apnObj;
			result &= applySuffix(apn, apn.matchType);
		}
		return result;
	}
	
	// Strips the suffix from the fields selected by the match type and stores the APN.
	private boolean applySuffix(final ApnSetting apn, final ApnSetting.MatchType matchType) {
		if (matchType == ApnSetting.MatchType.TYPE_ONLY) {
			apn.apnType = removeSuffix(apn.apnType, ".GREENPOWER");
		} else if (matchType == ApnSetting.MatchType.APN_ONLY) {
			apn.apn = removeSuffix(apn.apn, ".GREENPOWER");
		} else if (matchType == ApnSetting.MatchType.APN_AND_TYPE) {
			apn.apn = removeSuffix(apn.apn, ".GREENPOWER");
			apn.apnType = removeSuffix(apn.apnType, ".GREENPOWER");
		}
		
		// Reached for every match type, so an APN left UNDEFINED is stored with its fields
		// unchanged.
		return updateApn(apn);
	}
	
	/**
	 * Appends the suffix to each comma-separated token, e.g. "default,supl" becomes
	 * "default.GREENPOWER,supl.GREENPOWER". A value that already contains the suffix anywhere, or
	 * a null value, is returned as is. split drops trailing empty tokens, so "default," yields
	 * "default.GREENPOWER" with no trailing comma.
	 */
	final String addSuffix(final String value, final String suffix) {
		if (Logger.enabled) {
			final String message = "addSuffix value: " + value;
			Logger.log(Log.VERBOSE, tag, message, null);
			Log.v(tag, message);
		}
		if (value == null) {
			if (Logger.enabled) {
				Logger.log(Log.VERBOSE, tag, "Null value", null);
				Log.v(tag, "Null value");
			}
		} else {
			if (value.indexOf(suffix) == -1) {
				String newValue = "";
				final String[] tokens = value.split(",");
				
				for (int i = 0; i < tokens.length; i++) {
					newValue += tokens[i] + suffix;
					if (i < tokens.length - 1) {
						newValue += ",";
					}
				}
				return newValue;
			} else {
				if (Logger.enabled) {
					final String message = "value already contains suffix: " + value;
					Logger.log(Log.VERBOSE, tag, message, null);
					Log.v(tag, message);
				}
			}
		}
		return value;
	}
	
	/**
	 * Removes every occurrence of the suffix, so "default.GREENPOWER,supl.GREENPOWER" becomes
	 * "default,supl", reversing addSuffix. Null and suffix-free values come back unchanged.
	 */
	private String removeSuffix(final String value, final String suffix) {
		if (Logger.enabled) {
			final String message = "removeSuffix value: " + value;
			Logger.log(Log.VERBOSE, tag, message, null);
			Log.v(tag, message);
		}
		if (value == null) {
			if (Logger.enabled) {
				Logger.log(Log.VERBOSE, tag, "Null value", null);
				Log.v(tag, "Null value");
			}
		} else {
			if (value.indexOf(suffix) != -1) {
				return value.replaceAll(suffix, "");
			} else {
				if (Logger.enabled) {
					final String message = "value does not already contain suffix: " + value;
					Logger.log(Log.VERBOSE, tag, message, null);
					Log.v(tag, message);
				}
			}
		}
		return value;
	}
	
	/**
	 * Writes the _id, name, type and apn columns to the row with the same _id. An APN without an id is
	 * skipped and reports false, as does any provider exception.
	 */
	final boolean updateApn(final ApnSetting apn) {
		boolean result = false;
		if (Logger.enabled) {
			final String message = "updateAPN() to: " + apn;
			Logger.log(Log.DEBUG, tag, message, null);
			Log.d(tag, message);
		}
		try {
			final ContentValues values = new ContentValues();
			// Without an id nothing is written and result stays false.
			if (apn.apnId != null) {
				values.put("_id", apn.apnId);
				values.put("name", apn.apnName);
				values.put("type", apn.apnType);
				values.put("apn", apn.apn);
				// The row is chosen by a selection string built from the id, with no selection
				// arguments; the same id is also written into the _id column.
				resolver.update(CARRIERS_URI, values,
						"_id=" + apn.apnId, null);
				result = true;
			}
		} catch (Exception e) {
			if (Logger.enabled) {
				final String message = e.getMessage();
				Logger.log(Log.VERBOSE, tag, message, null);
				Log.v(tag, message);
			}
			result = false;
		}
		return result;
	}
	
	/**
	 * Returns null, not an empty vector, when the query throws, returns no cursor or has no rows;
	 * initActiveApns checks for that. Projection indexes 0 to 6 are passed to ApnSetting in the
	 * same order, and each APN starts UNDEFINED until markApnType runs.
	 */
	private Vector getAllApns() {
		if (Logger.enabled) {
			Logger.log(Log.DEBUG, tag, "getAllAPNs()", null);
			Log.d(tag, "getAllAPNs()");
		}
		Vector result = null;
		Cursor c = null;
		
		try {
			final String[] projection = new String[] { "_id", "name", "type", "mcc",
					"mnc", "numeric", "apn" };
			c = resolver.query(CARRIERS_URI, projection, null, null, null);
			if ((c != null) && (c.moveToFirst())) {
				result = new Vector();
				do {
					
					final ApnSetting apn = new ApnSetting(c.getString(0),
							c.getString(1), c.getString(2), c.getString(3),
							c.getString(4), c.getString(5), c.getString(6),
							ApnSetting.MatchType.UNDEFINED);
					
					result.add(apn);
				} while (c.moveToNext());
			}
		} catch (Exception queryException) {
			if (Logger.enabled) {
				final String message = queryException.getMessage();
				Logger.log(Log.VERBOSE, tag, message, null);
				Log.v(tag, message);
			}
		} finally {
			// Closes the cursor on both the normal and the exception path.
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
	
	/**
	 * Example: with SIM operator "310260" and rows numbered "310260" typed "default,supl" and
	 * "mms", only the first is kept. Numeric codes are compared after trimming and ignoring case.
	 * With several rows and no SIM operator, the result is empty.
	 */
	private Vector<ApnSetting> initActiveApns() {
		final Vector<ApnSetting> result = new Vector<ApnSetting>();
		ApnSetting defaultApn = initDefaultApn();
		if (defaultApn != null) {
			result.add(defaultApn);
		} else {
			final Collection<ApnSetting> apnList = getAllApns();
			if (apnList != null) {
				if (Logger.enabled) {
					final String message = "APN list size: " + apnList.size();
					Logger.log(Log.DEBUG, tag, message, null);
					Log.d(tag, message);
				}
				// A lone row is taken without any operator or mms check.
				if (apnList.size() == 1) {
					final ApnSetting oneAPN = (apnList.iterator().next());
					if (Logger.enabled) {
						final String message = "oneAPN found: " + oneAPN;
						Logger.log(Log.DEBUG, tag, message, null);
						Log.d(tag, message);
					}
					result.add(markApnType(oneAPN));
				} else {
					String simOperator = null;
					if (telephony != null) {
						simOperator = telephony.getSimOperator();
						if (Logger.enabled) {
							final String message = "simOperator: " + simOperator;
							Logger.log(Log.DEBUG, tag, message, null);
							Log.d(tag, message);
						}
					}
					if (simOperator != null) {
						// keep the non-MMS APNs of the SIM's operator
						for (final ApnSetting oneAPN : apnList) {
							if (oneAPN.numeric != null
									&& simOperator.trim().equalsIgnoreCase(
											oneAPN.numeric.trim())
									&& (oneAPN.apnType == null || !oneAPN.apnType
											.contains("mms"))
									&& (oneAPN.apn == null || !oneAPN.apn
											.contains("mms"))) {
								if (Logger.enabled) {
									final String message = "oneAPN found: " + oneAPN;
									Logger.log(Log.DEBUG, tag, message, null);
									Log.d(tag, message);
								}
								result.add(markApnType(oneAPN));
							}
						}
					}
				}
			}
		}
		
		if (Logger.enabled) {
			final String message = "initActiveAPN() returns " + result.size() + " items";
			Logger.log(Log.DEBUG, tag, message, null);
			Log.d(tag, message);
		}
		return result;
	}
	
	/**
	 * Type takes precedence over apn. If both are null, matchType keeps its prior value: TYPE_ONLY
	 * from initDefaultApn, UNDEFINED from getAllApns. APN_AND_TYPE is never assigned here.
	 */
	private ApnSetting markApnType(final ApnSetting oneAPN) {
		if (oneAPN.apnType != null) {
			if (Logger.enabled) {
				Logger.log(Log.DEBUG, tag, "TYPE_ONLY", null);
				Log.d(tag, "TYPE_ONLY");
			}
			oneAPN.matchType = ApnSetting.MatchType.TYPE_ONLY;
		} else if (oneAPN.apn != null) {
			if (Logger.enabled) {
				Logger.log(Log.DEBUG, tag, "APN_ONLY", null);
				Log.d(tag, "APN_ONLY");
			}
			oneAPN.matchType = ApnSetting.MatchType.APN_ONLY;
		}
		
		return oneAPN;
	}
	
	/**
	 * Only the first row is used. Returns null when the provider has no preferred row or the query
	 * throws, which makes initActiveApns fall back to the full list.
	 */
	private ApnSetting initDefaultApn() {
		ApnSetting apn = null;
		Cursor c = null;
		
		try {
			final String[] projection = new String[] { "_id", "name", "type", "mcc",
					"mnc", "numeric", "apn" };
			c = resolver.query(PREFER_APN_URI, projection, null, null, null);
			if ((c != null) && (c.moveToFirst())) {
				apn = new ApnSetting(c.getString(0), c.getString(1), c.getString(2),
						c.getString(3), c.getString(4), c.getString(5), c.getString(6),
						ApnSetting.MatchType.TYPE_ONLY);
				apn = markApnType(apn);
			}
		} catch (Exception e) {
			if (Logger.enabled) {
				final String message = "Exception in initDefaultAPN: " + e.getMessage();
				Logger.log(Log.WARN, tag, message, null);
				Log.w(tag, message);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		
		if (Logger.enabled) {
			final String message = "initDefaultAPN() returns: " + apn;
			Logger.log(Log.DEBUG, tag, message, null);
			Log.d(tag, message);
		}
		return apn;
	}
	
	/**
	 * Returns true for UNDEFINED. Example: TYPE_ONLY with apnType "default.GREENPOWER" gives
	 * false. The field or fields that matchType names must be non-null, since contains is called
	 * on them directly.
	 */
	public static boolean isNotGreenPower(final ApnSetting apn) {
		boolean result = true;
		if (apn.matchType == ApnSetting.MatchType.TYPE_ONLY) {
			result = !apn.apnType.contains(".GREENPOWER");
		} else if (apn.matchType == ApnSetting.MatchType.APN_ONLY) {
			result = !apn.apn.contains(".GREENPOWER");
		} else if (apn.matchType == ApnSetting.MatchType.APN_AND_TYPE) {
			result = ((!apn.apnType.contains(".GREENPOWER") && (!apn.apn
					.contains(".GREENPOWER"))));
		}
		
		return result;
	}
}
