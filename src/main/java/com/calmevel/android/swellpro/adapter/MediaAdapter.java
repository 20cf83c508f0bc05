/*
 * Shows the LocalMedia list as 80 dp square thumbnails in a RecyclerView, with a trailing slot for
 * adding more. getItemCount and getItemViewType together decide whether that slot exists and where
 * it sits, and onBindViewHolder gives each holder its image and click listener. The list is kept
 * by reference from setList, so the RecyclerView only picks up changes to it after the adapter is
 * notified.
 */
package com.calmevel.android.swellpro.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calmevel.android.swellpro.util.DisplayUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chosen pictures as thumbnails, followed by an "add" cell while fewer than selectMax are
 * chosen. The add cell calls the MediaClickListener, a picture the ItemClickListener.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final MediaClickListener addListener;
    /**
     * Starts empty, so getItemCount is 1 (just the add cell) before setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The add cell shows only while the list is shorter than this. With the default 9, eight
     * pictures give nine cells (eight plus add), and nine pictures give nine cells with no add
     * cell.
     */
    private int selectMax = 9;
    private ItemClickListener itemClickListener;

    public MediaAdapter(Context context, MediaClickListener addListener) {
        this.context = context;
        this.addListener = addListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is the index just past the last picture. When the list is full,
        // getItemCount never reaches that index, so every position is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same bare ImageView is the whole item for both types, so viewType is not used here.
        ImageView image = new ImageView(context);
        int size = DisplayUtils.dpToPx(context, 80);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new MediaHolder(image);
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            holder.image.setOnClickListener(new AddClick(addListener));
        } else {
            LocalMedia media = list.get(position);
            // Prefers the compressed file and falls back to the original path. If both are null,
            // no image is set on the holder.
            String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
            if (path != null) {
                holder.image.setImageURI(Uri.fromFile(new File(path)));
            }
            // The position is fixed at bind time, and PictureClick reports that index until the
            // holder is bound again.
            holder.image.setOnClickListener(new PictureClick(itemClickListener, position));
        }
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        MediaHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    static class AddClick implements View.OnClickListener {
        final MediaClickListener listener;

        AddClick(MediaClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // With no add listener, a tap on the add cell does nothing.
            if (listener != null) {
                listener.onAddClick();
            }
        }
    }

    static class PictureClick implements View.OnClickListener {
        final ItemClickListener listener;
        final int position;

        PictureClick(ItemClickListener listener, int position) {
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(position, v);
            }
        }
    }

    /**
     * Called with no arguments when the trailing add cell is tapped.
     */
    public interface MediaClickListener {
        void onAddClick();
    }

    /**
     * Receives the tapped picture's list index and its view.
     */
    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }
}
