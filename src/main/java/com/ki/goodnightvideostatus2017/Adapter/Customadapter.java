/*
 * Shows a list of model items as view_fontlist rows in a RecyclerView, each row with the item's
 * title and the app name. The list comes from the constructor or from setitem, which copies it and
 * redraws all rows. An item with iscurrentclick set gets a hidden row, and a tap on a visible row
 * passes its position to the callback given at construction.
 */
package com.ki.goodnightvideostatus2017.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ki.goodnightvideostatus2017.Model.model;
import com.ki.goodnightvideostatus2017.R;

import java.util.ArrayList;
import java.util.List;

public class Customadapter extends RecyclerView.Adapter<Customadapter.SingleItemRowHolder> {

    ArrayList<model> list = new ArrayList<>();
    Context context;
    /**
     * Holds the item being bound; each onBindViewHolder call overwrites it, so it only reflects
     * the most recent bind.
     */
    model mi;
    CatAdapterbigCallback callback;
    private static LayoutInflater inflater = null;

    public Customadapter(Activity activity, ArrayList<model> list, CatAdapterbigCallback callback) {
        this.list = list;
        this.context = activity;
        this.callback = callback;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Customadapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_fontlist, null);
        return new Customadapter.SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(Customadapter.SingleItemRowHolder holder, final int i) {
        try {

            mi = list.get(i);

            // Rows for items marked as the current click are collapsed with GONE; the else branch
            // sets VISIBLE again because a recycled holder may still be hidden from an earlier
            // item.
            if (mi.isIscurrentclick()) {
                holder.rl_base.setVisibility(View.GONE);
            } else {
                holder.rl_base.setVisibility(View.VISIBLE);
            }

            holder.rl_base.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, not one looked up at
                    // click time.
                    callback.onItemClicked(i);
                }
            });
            holder.tv.setText(mi.getTitle());
            holder.tv_cat.setText(context.getString(R.string.app_name));

        } catch (Exception e) {
            // Any exception while binding is only printed, leaving the row with whatever was set
            // before the failure.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != list ? list.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        TextView tv, tv_cat;
        ImageView img;
        RelativeLayout rl_base;

        public SingleItemRowHolder(View view) {
            super(view);
            this.tv = view.findViewById(R.id.tvName);
            this.tv_cat = view.findViewById(R.id.tv_cat);
            this.img = view.findViewById(R.id.img);
            this.rl_base = view.findViewById(R.id.rl_base);
        }
    }

    /**
     * Copies products into a new list, so later edits to the caller's list are not shown until
     * setitem is called again.
     */
    public void setitem(List<model> products, boolean isstoreopen) {
        list = new ArrayList<>();
        list.addAll(products);
        notifyDataSetChanged();
    }

    public interface CatAdapterbigCallback {
        void onItemClicked(int pos);
    }
}
