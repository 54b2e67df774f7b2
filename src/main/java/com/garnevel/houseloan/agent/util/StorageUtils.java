/*
 * Builds a tree of app folders under the external storage root and saves, copies and deletes files
 * in it. The path fields end in a separator and are computed once when the class loads, so callers
 * append a file name directly. Save methods create their folder on demand and name files by the
 * current time in milliseconds. Failures are printed and reported as a null or false result rather
 * than thrown.
 */
package com.garnevel.houseloan.agent.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StorageUtils {

    public static String storageRoot = Environment.getExternalStorageDirectory() + File.separator;
    public static String appRoot = storageRoot + "houseloanagent" + File.separator;
    public static String tempDir = appRoot + "temp" + File.separator;
    public static String qrcodeDir = appRoot + "qrcode" + File.separator;
    /**
     * cameraDir sits inside tempDir, so deleting tempDir recursively also removes it. adTempDir
     * likewise sits inside adDataDir.
     */
    public static String cameraDir = tempDir + "camera" + File.separator;
    //缓存路径
    public static String cacheDir = appRoot + "cache" + File.separator;
    public static String apkDir = appRoot + "apk" + File.separator;
    public static String adDataDir = appRoot + "addata" + File.separator;
    public static String adTempDir = adDataDir + "temp" + File.separator;


    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        File appDir = new File(qrcodeDir);
        if (!appDir.exists()) {
            // mkdirs also makes appRoot, which a fresh install does not have yet.
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG quality 100 is the highest setting. If opening or writing the file fails, the
            // error is printed and the gallery steps below still run.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage reads the image at this path and registers it in the system image store
            // under fileName.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * 保存图片数据到临时目录
     *
     * @param data 图片数据
     * @return 图片路径，失败返回 null
     */
    public static String saveBytesToTemp(byte[] data) {
        if (data == null)
            return null;
        File dir = new File(tempDir);
        // Returns null when the folder is missing and cannot be created. An existing folder is
        // reused.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            String fileName = System.currentTimeMillis() + ".jpg";
            fos = new FileOutputStream(tempDir + fileName);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            // The path is chosen before finally runs, but the buffered bytes reach disk only when
            // bos.close() flushes them. If that close fails, the error is printed and the path is
            // still returned.
            return tempDir + fileName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    /**
     * 保存数据到缓存目录
     *
     * @param fileName 文件名
     * @param data 文件数据
     * @return 文件路径，失败返回 null
     */
    public static String saveBytesToCache(String fileName, byte[] data) {
        if (data == null)
            return null;
        File dir = new File(cacheDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            // fileName is appended to cacheDir as given. FileOutputStream truncates any existing
            // file of that name, so a repeated save replaces the earlier data.
            fos = new FileOutputStream(cacheDir + fileName);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            return cacheDir + fileName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void deleteRecursively(File dir) {
        // Children are deleted depth-first before the folder itself, because File.delete() fails
        // on a non-empty directory. Delete results are not checked. A plain file is simply
        // deleted, and a missing path does nothing.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        deleteRecursively(f);
                    } else if (f.exists()) {
                        try {
                            f.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            dir.delete();
        } else if (dir.exists()) {
            dir.delete();
        }
    }

    public static boolean copyFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return false;
        }

        // Creates any missing parent folders of the target. An existing target is overwritten.
        File fileDir = new File(newPath).getParentFile();
        if (fileDir != null && !fileDir.exists()) {
            fileDir.mkdirs();
        }

        try {
            InputStream inStream = new FileInputStream(oldPath); //读入原文件
            FileOutputStream outStream = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            // read returns -1 at end of file, which ends the loop. Each chunk of up to 1024 bytes
            // is written with its actual count. Any exception while opening or copying makes the
            // method return false.
            while ((bytesRead = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, bytesRead);
            }
            outStream.flush();
            inStream.close();
            outStream.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns null for anything that is not a regular file, and otherwise streams it through MD5
     * in 1024-byte chunks. BigInteger with signum 1 reads the digest as a positive number, and
     * toString(16) prints it without leading zeros.
     */
    private static String computeMd5(File file) throws NoSuchAlgorithmException, IOException {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in=null;
        byte buffer[] = new byte[1024];
        int len;
        digest = MessageDigest.getInstance("MD5");
        in = new FileInputStream(file);
        while ((len = in.read(buffer, 0, 1024)) != -1) {
            digest.update(buffer, 0, len);
        }
        in.close();
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }


}
