/*
 * Binds ModelItem entries to view_sarlist rows in a RecyclerView. The str_sar text is rendered as
 * HTML, and the str_img name is resolved to a drawable that is shown with rounded corners. Share
 * and row taps go to the OnItemClickListener given to the constructor: the share tap passes the
 * item and the row tap passes its position. setFilter and setitem each replace the list with a
 * copy and redraw all rows.
 */
package com.ki.goodnightvideostatus2017.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ki.goodnightvideostatus2017.Model.ModelItem;
import com.ki.goodnightvideostatus2017.R;

import java.util.ArrayList;
import java.util.List;

public class SarListAdapter extends RecyclerView.Adapter<SarListAdapter.MyViewHolder> {

    static boolean isstoreopen = false;
    private List<ModelItem> itemList;
    private Context mContext;
    private OnItemClickListener listener;

    public SarListAdapter(List<ModelItem> items, Context context, OnItemClickListener listener) {
        itemList = items;
        mContext = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params to the row
        // and leaves attaching to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_sarlist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ModelItem item = itemList.get(position);
        holder.name.setText(Html.fromHtml(item.getStr_sar()));
        // Selecting the TextView is what lets marquee ellipsizing scroll, if the layout sets it.
        holder.name.setSelected(true);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemShare(item);
            }
        });

        holder.rl_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time.
                listener.onItemOpen(position);
            }
        });

        // Looks up a drawable whose name equals str_img; getIdentifier returns 0 when no such
        // drawable exists.
        int id = mContext.getResources().getIdentifier(item.getStr_img(), "drawable", mContext.getPackageName());
        // Shows the plain drawable straight away; the Glide request below replaces it with the
        // rounded version once its bitmap is ready.
        holder.imageView.setImageResource(id);

        // Load the drawable again and show it with rounded corners
        Glide.with(mContext)
                .load(id)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(holder.imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        // A radius of 10 converted through dpToPx, for example 30 pixels on a
                        // screen with an xdpi of 480.
                        circularBitmapDrawable.setCornerRadius(dpToPx(10));
                        circularBitmapDrawable.setAntiAlias(true);
                        holder.imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list given to the constructor must not be null.
        return itemList.size();
    }

    /**
     * Replaces the shown items with a copy of items, so later edits to the caller's list are not
     * seen; setitem does the same.
     */
    public void setFilter(List<ModelItem> items) {
        itemList = new ArrayList<>();
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    public void setitem(List<ModelItem> products, boolean isstoreopen) {
        itemList = new ArrayList<>();
        itemList.addAll(products);
        notifyDataSetChanged();
    }

    /**
     * Scales dp by the screen's horizontal dpi over DENSITY_DEFAULT (160). At an xdpi of 320, 10
     * becomes 10 × 2.0 = 20 pixels, and Math.round rounds any fraction to the nearest pixel.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Within this adapter, share taps call onItemShare with the bound item and row taps call
     * onItemOpen with its position.
     */
    public interface OnItemClickListener {
        void onItemShare(ModelItem item);

        void onItemOpen(int position);

        void ondecreasecount(ModelItem item);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name, mobile, offer, email, qty, discountprice;
        public ImageView removebtn, addbtn;
        private ImageView imageView;
        private RelativeLayout rl_share, rl_base;

        /**
         * Only name, imageView, rl_share and rl_base are looked up from the view.
         */
        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvName);
            imageView = view.findViewById(R.id.img);
            rl_share = view.findViewById(R.id.rl_share);
            rl_base = view.findViewById(R.id.rl_base);
        }
    }
}
