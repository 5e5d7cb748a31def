/*
 * Stores an integer chosen on a SeekBar inside a dialog and shows it with a unit suffix in the
 * summary. The constructor reads the dialog message, suffix and maximum from android-namespace XML
 * attributes. onGetDefaultValue and onSetInitialValue establish currentProgress, which the dialog
 * view uses to seed the bar. Dragging the bar updates currentProgress and the large value label
 * through onProgressChanged. On a positive close, onDialogClosed persists the value and notifies
 * the change listener; on any other close it reloads the persisted value.
 */
package org.telbelor.greenpower.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.AppResources;

public class SeekBarPreference 
extends DialogPreference 
implements SeekBar.OnSeekBarChangeListener {
		
	private SeekBar seekBar;
    private TextView valueView;
    private TextView messageView;
    private int maxValue;
    private String unitSuffix;
    private int defaultProgress;
    private int currentProgress;
    private Context context;
    private String dialogMessage;
        
    public SeekBarPreference(
    		Context context, 
    		AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        // getAttributeResourceValue only reads resource references such as @string/...; a literal
        // or missing attribute yields the constant_empty_string id instead.
        int messageId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", 
        		"dialogMessage", 
        		AppResources.StringRes.constant_empty_string);
        this.dialogMessage = this.context.getString(messageId);
        
        int suffixId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", 
        		"text", 
        		AppResources.StringRes.constant_empty_string);
        this.unitSuffix =  this.context.getString(suffixId);
        
        // A missing max attribute gives a maximum of 100.
        this.maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", 
        		"max", 
        		100);	
    }
    
    @Override
    protected Object onGetDefaultValue(
    		TypedArray a, 
    		int index)  
    {
        // Caches the XML default so later getPersistedInt calls can fall back to it when nothing
        // is stored.
        defaultProgress = a.getInt(index, 0);
        return defaultProgress;
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout.LayoutParams params;
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(6, 6, 6, 6);
        
        messageView = new TextView(this.context);
        if (this.dialogMessage != null) {
        	messageView.setText(this.dialogMessage);
        }
        layout.addView(messageView);
        
        valueView = new TextView(this.context);
        valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        // setTextSize with a plain float uses scaled pixels, so the value label is 32sp.
        valueView.setTextSize(32);
        params = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(valueView, params);
        
        seekBar = new SeekBar(this.context);
        // setProgress below fires onProgressChanged when the value differs from the bar's starting
        // 0, and that callback fills valueView.
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar, new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT));
        
        if (shouldPersist()) {
            // Reloads from storage each time the dialog is built, so progress dragged in an
            // earlier, cancelled dialog does not carry over.
            currentProgress = this.shouldPersist() ? this.getPersistedInt(defaultProgress) : 0;
        }
        
        seekBar.setMax(this.maxValue);
        seekBar.setProgress(currentProgress);
        return layout;
    }
    
    @Override 
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        // Reapplies the maximum and progress whenever the dialog view is bound.
        seekBar.setMax(this.maxValue);
        seekBar.setProgress(currentProgress);
    }
    
    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        // restore is true when a stored value exists; without persistence the progress starts at
        // 0.
        if (restore)
            currentProgress = this.shouldPersist() ? this.getPersistedInt(defaultProgress) : 0;
        else
            currentProgress = (Integer)defaultValue;
        // The summary has a space before the suffix; e.g. progress 40 with suffix "%" shows "40
        // %".
        this.setSummary("" + currentProgress + " " + unitSuffix);
        
    }
    
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed (positiveResult);
        if (positiveResult && this.shouldPersist()) {
        	this.persistInt(currentProgress);
        } else if (this.shouldPersist()) {
        	currentProgress = this.getPersistedInt(defaultProgress);
        }
        if (positiveResult) {
        	// The result is ignored, so the listener is informed but cannot block a value that is
        	// already persisted.
        	callChangeListener(currentProgress);
        }
        this.setSummary("" + currentProgress + " " + unitSuffix);
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		String progressStr = String.valueOf(progress);
		if(unitSuffix!=null) {
			// The live label has no space, e.g. progress 40 and suffix "%" give "40%".
			progressStr = progressStr.concat(unitSuffix);
		}
		valueView.setText(progressStr);
		this.currentProgress = progress;
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { }

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { }
}
