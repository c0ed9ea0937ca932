/*
 * Stand-in for the ProperRatingBar library (not served): a row of five ticks; a tap on a tick sets
 * the rating to it, lights the ticks up to it and calls the listener.
 */
package io.techery.properratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProperRatingBar extends LinearLayout {

    private static final int TICKS = 5;
    private int rating;
    private RatingListener listener;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < TICKS; i++) {
            final int value = i + 1;
            TextView tick = new TextView(context);
            tick.setText("\u2605");
            tick.setTextSize(32);
            tick.setPadding(8, 0, 8, 0);
            tick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rating = value;
                    showRating();
                    if (listener != null) {
                        listener.onRatePicked(ProperRatingBar.this);
                    }
                }
            });
            addView(tick);
        }
        showRating();
    }

    private void showRating() {
        for (int i = 0; i < TICKS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? Color.rgb(0xFF, 0xB3, 0x00) : Color.GRAY);
        }
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }
}
