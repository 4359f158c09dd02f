/*
 * Supplies one view_cakepager page per ModelItem to a ViewPager. Each page shows the item's
 * str_sar_no in bold in a fixed color, its str_sar text as HTML, and its str_img drawable with
 * rounded corners loaded through Glide. instantiateItem adds each page view to the container and
 * returns it as the page's key. That is why isViewFromObject compares by identity and why
 * destroyItem can cast the key back to a View to remove it. The page count is the size of the list
 * passed in, which must not be null.
 */
package com.ki.goodnightvideostatus2017.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ki.goodnightvideostatus2017.Model.ModelItem;
import com.ki.goodnightvideostatus2017.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    Context context;
    public Resources res;
    private Activity activity;
    private List<ModelItem> data;

    private LayoutInflater inflater = null;

    private OnItemClickListener listener;

    public ViewPagerAdapter(Activity a, List<ModelItem> d, OnItemClickListener listener) {
        activity = a;
        this.context = a;
        data = d;
        this.listener = listener;
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // attachToRoot is false because the page is added to the container explicitly below.
        View itemView = inflater.inflate(R.layout.view_cakepager, container, false);

        final ModelItem mi = data.get(position);

        final ImageView iv_img = itemView.findViewById(R.id.iv_img);
        TextView tv_vachan = itemView.findViewById(R.id.tv_vachan);
        TextView tv_sar = itemView.findViewById(R.id.tv_sar);

        // getIdentifier returns 0 when no drawable has the name in str_img.
        int id = context.getResources().getIdentifier(mi.getStr_img(), "drawable", context.getPackageName());

        // The number is wrapped in a font tag with a fixed color and in bold tags, then parsed by
        // Html.fromHtml.
        tv_vachan.setText(Html.fromHtml("<font color=\"#B93724\"><b>" + mi.getStr_sar_no() + "</b>"));
        tv_sar.setText(Html.fromHtml(mi.getStr_sar()));


        Glide.with(context)
                .load(id)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(iv_img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // A radius of 10 run through dpToPx, the same as the list rows use.
                        circularBitmapDrawable.setCornerRadius(dpToPx(10));
                        circularBitmapDrawable.setAntiAlias(true);
                        iv_img.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // The pager expects the page to be in the container before instantiateItem returns; this
        // same view is the object destroyItem later receives.
        container.addView(itemView);
        return itemView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    /**
     * Converts dp using xdpi / DENSITY_DEFAULT (160): at an xdpi of 240, 10 gives 10 × 1.5 = 15
     * pixels.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public interface OnItemClickListener {
        void onItemShare(ModelItem item);
    }
}
