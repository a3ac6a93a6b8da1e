/*
 * Names the directories for saved images and recorded audio, handing both to FileUtils; audio goes
 * in its audio subdirectory.
 */
package com.fenlatec.media.common;

import com.fenlatec.media.utils.FileUtils;

/**
 * 保存图片与录音的目录
 */
public class StoragePaths {

    public static String getSaveDir() {
        return FileUtils.getImageDir();
    }

    public static String getAudioDir() {
        return FileUtils.getDir("audio");
    }
}
