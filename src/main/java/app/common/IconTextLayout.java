package app.common;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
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
        // Each child keeps its own size and sits in the middle.
        addView(this.icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.text = new TextView(context);
        addView(this.text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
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
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // The paint copies the text view's size and typeface so measured widths match what it
        // draws.
        Paint paint = new Paint();
        paint.setTextSize(this.text.getTextSize());
        paint.setTypeface(this.text.getTypeface());
        int chosenWidth = 0;
        String chosenText = null;
        int length = this.textCandidates != null ? this.textCandidates.length : 0;
        int index = 0;
        while (index < length) {
            if (this.textCandidates[index] != null) {
                int measureText = (int) paint.measureText(this.textCandidates[index]);
                // Keeps the widest candidate that is no wider than the available width, and the
                // later one wins a tie. With a width of 100 and candidates measuring 120, 80 and
                // 60, the 80-wide one is chosen.
                if (measureText <= size && measureText >= chosenWidth) {
                    chosenWidth = measureText;
                    chosenText = this.textCandidates[index];
                }
            }
            index++;
        }
        // If nothing fits, or the array is null or empty, nothing is chosen and the text is cleared.
        // Otherwise the text is replaced only when it differs.
        if (chosenText == null || !chosenText.equals(this.text.getText())) {
            this.text.setText(chosenText);
        }
        // Runs after the text is set, so the text view is measured with the chosen candidate.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
