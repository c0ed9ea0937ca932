/* Stand-in for the ProperRatingBar library (not served): called when a rating is picked. */
package io.techery.properratingbar;

public interface RatingListener {
    void onRatePicked(ProperRatingBar ratingBar);
}
