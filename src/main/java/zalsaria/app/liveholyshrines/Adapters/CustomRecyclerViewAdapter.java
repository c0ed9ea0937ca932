/*
 * Binds one grid-item layout to three kinds of rows, chosen by the fragment name given at
 * construction. "Writeups" rows come from every WriteUpsDataModel in the default Realm, while
 * "Live" and "Media" rows come from a caller-supplied list of VitamioDataModel. onCreateViewHolder
 * loads three fonts into shared fields, and onBindViewHolder picks the title font from the
 * "languageId" preference before handing the holder to the matching setter. Each setter fills the
 * text, loads the thumbnail through Glide, shows or hides the corner icons and installs a click
 * listener. That listener opens a write-up, an advertisement or announcement page, or a video
 * screen.
 */
package zalsaria.app.liveholyshrines.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import zalsaria.app.liveholyshrines.Activities.AdsTextActivity;
import zalsaria.app.liveholyshrines.Activities.HomeActivity;
import zalsaria.app.liveholyshrines.Activities.VideoViewActivity;
import zalsaria.app.liveholyshrines.Activities.WriteUpsActivity;
import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.Models.VitamioDataModel;
import zalsaria.app.liveholyshrines.Models.WriteUpsDataModel;
import zalsaria.app.liveholyshrines.R;

/**
 * Positions index straight into writeUpsList or DataArrayList, depending on fragmentName, so only
 * the list that matches the fragment is ever read.
 */
public class CustomRecyclerViewAdapter extends RecyclerView.Adapter<CustomRecyclerViewAdapter.mViewHolder>
{
    private String TAG = "RecyclerView adapter:";
    Context context;
    /**
     * Filled only by the two-argument constructor, so it holds data only when the adapter was
     * built that way.
     */
    ArrayList<WriteUpsDataModel> writeUpsList;
    /**
     * Set by the three-argument constructor and read for "Live" and "Media". The adapter keeps the
     * caller's list itself, so later changes to it show up after a notify call.
     */
    ArrayList<VitamioDataModel> DataArrayList;
    /**
     * Compared as exact, case-sensitive strings "Writeups", "Media" and "Live". Any other value
     * binds nothing and gives zero rows.
     */
    String fragmentName;
    private Realm realm;
    private ProgressDialog progressDialog;
    /**
     * Loaded in onCreateViewHolder and read by every bind that follows.
     */
    Typeface englishfont, arabicFont, urduFont;

    /**
     * Builds a write-ups adapter by copying the Realm query results into a plain ArrayList. The
     * set of rows then stays fixed for this adapter's lifetime.
     */
    public CustomRecyclerViewAdapter(Context context, String fragmentName)
    {
        this.context = context;
        this.fragmentName = fragmentName;

        realm = Realm.getDefaultInstance();
        // findAll with no filter returns every stored write-up.
        RealmResults<WriteUpsDataModel> storedWriteUps = realm.where(WriteUpsDataModel.class).findAll();

        writeUpsList = new ArrayList<>();
        for (WriteUpsDataModel writeUp : storedWriteUps)
        {
            writeUpsList.add(writeUp);
        }
    }

    /**
     * Used for the "Live" and "Media" screens. On this path writeUpsList stays null, so this
     * constructor must not be paired with "Writeups".
     */
    public CustomRecyclerViewAdapter(Context context, String fragmentName, ArrayList<VitamioDataModel> DataArrayList)
    {
        this.context = context;
        this.fragmentName = fragmentName;
        this.DataArrayList = DataArrayList;


    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // The parent is passed with attachToRoot false, so the parent's layout params apply while
        // RecyclerView adds the view itself.
        View _view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.main_grid_item, viewGroup, false);

        // Runs each time a holder is created and overwrites the shared font fields with the
        // bundled font resources.
        englishfont = ResourcesCompat.getFont(context, R.font.didactgothic_english);
        arabicFont = ResourcesCompat.getFont(context, R.font.mushaf_arabic);
        urduFont = ResourcesCompat.getFont(context, R.font.alvi_urdu);
        return new mViewHolder(_view);
    }

    @Override
    public void onBindViewHolder(final mViewHolder holder, final int position)
    {


        // The subtitle always uses the English font; only the title font depends on the language
        // preference.
        holder._subTitle.setTypeface(englishfont);


        {
            // languageId 0, 1 and 2 select the English, Arabic and Urdu fonts. Any other value
            // leaves whatever font the recycled title view last had. The Live setter repeats this
            // choice; the Writeups and Media setters keep it.
            if (Prefs.getInt("languageId", 0) == 0) {

                holder._title.setTypeface(englishfont);
            } else if (Prefs.getInt("languageId", 0) == 1) {
                holder._title.setTypeface(arabicFont);

            } else if (Prefs.getInt("languageId", 0) == 2) {

                holder._title.setTypeface(urduFont);
            }

        }

        // A name matching none of the three branches binds nothing, consistent with getItemCount
        // returning 0 for it.
        if (fragmentName.equals("Writeups"))
        {
            settingWriteupsComponents(holder, position);

        } else if (fragmentName.equals("Media"))
        {


            settingMediaComponents(holder, position);

        } else if (fragmentName.equals("Live"))
        {

            settingLiveComponents(holder, position);

        }

    }

    /**
     * Fills a write-up row: title, subtitle, thumbnail, text and audio icons, and a click that
     * opens WriteUpsActivity with that write-up's content.
     */
    private void settingWriteupsComponents(final mViewHolder holder, final int position)
    {
        holder._title.setText(writeUpsList.get(position).getTitle());
        // A reference of "0" means no source is given, so the row shows the app name string
        // instead.
        if (writeUpsList.get(position).getReference().equals("0"))
        {
            holder._subTitle.setText(context.getResources().getString(R.string.app_name));

        } else
            holder._subTitle.setText(writeUpsList.get(position).getReference());

        // Glide shows the bundled placeholder as a thumbnail while the remote image loads. The
        // listener hides the row's spinner on both success and failure.
        Glide.with(context)
                .load(writeUpsList.get(position).getThumbnail())
                .thumbnail(Glide.with(context).load(R.drawable.image_placeholder))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder._progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on to put the result or error drawable
                        // into the target itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder._progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder._thumbnail);

        holder._writeupsText.setImageResource(R.drawable.text_circle);
        // An audio link of "0" means none. INVISIBLE hides the audio icon but keeps its space in
        // the row; otherwise the audio image is shown.
        if (writeUpsList.get(position).getAudioLink().equals("0"))
        {
            holder._writeupsAudio.setVisibility(View.INVISIBLE);
        } else {
            holder._writeupsAudio.setVisibility(View.VISIBLE);
            holder._writeupsAudio.setImageResource(R.drawable.audio_circle);
        }

        // Write-ups carry no media type, so that icon is hidden.
        holder._mediaType.setVisibility(View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The intent is built at click time, using the position captured at bind time. A
                // type containing "text" sends the body as "textdetail"; any other type sends the
                // detail link as "imagedetail", so exactly one of the two is sent.
                Intent i = new Intent(context, WriteUpsActivity.class);
                if (writeUpsList.get(position).getType().contains("text"))
                {
                    i.putExtra("textdetail", writeUpsList.get(position).getDetail());
                } else
                    i.putExtra("imagedetail", writeUpsList.get(position).getDetailLink());

                // The same "0" sentinel decides whether "audioLink" goes into the intent at all.
                if (!writeUpsList.get(position).getAudioLink().equals("0"))
                {
                    i.putExtra("audioLink", writeUpsList.get(position).getAudioLink());
                }
                context.startActivity(i);
            }
        });
    }

    /**
     * A ctype containing "ads-" or "ann-" marks a promoted row, which gets the tinted background
     * and a visible label, "Advertisement" or "Announcement".
     */
    private void settingLiveComponents(final mViewHolder holder, final int position)
    {


        if (DataArrayList.get(position).getCtype().contains("ads-text") || DataArrayList.get(position).getCtype().contains("ads-video"))
        {
            holder._mainContainer.setBackgroundResource(R.drawable.lightpixel);
            holder._adsOrAnnouncement.setVisibility(View.VISIBLE);
            holder._adsOrAnnouncement.setText("Advertisement");

        } else if (DataArrayList.get(position).getCtype().contains("ann-text") || DataArrayList.get(position).getCtype().contains("ann-video"))
        {
            holder._mainContainer.setBackgroundResource(R.drawable.lightpixel);
            holder._adsOrAnnouncement.setVisibility(View.VISIBLE);
            holder._adsOrAnnouncement.setText("Announcement");
        } else
        {

            // Ordinary rows reset the background to white and hide the label. Holders are reused,
            // so a row last bound as an advertisement would otherwise keep its tint and label.
            holder._mainContainer.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder._adsOrAnnouncement.setVisibility(View.GONE);
        }
        // Title text and font follow the same languageId: 0 uses getCname with the English font, 1
        // uses getCnamearabic with Arabic, and 2 uses getCnameurdu with Urdu.
        if (Prefs.getInt("languageId", 0) == 0)
        {
            holder._title.setText(DataArrayList.get(position).getCname());
            holder._title.setTypeface(englishfont);
        } else if (Prefs.getInt("languageId", 0) == 1)
        {
            holder._title.setText(DataArrayList.get(position).getCnamearabic());
            holder._title.setTypeface(arabicFont);
        } else if (Prefs.getInt("languageId", 0) == 2)
        {
            holder._title.setText(DataArrayList.get(position).getCnameurdu());
            holder._title.setTypeface(urduFont);
        }


        // On Live rows the subtitle shows the author.
        holder._subTitle.setText(DataArrayList.get(position).getCauthor());


        Glide.with(context)
                .load(DataArrayList.get(position).getCimagelink())
                .thumbnail(Glide.with(context).load(R.drawable.image_placeholder))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder._progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder._progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder._thumbnail);

        // Live rows show none of the three corner icons.
        holder._writeupsAudio.setVisibility(View.INVISIBLE);
        holder._writeupsText.setVisibility(View.INVISIBLE);
        holder._mediaType.setVisibility(View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Only text promotions open AdsTextActivity. "ads-video", "ann-video" and every
                // other ctype fall through to tracking and openVideo.
                if (DataArrayList.get(position).getCtype().contains("ads-text") || DataArrayList.get(position).getCtype().contains("ann-text"))
                {
                    Intent i = new Intent(context, AdsTextActivity.class);
                    // The name is read from the title view, so it is in whichever language the row
                    // was bound.
                    i.putExtra("name", holder._title.getText().toString());
                    i.putExtra("imagelink", DataArrayList.get(position).getCimagelink());
                    i.putExtra("category", DataArrayList.get(position).getCategory());

                    i.putExtra("detail", DataArrayList.get(position).getCdetails());
                    i.putExtra("adlink", DataArrayList.get(position).getClink());
                    i.putExtra("author", DataArrayList.get(position).getCauthor());

                    // "ads-text" is tested first, so a ctype containing both markers is labelled
                    // ADVERTISEMENT.
                    if (DataArrayList.get(position).getCtype().contains("ads-text"))
                    {
                        i.putExtra("adsorann", "ADVERTISEMENT");

                    } else if (DataArrayList.get(position).getCtype().contains("ann-text"))
                    {
                        i.putExtra("adsorann", "ANNOUNCEMENT");
                    }
                    context.startActivity(i);
                } else
                {

                    //Send action of play video
                    Application application = (Application) ((HomeActivity) context).getApplication();
                    // The cast on the line above requires context to be a HomeActivity, whose
                    // Application supplies the analytics tracker. Each click sends a "Click" event
                    // whose category is "LHS-LIVE-" followed by the displayed title.
                    Tracker mTracker = application.getDefaultTracker();
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("LHS-LIVE-" + holder._title.getText())
                            .setAction("Click")
                            .build());

                    openVideo(DataArrayList.get(position).getCtype(),position);

                }

            }
        });
    }

    /**
     * Starts VideoViewActivity for two kinds of ctype. Exactly "video" passes the link as
     * "videoPath"; a ctype containing "vitamio" passes it as "vitamioPath". Title and detail
     * always come from getCname and getCdetails. Any other ctype, such as "audio" or "ads-video",
     * starts no activity.
     */
    private void openVideo(String ctype,int position)
    {
        if (ctype.equals("video"))
        {
            Intent i = new Intent(context, VideoViewActivity.class);
            i.putExtra("title", DataArrayList.get(position).getCname());
            i.putExtra("detail", DataArrayList.get(position).getCdetails());
            i.putExtra("videoPath", DataArrayList.get(position).getClink());
            context.startActivity(i);
        } else if (ctype.contains("vitamio"))
        {
            Intent i = new Intent(context, VideoViewActivity.class);
            i.putExtra("title", DataArrayList.get(position).getCname());
            i.putExtra("detail", DataArrayList.get(position).getCdetails());
            i.putExtra("vitamioPath", DataArrayList.get(position).getClink());
            context.startActivity(i);
        }
    }

    /**
     * Works like the Live setter but adds a media-type icon and a second subtitle line. The title
     * text follows languageId, while its font is the one onBindViewHolder already chose.
     */
    private void settingMediaComponents(final mViewHolder holder, final int position)
    {
        if (DataArrayList.get(position).getCtype().contains("ads-text") || DataArrayList.get(position).getCtype().contains("ads-video"))
        {
            holder._mainContainer.setBackgroundResource(R.drawable.lightpixel);
            holder._adsOrAnnouncement.setVisibility(View.VISIBLE);
            holder._adsOrAnnouncement.setText("Advertisement");
            // Promoted rows hide the media icon and the second subtitle, because their author
            // moves into the first subtitle below.
            holder._mediaType.setVisibility(View.INVISIBLE);
            holder._subTitle2.setVisibility(View.GONE);


        } else if (DataArrayList.get(position).getCtype().contains("ann-text") || DataArrayList.get(position).getCtype().contains("ann-video"))
        {
            holder._mainContainer.setBackgroundResource(R.drawable.lightpixel);
            holder._adsOrAnnouncement.setVisibility(View.VISIBLE);
            holder._adsOrAnnouncement.setText("Announcement");
            holder._mediaType.setVisibility(View.INVISIBLE);
            holder._subTitle2.setVisibility(View.GONE);
        } else
        {

            // Exactly "audio" gets the audio icon; every other ordinary ctype gets the video icon.
            if (DataArrayList.get(position).getCtype().equals("audio"))
            {
                holder._mainContainer.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                holder._adsOrAnnouncement.setVisibility(View.GONE);
                holder._mediaType.setVisibility(View.VISIBLE);
                holder._mediaType.setImageResource(R.drawable.audio_icon);
            } else
            {
                holder._mainContainer.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                holder._adsOrAnnouncement.setVisibility(View.GONE);
                holder._mediaType.setVisibility(View.VISIBLE);
                holder._mediaType.setImageResource(R.drawable.video_icon);
            }
        }

        if (Prefs.getInt("languageId", 0) == 0)
        {
            holder._title.setText(DataArrayList.get(position).getCname());

        } else if (Prefs.getInt("languageId", 0) == 1)
        {
            holder._title.setText(DataArrayList.get(position).getCnamearabic());
        } else if (Prefs.getInt("languageId", 0) == 2)
        {
            holder._title.setText(DataArrayList.get(position).getCnameurdu());
        }

        // The category is written first, then overwritten by the author for promoted rows.
        // Ordinary rows keep the category and show the author on subTitle2. For example, an
        // "ads-video" row shows only the author, while an "audio" row shows the category and then
        // the author.
        holder._subTitle.setText(DataArrayList.get(position).getCategory());

        if (DataArrayList.get(position).getCtype().contains("ann-text") || DataArrayList.get(position).getCtype().contains("ann-video") || DataArrayList.get(position).getCtype().contains("ads-text") || DataArrayList.get(position).getCtype().contains("ads-video"))
        {
            holder._subTitle.setText(DataArrayList.get(position).getCauthor());

        } else
        {
            // This is set back to VISIBLE because a recycled holder may come from a promoted row
            // that hid it.
            holder._subTitle2.setVisibility(View.VISIBLE);
            holder._subTitle2.setText(DataArrayList.get(position).getCauthor());
        }


        Glide.with(context)
                .load(DataArrayList.get(position).getCimagelink())
                .thumbnail(Glide.with(context).load(R.drawable.image_placeholder))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder._progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder._progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder._thumbnail);
        // Write-up icons are hidden; the media icon was already set above.
        holder._writeupsAudio.setVisibility(View.INVISIBLE);
        holder._writeupsText.setVisibility(View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Routes the same way as the Live click; only the analytics category prefix
                // "LHS-Media-" differs.
                if (DataArrayList.get(position).getCtype().contains("ads-text") || DataArrayList.get(position).getCtype().contains("ann-text"))
                {
                    Intent i = new Intent(context, AdsTextActivity.class);
                    i.putExtra("name", holder._title.getText().toString());
                    i.putExtra("imagelink", DataArrayList.get(position).getCimagelink());
                    i.putExtra("category", DataArrayList.get(position).getCategory());

                    i.putExtra("detail", DataArrayList.get(position).getCdetails());
                    i.putExtra("adlink", DataArrayList.get(position).getClink());
                    i.putExtra("author", DataArrayList.get(position).getCauthor());

                    if (DataArrayList.get(position).getCtype().contains("ads-text"))
                    {
                        i.putExtra("adsorann", "ADVERTISEMENT");

                    } else if (DataArrayList.get(position).getCtype().contains("ann-text"))
                    {
                        i.putExtra("adsorann", "ANNOUNCEMENT");
                    }
                    context.startActivity(i);
                } else
                {

                    //Send action of play video
                    Application application = (Application) ((HomeActivity) context).getApplication();
                    Tracker mTracker = application.getDefaultTracker();
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("LHS-Media-" + holder._title.getText())
                            .setAction("Click")
                            .build());

                    openVideo(DataArrayList.get(position).getCtype(),position);

                }

            }
        });
    }

    @Override
    public int getItemCount()
    {


        // Live and Media count the supplied list, and Writeups counts the Realm copy. Each count
        // reads the list its constructor filled.
        if (fragmentName.equals("Live") || fragmentName.equals("Media"))
        {
            return DataArrayList.size();
        } else if (fragmentName.equals("Writeups"))
        {
            return writeUpsList.size();
        }
        return 0;
    }

    /**
     * Looks up the main_grid_item views once per inflated row, so binds skip repeated findViewById
     * calls.
     */
    class mViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout _mainContainer;
        ImageView _thumbnail, _mediaType, _writeupsText, _writeupsAudio;
        TextView _title, _subTitle, _subTitle2, _adsOrAnnouncement;
        ProgressBar _progressBar;

        public mViewHolder(View itemView)
        {
            super(itemView);
            _thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            _mediaType = (ImageView) itemView.findViewById(R.id.iv_media_type);
            _writeupsText = (ImageView) itemView.findViewById(R.id.iv_writeups_text);
            _writeupsAudio = (ImageView) itemView.findViewById(R.id.iv_writeups_audio);

            _title = (TextView) itemView.findViewById(R.id.tv_title);
            _subTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
            _subTitle2 = (TextView) itemView.findViewById(R.id.tv_sub_title2);
            _adsOrAnnouncement = (TextView) itemView.findViewById(R.id.tv_ads);

            _progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            _mainContainer = (LinearLayout) itemView.findViewById(R.id.ll_maincontainer);
        }
    }


    /**
     * Reads the asset "test.txt" one byte at a time, then decodes the collected bytes with the
     * platform default charset.
     */
    private String readTxt() {

        //reading text from file
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            InputStream inputStream = context.getAssets().open("test.txt");

            byteArrayOutputStream = new ByteArrayOutputStream();

            int ctr;
            ctr = inputStream.read();
            // read() returns -1 at end of stream; every other value is one byte from 0 to 255,
            // written as is.
            while (ctr != -1) {
                byteArrayOutputStream.write(ctr);
                ctr = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteArrayOutputStream.toString();

    }


}
