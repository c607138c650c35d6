/*
 * Binds a list of Localad records into RecyclerView tiles. Each tile shows the ad's name and an
 * image loaded by Picasso, and tapping the image opens the ad's URL. There is one view type:
 * getItemViewType always returns TYPE_ITEM, so the exception in onCreateViewHolder is reached only
 * for another viewType value. The adapter keeps the list it is given rather than a copy, so
 * addAllItem also grows the caller's list, which Exit_Activity passes as
 * First_Activity.localadList.
 */
package gif.funny.quotescollection;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.util.List;

public class Ad_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int TYPE_ITEM = 1;
    /**
     * This is the caller's own list object, and adapter positions map directly onto its indices
     * through getItem and getItemCount.
     */
    private List<Localad> dataSet;
    Context context;

    public Ad_Adapter(List<Localad> data,Context ctx){
        dataSet = data;
        context=ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, parent, false);
            return new VHItem(view);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VHItem) {
            final Localad dataItem = getItem(position);

            ((VHItem) holder).txt_name.setText(dataItem.getAdName());

            // The stored image string is URL-decoded before loading, and icon128 is shown until
            // the image arrives.
            Picasso.with(context).load(URLDecoder.decode(dataItem.getAdImage()))
                    .placeholder(R.drawable.icon128).into(((VHItem) holder).img_ads);

            ((VHItem) holder).img_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // ACTION_VIEW with the ad's URL lets the system choose a handler such as a
                    // browser, and NEW_TASK lets startActivity work even if context is not an
                    // Activity.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse(dataItem.getAdUrl()));
                    context.startActivity(i);
                }
            });
        }
    }

    /**
     * Looks up the image and name views once for each inflated ad_item layout, so binding only
     * sets their content.
     */
    class VHItem extends RecyclerView.ViewHolder {
        ImageView img_ads;
        TextView txt_name;

        public VHItem(View itemView) {
            super(itemView);
            img_ads = (ImageView) itemView.findViewById(R.id.img_ads);
            txt_name = (TextView) itemView.findViewById(R.id.txt_ads);

        }
    }
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private boolean isPositionFooter(int position) {
        return position == dataSet.size();
    }

    /**
     * Appends rather than replaces and then redraws every row; the shared list therefore grows for
     * the caller too.
     */
    public void addAllItem(List<Localad> addItem) {
        dataSet.addAll(addItem);
        notifyDataSetChanged();
    }

    private Localad getItem(int position) {

        return dataSet.get(position);
    }

    @Override
    public int getItemCount() {
        Log.e("ItemCountSize",dataSet.size()+"..");
        return dataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

}
