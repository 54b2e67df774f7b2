/*
 * Pairs a file on disk with the entry name under which ZipUtils.zipFiles stores its bytes.
 */
package com.garnevel.houseloan.agent.zip;

import java.io.File;

/**
 * 要打进压缩包的图片：文件和它在压缩包里的名字
 */
public class ImageFile {

    private final File file;
    private final String name;

    public ImageFile(File file, String name) {
        this.file = file;
        this.name = name;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }
}
