/*
 * RecyclerView adapter that lists media folders, one row per LocalMediaFolder in b. Each bind
 * fills in the name, the count in parentheses, a mark shown when checkedNum is positive, and the
 * selected state. It then shows either the audio placeholder or a thumbnail from imagePath, which
 * a_2 rounds. a(List) swaps the list and rebinds every row, a(int) sets the mode that picks
 * placeholder or thumbnail, and a(a_2) stores the listener.
 */
package com.luck.picture.lib.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.p;
import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹列表的Adapter
 */
public class c_2 extends RecyclerView.Adapter<c_2.b_2> {
    List<LocalMediaFolder> b = new ArrayList<>();
    /**
     * Mode set by a(int). onBindViewHolder compares it against config a_2.b() to choose the audio
     * placeholder.
     */
    private int c;
    Context a;
    // 选中文件夹的回调
    a_2 d;

    public c_2(Context context) {
        this.a = context;
    }

    /**
     * Holds one row's views: a is first_image, b is the folder name, c is the count, and d is the
     * tv_sign mark.
     */
    class b_2 extends RecyclerView.ViewHolder {
        ImageView a;
        TextView b;
        TextView c;
        TextView d;

        public b_2(View itemView) {
            super(itemView);
            a = (ImageView) itemView.findViewById(R.id.first_image);
            b = (TextView) itemView.findViewById(R.id.tv_folder_name);
            c = (TextView) itemView.findViewById(R.id.image_num);
            d = (TextView) itemView.findViewById(R.id.tv_sign);
        }
    }

    /**
     * Replaces a null list with an empty one, so callers always get a list to read or fill.
     */
    public List<LocalMediaFolder> a() {
        if (b == null) {
            b = new ArrayList<>();
        }
        return b;
    }

    public void a(int mode) {
        this.c = mode;
    }

    /**
     * 回调
     */
    public interface a_2 {
        void a(String folderName, List<LocalMedia> images);
    }

    /**
     * 设置监听器
     */
    public void a(a_2 listener) {
        this.d = listener;
    }

    @Override
    public void onBindViewHolder(final b_2 holder, int position) {
        final LocalMediaFolder folder = b.get(position);
        String name = folder.e();
        int imageNum = folder.c();
        String imagePath = folder.b();
        boolean isChecked = folder.f();
        // The mark uses INVISIBLE rather than GONE, so the row keeps the same layout whether or
        // not the mark is shown.
        int checkedNum = folder.a();
        // 如果是被选中状态
        if (checkedNum > 0)
            holder.d.setVisibility(View.VISIBLE);
        else
            holder.d.setVisibility(View.INVISIBLE);
        holder.itemView.setSelected(isChecked);
        if (c == com.luck.picture.lib.config.a_2.b()) {
            holder.a.setImageResource(R.drawable.audio_placeholder);
        } else {
            com.bumptech.glide.request.e_2 options = new com.bumptech.glide.request.e_2()
                    .a(R.drawable.ic_placeholder)
                    .b()
                    .a(0.5f)
                    .a(p.a)
                    .a(160, 160);
            com.bumptech.glide.h<Bitmap> thumbnail = com.bumptech.glide.c_2.b(holder.itemView.getContext()).b();
            thumbnail.a(imagePath);
            thumbnail.a(options);
            // The a_2 instance receives holder.a and the holder itself, so the rounded bitmap
            // lands on this row's first_image.
            thumbnail.a(new com.luck.picture.lib.a.a_2(this, holder.a, holder));
        }
        holder.c.setText("(" + imageNum + ")");
        holder.b.setText(name);
        // Each bind creates a new click listener that captures this row's folder.
        holder.itemView.setOnClickListener(new com.luck.picture.lib.a.b_2(this, folder));
    }

    /**
     * Keeps the given list itself, not a copy, and notifies the view so every row is rebound.
     */
    public void a(List<LocalMediaFolder> folders) {
        this.b = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return b.size();
    }

    @Override
    public b_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent only
        // supplies the layout params.
        View itemView = LayoutInflater.from(a).inflate(R.layout.picture_album_folder_item, parent, false);
        return new b_2(itemView);
    }

}
