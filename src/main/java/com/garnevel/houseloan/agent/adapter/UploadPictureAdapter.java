/*
 * Shows picture thumbnails for upload. Each entry is an image URL or path string, and the literal
 * "TYPE_ADD" marks an add-picture slot. onCreateViewHolder and onBindViewHolder hand off to
 * inflateViewHolder and bindViewHolder. User actions go to a PictureActionListener: row taps reach
 * onItemClick with the current layout position, and delete taps reach onTagClick with the picture
 * string.
 */
package com.garnevel.houseloan.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garnevel.houseloan.agent.R;

import java.util.ArrayList;

public class UploadPictureAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> pictures;
    private LayoutInflater inflater;
    private PictureActionListener listener;


    public UploadPictureAdapter(Context context, ArrayList<String> pictures) {
        this.pictures = new ArrayList<>();
        this.context = context;
        // Keeps the caller's own list, so the caller's edits, followed by a notify call, change
        // what is shown.
        this.pictures = pictures;
        inflater = LayoutInflater.from(this.context);
    }


    public void setPictureActionListener(PictureActionListener listener) {
        this.listener = listener;
    }

    public PictureViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_upload_picture, parent, false);
        return new PictureViewHolder(view);
    }

    public void bindViewHolder(final PictureViewHolder holder, final int position) {
        if (holder == null) return;
        // Row taps are wired only when a listener is already set; a row bound before
        // setPictureActionListener gets no tap handler until it is bound again.
        if (listener != null) this.setItemClick(holder);

        // "TYPE_ADD" 项显示添加图标
        String url = pictures.get(position);
        // The add slot shows the add icon and hides the delete button, since it has nothing to
        // remove.
        if ("TYPE_ADD".equals(url)) {
            Glide.with(this.context).load(R.drawable.icon_add_img).into(holder.pictureImage);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            // 显示图片缩略图
            Glide.with(this.context).load(url).into(holder.pictureImage);
            holder.deleteButton.setVisibility(View.VISIBLE);
            // The picture string travels in the button's tag, so the click handler reports
            // whatever was bound to this holder most recently.
            holder.deleteButton.setTag(url);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null && v.getTag() instanceof String) {
                        final String url = v.getTag().toString();
                        // Passes the row's item view and the picture string; this adapter itself
                        // does not remove the entry from the list.
                        listener.onTagClick(holder.itemView, url);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /**
     * 设置每个ItemView的点击事件
     *
     * @param holder
     */
    private void setItemClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the index reflects the row's current place after items are
                // inserted or removed.
                int position = holder.getLayoutPosition();
                listener.onItemClick(holder.itemView, position);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((PictureViewHolder) holder, position);
    }

    /**
     * Caches the thumbnail and delete icon views for one picture row.
     */
    class PictureViewHolder extends RecyclerView.ViewHolder {

        ImageView pictureImage;
        ImageView deleteButton;


        public PictureViewHolder(View itemView) {
            super(itemView);
            pictureImage = itemView.findViewById(R.id.iv_add);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }


    /**
     * Receives row taps and delete taps from the picture rows.
     */
    public interface PictureActionListener {

        /**
         * item 点击
         *
         * @param view
         * @param layoutPosition
         */
        void onItemClick(View view, int layoutPosition);

        /**
         * 删除键的点击
         *
         * @param view
         * @param url
         */
        void onTagClick(View view, String url);

    }
}
