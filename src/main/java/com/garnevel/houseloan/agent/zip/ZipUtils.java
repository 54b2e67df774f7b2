/*
 * Writes a list of files into one zip archive, each stored under its ImageFile name with default
 * compression, copying bytes through one shared 8 KB buffer.
 */
package com.garnevel.houseloan.agent.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件
 */
public class ZipUtils {

    /**
     * 把图片按各自的名字写进 zipFile（覆盖原有内容）
     */
    public static void zipFiles(ArrayList<ImageFile> files, File zipFile) throws IOException {
        // FileOutputStream truncates an existing zipFile. An empty list yields an archive with no
        // entries.
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            for (ImageFile imageFile : files) {
                // ZipOutputStream rejects a repeated entry name with a ZipException. That ends the
                // loop, and the outer finally still closes the partly written archive.
                zos.putNextEntry(new ZipEntry(imageFile.getName()));
                InputStream in = new FileInputStream(imageFile.getFile());
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                } finally {
                    // Each input is closed before the next entry starts, even when a read or write
                    // fails.
                    in.close();
                }
                zos.closeEntry();
            }
        } finally {
            zos.close();
        }
    }
}
