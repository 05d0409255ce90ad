/* Stand-in for ZzImageBox (me.zhouzhuo.zzimagebox), which no registry serves here: a grid of
 * picture tiles. Local pictures are drawn from their path, online ones through the loader that the
 * code sets. With a click listener set, each tile has a delete mark and an add tile ends the grid. */
package me.zhouzhuo.zzimagebox;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ZzImageBox extends GridLayout {
    private final List<ImageEntity> datas = new ArrayList<>();
    private OnImageClickListener listener;
    private OnlineImageLoader onlineImageLoader;

    public ZzImageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub ignores the XML attributes and always uses four columns, and it shows delete
        // marks and the add tile only once a click listener is set; the library reads its column
        // count and its delete and add settings from its layout attributes.
        setColumnCount(4);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
        refresh();
    }

    public void setOnlineImageLoader(OnlineImageLoader onlineImageLoader) {
        this.onlineImageLoader = onlineImageLoader;
    }

    public void addImage(String path) {
        ImageEntity entity = new ImageEntity();
        entity.setPicUrl(path);
        datas.add(entity);
        refresh();
    }

    public void removeImage(int position) {
        datas.remove(position);
        refresh();
    }

    public void removeAllImages() {
        datas.clear();
        refresh();
    }

    public void setDatas(List<ImageEntity> list) {
        datas.clear();
        datas.addAll(list);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            final ImageEntity entity = datas.get(i);
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!entity.isOnLine()) {
                image.setImageURI(Uri.parse(entity.getPicUrl()));
            } else if (onlineImageLoader != null) {
                onlineImageLoader.onLoadImage(image, entity.getPicUrl());
            }
            FrameLayout tile = tile();
            tile.addView(image);
            if (listener != null) {
                final int state = entity.isAdd() ? 1 : 0;
                image.setOnClickListener(v -> listener.onImageClick(position, entity.getPicUrl(), entity.getPicUrl(), state, image));
                TextView delete = mark("×", Color.RED);
                delete.setOnClickListener(v -> listener.onDeleteClick(position, entity.getPicUrl(), entity.getPicUrl(), state));
                tile.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
            }
        }
        if (listener != null) {
            TextView add = mark("+", Color.LTGRAY);
            add.setOnClickListener(v -> listener.onAddClick());
            tile().addView(add);
        }
    }

    private FrameLayout tile() {
        FrameLayout tile = new FrameLayout(getContext());
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = params.height = dp(72);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        addView(tile, params);
        return tile;
    }

    private TextView mark(String text, int color) {
        TextView mark = new TextView(getContext());
        mark.setText(text);
        mark.setGravity(Gravity.CENTER);
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(color);
        return mark;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnImageClickListener {
        void onImageClick(int position, String url, String realUrl, int type, ImageView iv);

        void onDeleteClick(int position, String url, String realUrl, int type);

        void onAddClick();
    }

    public interface OnlineImageLoader {
        void onLoadImage(ImageView iv, String url);
    }

    public static class ImageEntity {
        private String picUrl;
        private boolean add;
        private boolean onLine;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public boolean isAdd() {
            return add;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }

        public boolean isOnLine() {
            return onLine;
        }

        public void setOnLine(boolean onLine) {
            this.onLine = onLine;
        }
    }
}
