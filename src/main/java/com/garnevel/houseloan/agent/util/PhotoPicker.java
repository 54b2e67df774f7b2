/*
 * Shared helpers for attaching up to three photos: they build the camera and album Intents, turn
 * the returned result into file paths, compress those paths off the main thread and merge them
 * into the caller's list, and build the full-size viewer Intent. The caller's imagePaths list is
 * the shared state, holding photo paths followed by the "TYPE_ADD" placeholder while fewer than
 * three photos are present. The expected order is newPhotoFile and cameraIntent (or albumIntent),
 * then resultPaths with the returned result, then compress.
 */
package com.garnevel.houseloan.agent.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.ui.activity.ImageWallActivity;
import com.garnevel.houseloan.agent.util.compress.ImageCompressor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传照片共用：拍照、相册多选、取回结果、后台压缩、看大图。
 * 照片列表末尾的 "TYPE_ADD" 是添加按钮，最多3张照片。
 */
public final class PhotoPicker {
    /**
     * resultPaths compares its requestCode against these two values to choose how to read the
     * result.
     */
    public static final int REQUEST_CODE_CAMERA = 1001;
    public static final int REQUEST_CODE_ALBUM = 1002;

    private PhotoPicker() {
    }

    /**
     * 新的拍照文件（Pictures/OriPicture 下）
     */
    public static File newPhotoFile(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "OriPicture");
        // The result of mkdirs is ignored because it is false when the folder already exists; the
        // millisecond timestamp keeps each new file name distinct.
        dir.mkdirs();
        return new File(dir, "IMAGE_" + System.currentTimeMillis() + ".jpg");
    }

    public static Intent cameraIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // getUriForFile needs a FileProvider declared with the authority packageName +
        // ".fileprovider" whose paths cover this folder, otherwise it throws
        // IllegalArgumentException; the grant flags let the camera app write through that content
        // URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
        return intent;
    }

    public static Intent albumIntent(Context context, List<String> imagePaths) {
        // Example: with imagePaths = [a, TYPE_ADD] the selector allows 4 - 2 = 2 more photos, with
        // multi-select on.
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        // "TYPE_ADD" 占一格，4 - size 即还能选的张数
        intent.putExtra("max_select_count", 4 - imagePaths.size());
        intent.putExtra("is_single", false);
        return intent;
    }

    /**
     * 拍照或相册选回的照片，没有时为 null
     */
    public static ArrayList<String> resultPaths(int requestCode, Intent data, String photoPath) {
        ArrayList<String> paths = null;
        // The camera writes to the file passed as EXTRA_OUTPUT, so data is not read here;
        // photoPath must name that same file.
        if (requestCode == REQUEST_CODE_CAMERA && photoPath != null) {
            // 取消拍照时文件不存在或为空
            File file = new File(photoPath);
            if (file.exists() && file.length() > 0) {
                paths = new ArrayList<>();
                paths.add(photoPath);
            }
        } else if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            // This can itself be null if the selector returned no "select_result" extra.
            paths = data.getStringArrayListExtra("select_result");
        }
        return paths;
    }

    /**
     * 后台压缩到临时目录，压缩后的照片加到 imagePaths 的添加按钮前（满3张去掉添加按钮），再在主线程调 onDone
     */
    public static void compress(final Context context, ArrayList<String> paths, final List<String> imagePaths,
                                final Runnable onDone) {
        final String targetDir = StorageUtils.tempDir + File.separator + "image" + File.separator;
        new File(targetDir).mkdirs();
        // Compression runs on the io scheduler because get() decodes and writes files; the merge
        // runs on the main thread, so imagePaths is changed only there.
        Observable.just(paths)
                .subscribeOn(Schedulers.io())
                .map(list -> ImageCompressor.with(context).load(list).setTargetDir(targetDir).get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    for (String path : list) {
                        // Each path goes in before the last element, the placeholder, so it stays
                        // at the end. Example: [a, TYPE_ADD] with [x, y, z] becomes [a, x,
                        // TYPE_ADD], then [a, x, y, TYPE_ADD]; at size 4 the placeholder is
                        // removed and z is never added.
                        imagePaths.add(imagePaths.size() - 1, path);
                        if (imagePaths.size() == 4) {
                            imagePaths.remove(imagePaths.size() - 1);
                            break;
                        }
                    }
                    onDone.run();
                });
    }

    /**
     * 从第 position 张起看大图
     */
    public static Intent imageWallIntent(Context context, List<String> imagePaths, int position) {
        ArrayList<String> images = new ArrayList<>(imagePaths);
        // The placeholder is always last, so removing it leaves position pointing at the same
        // photo.
        images.remove("TYPE_ADD");
        Intent intent = new Intent(context, ImageWallActivity.class);
        intent.putExtra(AppConstants.IMAGE_WALL_INDEX_KEY, position);
        intent.putStringArrayListExtra(AppConstants.IMAGE_WALL_DATA_KEY, images);
        return intent;
    }
}
