/*
 * Stand-in for the FlowTextView library (not served): shows its text, at the given pixel size and
 * colour, beside the children the layout gives it.
 */
package uk.co.deanwild.flowtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FlowTextView extends LinearLayout {

    private final TextView textView;

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextSize(float pixels) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
