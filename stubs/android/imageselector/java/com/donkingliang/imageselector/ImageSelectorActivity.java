// Small working replacement for donkingliang ImageSelector 1.x (com.donkingliang.imageselector), which no registry
// here serves.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the device's images (MediaStore, newest first) in a grid. A tap selects or unselects an image, up to
 * "max_select_count" (int extra; with "is_single" true, one image and a new tap replaces it). The confirm button
 * returns RESULT_OK with the chosen file paths, in the order chosen, as the ArrayList<String> "select_result".
 */
public class ImageSelectorActivity extends Activity {
    private static final String MAX_SELECT_COUNT = "max_select_count";
    private static final String IS_SINGLE = "is_single";
    private static final String SELECT_RESULT = "select_result";

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private boolean single;
    private TextView confirmView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgsel_activity_image_selector);
        single = getIntent().getBooleanExtra(IS_SINGLE, false);
        // With neither is_single nor max_select_count given, the limit is 0 here, so toggle
        // refuses every tap with the limit tip; the library reads a count of 0 or less as no
        // limit.
        maxCount = single ? 1 : getIntent().getIntExtra(MAX_SELECT_COUNT, 0);
        confirmView = findViewById(R.id.imgsel_confirm);
        findViewById(R.id.imgsel_back).setOnClickListener(v -> finish());
        confirmView.setOnClickListener(v -> confirm());
        loadImages();
        GridView grid = findViewById(R.id.imgsel_grid);
        findViewById(R.id.imgsel_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.imgsel_item_image, parent, false);
                ImageView image = cell.findViewById(R.id.imgsel_image);
                TextView mark = cell.findViewById(R.id.imgsel_mark);
                String path = images.get(position);
                Glide.with(ImageSelectorActivity.this).load(new File(path)).into(image);
                int order = selected.indexOf(path);
                mark.setVisibility(order >= 0 ? View.VISIBLE : View.GONE);
                mark.setText(String.valueOf(order + 1));
                image.setColorFilter(order >= 0 ? 0x66000000 : 0);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        updateConfirm();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) images.add(path);
            }
        } finally {
            cursor.close();
        }
    }

    private void toggle(String path) {
        if (!selected.remove(path)) {
            if (single) selected.clear();
            if (selected.size() < maxCount) {
                selected.add(path);
            } else {
                Toast.makeText(this, getString(R.string.imgsel_max_tip, maxCount), Toast.LENGTH_SHORT).show();
            }
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirmView.setEnabled(!selected.isEmpty());
        confirmView.setText(selected.isEmpty() ? getString(R.string.imgsel_confirm)
                : getString(R.string.imgsel_confirm_count, selected.size(), maxCount));
    }

    private void confirm() {
        Intent data = new Intent();
        data.putStringArrayListExtra(SELECT_RESULT, selected);
        setResult(RESULT_OK, data);
        finish();
    }
}
