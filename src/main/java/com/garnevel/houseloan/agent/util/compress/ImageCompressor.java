/*
 * Downscales each input image by a power-of-two sample factor until its longer side is at most
 * MAX_SIDE, then writes it out as a new JPEG file. The builder methods only store state; get()
 * does all decoding and file I/O on the calling thread.
 */
package com.garnevel.houseloan.agent.util.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 图片压缩：按比例缩小到长边不超过 MAX_SIDE，再以 JPEG 质量 QUALITY 写到目标目录。
 * 用法：ImageCompressor.with(context).load(paths).setTargetDir(dir).get()，返回压缩后文件的路径（顺序与输入相同）。
 * 需在子线程调用。
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Context context;
    /**
     * Empty by default, so get() returns an empty list when load is never called; load keeps the
     * caller's list itself, not a copy.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private String targetDir;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(ArrayList<String> paths) {
        this.paths = paths;
        return this;
    }

    public ImageCompressor setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    /**
     * 不能解码的文件原样保留其路径
     */
    public ArrayList<String> get() throws IOException {
        // Without setTargetDir the app cache directory is used.
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        ArrayList<String> result = new ArrayList<>();
        for (String path : paths) {
            Bitmap bitmap = decodeSampled(path);
            if (bitmap == null) {
                // Keeping the original path keeps result aligned by index with the input.
                result.add(path);
                continue;
            }
            // createTempFile picks a unique img_*.jpg name, so outputs never overwrite each other.
            File out = File.createTempFile("img_", ".jpg", dir);
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                os.close();
                bitmap.recycle();
            }
            result.add(out.getAbsolutePath());
        }
        return result;
    }

    private static Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size without allocating pixels; outWidth and outHeight
        // stay non-positive for a file that cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Example: for 4000x3000, 4000/1 and 4000/2 are above 1280 but 4000/4 = 1000 is not, so
        // sampleSize is 4 and the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
