/*
 * Turns parallel lists of alert titles, bodies, icon paths and optional image locations into
 * RecyclerView rows, one row per index. onBindViewHolder fills each row and paints a highlight on
 * the first numOfNewItems binds. It also wires two buttons: one opens showDialog for the same
 * index, the other builds a share text and passes it to shareText. All four lists are read by the
 * same position, but only title sets the item count, so the others must be at least as long.
 * Images load through Glide, and setLargeIcon chooses between bundled drawables and a loaded path.
 */
package zalsaria.app.liveholyshrines.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import zalsaria.app.liveholyshrines.R;

public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.ViewHolder> {
    /**
     * Parallel lists read by adapter position. A null bigPicture entry means the alert has no
     * image, and a null largeIcons entry falls back to the notification drawable in setLargeIcon.
     */
    private ArrayList<String> title, body, largeIcons, bigPicture;
    private Context context;
    /**
     * Highlights still to hand out. onBindViewHolder lowers it by one each time it paints a row,
     * so it counts bind calls rather than fixed positions. For example, with 2, the first two
     * binds get the highlight and every later bind clears the background.
     */
    private int numOfNewItems;

    public AlertsAdapter(Context context, ArrayList<String> title, ArrayList<String> body, ArrayList<String> largeIcons, ArrayList<String> bigPicture, int numOfNewItems) {
        this.context = context;
        this.title = title;
        this.body = body;
        this.largeIcons = largeIcons;
        this.bigPicture = bigPicture;
        this.numOfNewItems = numOfNewItems;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //setting layout to views
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_alert_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //setting data to views
        holder._alertTitle.setText(title.get(position));
        holder._alertContent.setText(body.get(position));
        // setLargeIcon starts the load and then sets the thumbnail to GONE, so the row ends with
        // the icon view hidden whatever path is given.
        setLargeIcon(holder._alertThumbnail, largeIcons.get(position));

        try {
            if (numOfNewItems > 0) {
                // highlighting the background of new alerts
                holder._mainContainer.setBackgroundColor(context.getResources().getColor(R.color.colorNewAlert));
                numOfNewItems--;
            } else {
                // A recycled holder may still carry the highlight of a new alert.
                holder._mainContainer.setBackgroundResource(0);
            }
        } catch (Exception ex) {
            // An exception from the colour lookup or the background change is only printed, and
            // binding still goes on to the image and the buttons below.
            ex.printStackTrace();
        }
        // One null check drives both the big image and the show-more link, so the dialog can only
        // be opened for alerts that carry an image.
        if (bigPicture.get(position) != null) { //if there is an image sent with the alert
            holder._showMore.setVisibility(View.VISIBLE);
            holder._bigPicture.setVisibility(View.VISIBLE);
            // loading the image into the view
            Glide.with(context).load(bigPicture.get(position)).thumbnail(Glide.with(context).load(R.drawable.default_banner)).into(holder._bigPicture);

        } else { //no image in the alert
            // Both views are reset to GONE because a recycled holder may still show an earlier
            // alert's image and link.
            holder._bigPicture.setVisibility(View.GONE);
            holder._showMore.setVisibility(View.GONE);
        }

        holder._showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound, so the click opens the dialog for
                // the alert that was bound to this holder at that time.
                showDialog(position); //showing the content in a dialog
            }
        });

        holder._shareNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //sharing the content with the mobile number
                String text = "\n" + title.get(position) + " :\n" + body.get(position) + "\n\n " + context.getResources().getString(R.string.sharing_salat_time_header) + " - (+00)5550100000";
                // The shared text puts the title on its own line with a colon, then the body, then
                // the localized header string and a fixed number, with newlines in between.
                shareText(text);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only title's size is counted. body, largeIcons and bigPicture need at least as many
        // entries, or get(position) throws IndexOutOfBoundsException.
        return title.size();
    }

    /**
     * show the alert data and the image in a dialog
     *
     * @param position position of the item
     */
    private void showDialog(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the dialog supplies its own container. It uses
        // alert_list_item rather than the new_alert_list_item layout used for rows.
        View dialogView = inflater.inflate(R.layout.alert_list_item, null);
        dialogView.setPadding(10, 10, 10, 10);

        ImageView alertImage = (ImageView) dialogView.findViewById(R.id.alert_thumbnail);
        ImageView alertBigImage = (ImageView) dialogView.findViewById(R.id.iv_big_picture);
        ImageView crossImage = (ImageView) dialogView.findViewById(R.id.iv_cross);
        TextView alertTitle = (TextView) dialogView.findViewById(R.id.tv_alert_title);
        TextView alertContent = (TextView) dialogView.findViewById(R.id.tv_alert_content);

        // setting up the content to their views
        alertBigImage.setVisibility(View.VISIBLE);
        // No null check is made here. showDialog is reached only from the show-more link, and that
        // link is visible only when bigPicture has an entry at this position.
        Glide.with(context).load(bigPicture.get(position)).thumbnail(Glide.with(context).load(R.drawable.default_banner)).into(alertBigImage);
        alertTitle.setText(title.get(position));
        alertContent.setText(body.get(position));
        setLargeIcon(alertImage, largeIcons.get(position));
        // The small icon is hidden in the dialog so that only the big image, title and body show.
        alertImage.setVisibility(View.GONE);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The cross view is shown, and its listener dismisses the dialog that was created just
        // above.
        crossImage.setVisibility(View.VISIBLE);
        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sets Large Icon from the text send
     *
     * @param imageView imageView
     * @param imagePath imagePath to load the icon
     */
    public void setLargeIcon(ImageView imageView, String imagePath) {
        if (imagePath != null) {
            Log.d("path", "setLargeIcon: " + imagePath);
            // Three fixed names map to bundled drawables. Any other string is handed to Glide as a
            // path, and the notification drawable is shown as the thumbnail while it loads.
            switch (imagePath) {
                case "icalert":
                    Glide.with(context).load(R.drawable.icalert).crossFade().into(imageView);
                    break;
                case "icsad":
                    Glide.with(context).load(R.drawable.icsad).crossFade().into(imageView);
                    break;
                case "ichappy":
                    Glide.with(context).load(R.drawable.ichappy).crossFade().into(imageView);
                    break;
                default:
                    Glide.with(context)
                            .load(imagePath)
                            .thumbnail(Glide.with(context).load(R.drawable.notification))
                            .crossFade()
                            .into(imageView);
            }
        } else {
            // A null path skips the switch, which would otherwise throw a NullPointerException on
            // a null string, and loads the notification drawable directly.
            Glide.with(context).load(R.drawable.notification).into(imageView);
        }
        // This runs after every branch, the null case included, so the target view is always left
        // hidden.
        imageView.setVisibility(View.GONE);
    }

    /**
     * Share text to other apps through a chooser
     *
     * @param text text to share
     */
    private void shareText(String text) {
        // for the sharing part
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the system app picker each time, with the share_title string as its
        // heading.
        context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_title)));
    }


    /**
     * Looks up each row's child views once, when the row is inflated, so that binding does not
     * repeat findViewById. The ids must exist in new_alert_list_item, or the fields stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView _alertTitle, _alertContent, _showMore;
        ImageView _alertThumbnail, _bigPicture, _shareNotification;
        RelativeLayout _mainContainer;


        public ViewHolder(View itemView) {
            super(itemView);
            _alertTitle = (TextView) itemView.findViewById(R.id.tv_alert_title);
            _alertContent = (TextView) itemView.findViewById(R.id.tv_alert_content);
            _alertThumbnail = (ImageView) itemView.findViewById(R.id.alert_thumbnail);
            _bigPicture = (ImageView) itemView.findViewById(R.id.iv_big_picture);
            _showMore = (TextView) itemView.findViewById(R.id.tv_showmore);
            _mainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
            _shareNotification = (ImageView) itemView.findViewById(R.id.iv_share_notification);
        }
    }

}
