/*
 * Sets up an auto-playing, non-looping image carousel on a BannerViewPager and fills it from a
 * list of BannerPageBean pages. showBanner applies the pager options and registers a holder
 * creator and a click listener, then calls create with the list. Each holder keeps the views it
 * inflates in createView for use in onBind.
 */
package com.pellarix.parent.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pellarix.parent.R;
import com.pellarix.parent.entity.BannerPageBean;
import com.pellarix.parent.utils.DensityUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BannerWidget {
    public void showBanner(BannerViewPager mBannerViewPager, List<BannerPageBean> mImageList, OnBannerClick onBannerClick) {
        mBannerViewPager.setIndicatorVisibility(View.VISIBLE);
        // Pages advance every 3000 ms while auto-play is on, and looping is off, so the last page
        // does not wrap back to the first.
        mBannerViewPager.setInterval(3000);
        mBannerViewPager.setCanLoop(false);
        mBannerViewPager.setAutoPlay(true);
        mBannerViewPager.setIndicatorColor(Color.parseColor("#dbdbdb"), Color.parseColor("#e9635b"));
        mBannerViewPager.setIndicatorGravity(0);
        mBannerViewPager.setIndicatorVisibility(View.VISIBLE);
        mBannerViewPager.setScrollDuration(1000);
        // Each call returns a new holder, so every page keeps its own image and text view
        // references.
        mBannerViewPager.setHolderCreator(new HolderCreator<CustomBannerPageViewHolder>() {
            @Override
            public CustomBannerPageViewHolder createViewHolder() {
                return new CustomBannerPageViewHolder();
            }
        });
        mBannerViewPager.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                // The callback may be null; taps are then ignored.
                if (onBannerClick != null) {
                    onBannerClick.onClick(position);
                }
            }
        });
        // create comes after the options, holder creator and listener are in place, and receives
        // the page list.
        mBannerViewPager.create(mImageList);
    }

    public interface OnBannerClick {
        void onClick(int position);
    }

    public class CustomBannerPageViewHolder implements ViewHolder<BannerPageBean> {
        private ImageView mImageView;
        private TextView mTextView;

        @Override
        public View createView(ViewGroup viewGroup, Context context, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_banner_item, viewGroup, false);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            mTextView = (TextView) view.findViewById(R.id.tv_describe);
            return view;
        }

        @Override
        public void onBind(Context context, BannerPageBean bannerPageBean, int position, int size) {
            // Uses mImageView, which createView must have set. The image is center-cropped, then
            // given a rounded-corner transform whose radius and margin are both 0.
            Glide.with(mImageView.getContext()).load(bannerPageBean.src).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(mImageView.getContext(), 0), 0, RoundedCornersTransformation.CornerType.ALL))).into(mImageView);
            // The caption is hidden on every page, and tv_describe is never filled from the bean.
            mTextView.setVisibility(View.GONE);
        }
    }
}
