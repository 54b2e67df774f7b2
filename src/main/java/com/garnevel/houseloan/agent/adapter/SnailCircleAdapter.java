/*
 * Lists news articles beneath a single banner header in a RecyclerView. Position 0 is the banner:
 * an auto-rotating Banner whose page indicator is kept in sync by a page listener. Position n
 * shows article n-1. Taps on banners, article rows and category headers all go to one
 * ItemClickCallback with a string code ("3", "1" or "2") and a list index, so setItemClickCallback
 * has to be called before the user can tap. BannerImageLoader loads the banner images through
 * GlideUtils, falling back to a default drawable.
 */
package com.garnevel.houseloan.agent.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.SnailCircleBean;
import com.garnevel.houseloan.agent.common.GlideUtils;
import com.garnevel.houseloan.agent.listener.ItemClickCallback;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.ui.fragment.NewsFragment;
import com.garnevel.houseloan.agent.util.DateUtils;
import com.garnevel.houseloan.agent.view.RoundedImageView;
import com.rd.PageIndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SnailCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ARTICLE = 1;

    private Context context;
    /**
     * The constructor replaces both lists with the caller's own, which are then read directly on
     * every bind.
     */
    private List<SnailCircleBean.CMSArticle> articles = new ArrayList<>();
    private List<NewsFragment.BannerItem> banners = new ArrayList<>();

    /**
     * Receives every tap from this adapter and must be set before any tap reaches a click
     * listener.
     */
    private ItemClickCallback itemClickCallback;

    public SnailCircleAdapter(Context context, ArrayList<SnailCircleBean.CMSArticle> articles, ArrayList<NewsFragment.BannerItem> banners) {
        this.context = context;
        this.articles = articles;
        this.banners = banners;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            View bannerView = LayoutInflater.from(context).inflate(R.layout.item_header_snail_circle, parent, false);
            holder = new BannerViewHolder(bannerView);
        } else if (viewType == TYPE_ARTICLE) {
            View articleView = LayoutInflater.from(context).inflate(R.layout.item_list_snail_circle, parent, false);
            holder = new ArticleViewHolder(articleView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) return;

        if (holder instanceof BannerViewHolder) {

            final BannerViewHolder bannerHolder = (BannerViewHolder) holder;

            // The banner is reconfigured on every bind of the header: loader, images, rotation and
            // style are set each time.
            bannerHolder.banner.setImageLoader(new BannerImageLoader());
            bannerHolder.banner.setImages(banners);
            bannerHolder.banner.start();
            // Rotates every 5000 ms.
            bannerHolder.banner.setDelayTime(5000);
            bannerHolder.banner.setBannerStyle(0);

            // The indicator has one entry per banner and starts at the first; onPageSelected moves
            // it as the banner turns.
            bannerHolder.pageIndicator.setCount(banners.size());
            bannerHolder.pageIndicator.setSelection(0);
            bannerHolder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    bannerHolder.pageIndicator.setSelection(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            bannerHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Code "3" marks a banner tap, and position is the banner index the Banner
                    // reports.
                    itemClickCallback.onItemClick("3", position);
                }
            });
        } else if (holder instanceof ArticleViewHolder) {

            // Offset by one for the header, so position 1 reads articles[0].
            SnailCircleBean.CMSArticle article = articles.get(position - 1);

            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;

            // 是否显示分类标题
            if (article.isShowCategory()){
                // The spacer and the category header appear together, and only on articles flagged
                // isShowCategory.
                articleHolder.emptyView.setVisibility(View.VISIBLE);
                articleHolder.headerLayout.setVisibility(View.VISIBLE);
            }else{
                articleHolder.emptyView.setVisibility(View.GONE);
                articleHolder.headerLayout.setVisibility(View.GONE);
            }

            // 文章分类
            articleHolder.categoryText.setText(StringUtils.nullToDash(article.getCategoryName()));

            // 设置文章标题
            articleHolder.titleText.setText(article.getTitle());

            // 文章来源
            articleHolder.channelText.setText(StringUtils.nullToDash(article.getCopyfrom()));

            // 创建时间(可能为空)
            if (StringUtils.isEmpty(article.getCreateDate())) {
                articleHolder.dateText.setText("----------");
            } else {
                // createDate is a numeric timestamp held as text. Long.valueOf needs a plain
                // number and throws NumberFormatException otherwise; DateUtils then formats the
                // value as yyyy-MM-dd.
                articleHolder.dateText.setText(DateUtils.formatDate(Long.valueOf(article.getCreateDate()), "yyyy-MM-dd"));
            }

            // 没图片,隐藏图片控件
            if (StringUtils.isEmpty(article.getImage())) {
                articleHolder.articleImage.setVisibility(View.GONE);
            } else {
                articleHolder.articleImage.setVisibility(View.VISIBLE);
                // Placeholder and error both use the default news icon, so a failed load still
                // shows an image.
                GlideUtils.withContext(context)
                        .load(article.getImage())
                        .placeholder(R.drawable.icon_news_default)
                        .error(R.drawable.icon_news_default)
                        .into(articleHolder.articleImage);
            }

            // Code "1" is a tap on the whole article; the index is position-1 as captured when the
            // row was bound.
            articleHolder.wholeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickCallback.onItemClick("1", position - 1);
                }
            });

            // Code "2" is a tap on the category header and carries the same article index.
            articleHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickCallback.onItemClick("2", position - 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the banner header, even when there are no articles.
        return articles.size() + 1;
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        return TYPE_ARTICLE;
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {

        View emptyView;
        LinearLayout headerLayout;
        TextView categoryText;
        View lineView;
        LinearLayout wholeLayout;
        TextView titleText;
        TextView channelText;
        TextView dateText;
        RoundedImageView articleImage;

        public ArticleViewHolder(View itemView) {
            super(itemView);

            emptyView = itemView.findViewById(R.id.item_empty);
            headerLayout = itemView.findViewById(R.id.item_header);
            categoryText = itemView.findViewById(R.id.item_category);
            lineView = itemView.findViewById(R.id.item_line);
            wholeLayout = itemView.findViewById(R.id.item_whole);
            titleText = itemView.findViewById(R.id.item_title);
            channelText = itemView.findViewById(R.id.item_channel);
            dateText = itemView.findViewById(R.id.item_date);
            articleImage = itemView.findViewById(R.id.item_img);
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        Banner banner;
        PageIndicatorView pageIndicator;

        public BannerViewHolder(View itemView) {
            super(itemView);

            banner = itemView.findViewById(R.id.banner);
            pageIndicator = itemView.findViewById(R.id.pageIndicatorView);
        }
    }

    /**
     * Adapts Banner's image loading to GlideUtils; each path object is a NewsFragment.BannerItem
     * from the banners list passed to setImages.
     */
    public class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String imageUrl = ((NewsFragment.BannerItem) path).imageUrl;
            // An empty URL loads the default banner drawable directly instead of making a request.
            if (StringUtils.isEmpty(imageUrl)) {
                GlideUtils.withContext(context)
                        .load(R.drawable.icon_banner_default)
                        .into(imageView);
            } else {
                GlideUtils.withContext(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.icon_banner_default)
                        .error(R.drawable.icon_banner_default)
                        .into(imageView);
            }
            // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
