package app.common;

import android.content.Context;
import android.graphics.Paint;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stacks an icon and a text view, both centered. The text shown is picked from textCandidates on
 * each measure pass.
 */
public final class IconTextLayout extends FrameLayout {
    public final ImageView icon;
    private final TextView text;
    public String[] textCandidates = null;

    public IconTextLayout(Context context) {
        super(context);
        this.icon = new ImageView(context);
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so each child keeps its own size and sits
        // in the middle.
        addView(this.icon, new LayoutParams(-2, -2, 17));
        this.text = new TextView(context);
        addView(this.text, new LayoutParams(-2, -2, 17));
        bringChildToFront(this.text);
    }

    public final void setTextColor(int i) {
        this.text.setTextColor(i);
    }

    public final void setTextSize(int i, float f) {
        this.text.setTextSize(i, f);
    }

    public final void setSingleLine() {
        this.text.setSingleLine();
    }

    public final void setGravity(int i) {
        this.text.setGravity(i);
    }

    // Shows the widest candidate text that still fits into the measured width.
    @Override
    protected final void onMeasure(int i, int i2) {
        int size = MeasureSpec.getSize(i);
        // The paint copies the text view's size and typeface so measured widths match what it
        // draws.
        Paint paint = new Paint();
        paint.setTextSize(this.text.getTextSize());
        paint.setTypeface(this.text.getTypeface());
        int i3 = 0;
        String str = null;
        int length = this.textCandidates != null ? this.textCandidates.length : 0;
        int i4 = 0;
        while (i4 < length) {
            if (this.textCandidates[i4] != null) {
                int measureText = (int) paint.measureText(this.textCandidates[i4]);
                // Keeps the widest candidate that is no wider than the available width, and the
                // later one wins a tie. With a width of 100 and candidates measuring 120, 80 and
                // 60, the 80-wide one is chosen.
                if (measureText <= size && measureText >= i3) {
                    i3 = measureText;
                    str = this.textCandidates[i4];
                }
            }
            i4++;
        }
        // If nothing fits, or the array is null or empty, str stays null and the text is cleared.
        // Otherwise the text is replaced only when it differs.
        if (str == null || !str.equals(this.text.getText())) {
            this.text.setText(str);
        }
        // Runs after the text is set, so the text view is measured with the chosen candidate.
        super.onMeasure(i, i2);
    }
}
