/*
 * Customizes a ListPreference in three ways: its title wraps to two lines, its summary shows the
 * chosen entry, and its dialog is a buttonless ListView where one tap commits the choice and
 * closes the dialog. onCreateDialogView may add a message header and records it in headerOffset.
 * Both the initially checked row and the click handler use headerOffset to convert between list
 * positions and entry indexes. setValue refreshes the summary on every store, including stores
 * made through setValueIndex from the click handler.
 */
package org.telbelor.greenpower.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.common.AppResources;
import app.common.Logger;

/**
 * ListPreference with a two-line title and a dialog in which a single tap on an entry selects it.
 */
public class GPListPreference extends ListPreference {

	/**
	 * Number of header rows before the entries: 0 without a dialog message, 1 with one. It is only
	 * set while the dialog view is built.
	 */
	private int headerOffset;

	public GPListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
        View v = super.onCreateView(parent);
        TextView title = (TextView)v.findViewById(android.R.id.title);
        // Turns off single-line mode so a long title wraps, capped at two lines; the summary may
        // use up to ten.
        title.setSingleLine(false);
        title.setMaxLines(2);
        TextView summary = (TextView)v.findViewById(android.R.id.summary);
        summary.setMaxLines(10);
        return v;
    }
	
	/*
	 * Set the Summary Text to the selected Entry.
	 * From API 14 on, a '%' in the Entry is escaped as "%%".
	 */
	@Override
	public void setValue(String value) {
		super.setValue(value);
		try {
			// getEntry returns null when the stored value matches no entry, so toString throws
			// there and the catch below logs the exception instead of propagating it.
			String entry = getEntry().toString();
			if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && entry.contains("%")) {
				// ListPreference formats its summary with String.format on these versions, so each
				// percent is doubled to show literally; e.g. "50% CPU" becomes "50%% CPU".
				entry = entry.replace("%", "%%");
			}
			setSummary(entry);
		} catch (Exception e) {
			String excMsg = "Exception:" + e.getMessage();
			// Both the app logger and logcat are written only while Logger.enabled is true.
			if (Logger.enabled) {
				Logger.log(Log.ERROR, "", excMsg, e);
				Log.e("", excMsg, e);
			}
		}
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// No buttons: a tap on an entry closes the dialog.
		builder.setNegativeButton(null, null);
		// Because there is no positive button, the value is stored by the item click listener
		// below rather than when the dialog closes.
		builder.setPositiveButton(null, null);
	}

	@Override
	protected View onCreateDialogView() {
		
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);

		ListView lv = (ListView)inflater.inflate(AppResources.LayoutRes.dialog_preference_list, null);
		
		// Only add the dialog_message TextView header if there is a message.
		CharSequence dialogMessage = getDialogMessage();
		if(dialogMessage!=null && !"".equals(dialogMessage)) {
			TextView header = (TextView)inflater.inflate(AppResources.LayoutRes.dialog_preference_list_header, null);
			header.setText(dialogMessage);
			header.setClickable(false);
			// Older platform versions require headers to be added before setAdapter, which is why
			// this step comes before the adapter is set.
			lv.addHeaderView(header);
			headerOffset=1;
		}
		
		lv.setAdapter(new ArrayAdapter<CharSequence>(getContext(), AppResources.LayoutRes.dialog_preference_list_singlechoice, getEntries()));
		lv.setClickable(true);
		lv.setEnabled(true);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Header rows count as list positions, so the value's index is shifted by headerOffset;
		// e.g. a value at index 2 with a message shown checks position 3.
		lv.setItemChecked(findIndexOfValue(getValue())+headerOffset, true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// A click on the header gives position 0 and valueIdx -1, which skips the update
				// and only dismisses the dialog.
				int valueIdx = position - headerOffset;
				// callChangeListener lets the listener reject the new value before setValueIndex
				// stores it and setValue refreshes the summary.
				if(valueIdx>=0 && callChangeListener(getEntryValues()[valueIdx].toString())) {
					setValueIndex(valueIdx);
				}
				// The dialog is dismissed whether or not the value changed.
				getDialog().dismiss();
			}
		});
		
		return lv;
	}
}
