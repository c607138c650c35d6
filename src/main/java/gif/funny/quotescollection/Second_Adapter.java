/*
 * Supplies rows for a grid or list from an array of drawable resource ids. Entries equal to 101
 * become native ad rows, and every other entry is an image loaded with Glide. Because
 * getItemViewType returns the position and getViewTypeCount returns the item count, each position
 * is its own view type. A recycled convertView therefore only returns for its own position, and
 * getView hands it back without rebinding. Ad rows are filled later, from their NativeAd's load
 * callback.
 */
package gif.funny.quotescollection;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

public class Second_Adapter extends BaseAdapter{

    /**
     * Resource ids handed to Glide, with 101 marking an ad slot. Its length is the item count.
     */
    private final int[] imageIds;
    private Context context;
    /**
     * One AdChoices view shared by the whole adapter. Only the first ad row to finish loading gets
     * one added.
     */
    private AdChoicesView adChoicesView;
    public Second_Adapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds= imageIds;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        RecordHolder holder = new RecordHolder();

        View row = convertView;

        if(row == null) {

            // The cast requires the adapter to be built with an Activity context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();


            // A value of 101 marks a native ad slot
            if (imageIds[position] == 101) {

                row = inflater.inflate(R.layout.fb_ad_scroll, parent, false);

                // Each ad row has its own native ad, so a later ad row does not drop this row's
                // load.
                final NativeAd nativeAd = new NativeAd(context, CommonFile.FB_NATIVE_PUB_ID);
                // Final copies so the load callback, which runs later, can reach this row and
                // holder.
                final RecordHolder finalHolder = holder;
                final View finalRow = row;
                nativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        finalHolder.adView = (LinearLayout) finalRow.findViewById(R.id.ad_unit);
                        finalHolder.main_lin = (LinearLayout) finalRow.findViewById(R.id.main_lin);
                        finalHolder.main_lin.setVisibility(View.VISIBLE);

                        ImageView icon = (ImageView) finalRow.findViewById(R.id.native_ad_icon);
                        TextView adTitle = (TextView)finalRow. findViewById(R.id.native_ad_title);
                        TextView adBody = (TextView) finalRow.findViewById(R.id.native_ad_body);
                        MediaView mediaView = (MediaView)finalRow. findViewById(R.id.native_ad_media);
                        TextView socialContext = (TextView) finalRow.findViewById(R.id.native_ad_social_context);
                        Button callToAction = (Button) finalRow.findViewById(R.id.native_ad_call_to_action);

                        // Set the text
                        socialContext.setText(nativeAd.getAdSocialContext());
                        callToAction.setText(nativeAd.getAdCallToAction());
                        adTitle.setText(nativeAd.getAdTitle());
                        adBody.setText(nativeAd.getAdBody());

                        // Download and display the ad icon
                        NativeAd.Image adIcon = nativeAd.getAdIcon();
                        NativeAd.downloadAndDisplayImage(adIcon, icon);

                        // Download and set the media view
                        mediaView.setNativeAd(nativeAd);
                        // The null check means later ad rows skip creating their own AdChoices
                        // view.
                        if (adChoicesView == null) {
                            adChoicesView = new AdChoicesView(context, nativeAd, true);
                            finalHolder.adView.addView(adChoicesView, 0);
                        }
                        // Register the native ad view with the native ad instance
                        nativeAd.registerViewForInteraction(finalHolder.adView);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                nativeAd.loadAd();
            } else {
                row = inflater.inflate(R.layout.second_adapter, parent, false);
                // Only image rows get a holder set as their tag; ad rows are never tagged.
                holder = new RecordHolder();
                holder.imageItem = (ImageView) row.findViewById(R.id.img_grid);
                row.setTag(holder);

                // Glide skips the memory cache and caches the source data on disk, loading the
                // bitmap straight into the row's image view.
                Glide
                        .with(context)
                        .load(imageIds[position])
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .skipMemoryCache(true)
                        .into(holder.imageItem);
            }
        } else {
            // Reached only for a view recycled at its own position, which already shows the right
            // content.
            holder = (RecordHolder) row.getTag();
        }
        return row;

    }
    @Override
    public int getViewTypeCount() {
        // One view type per position stops the list from reusing an ad row for an image or the
        // reverse.
        return getCount();
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Positions carry no item object, so getItem always returns null and getItemId returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * imageItem is set for image rows; adView and main_lin are set for ad rows when their ad
     * loads.
     */
    static class RecordHolder
    {
        ImageView imageItem;
        private LinearLayout adView;

        private LinearLayout nativeAdContainer;
        private LinearLayout  main_lin;

    }

}
