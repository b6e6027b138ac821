/*
 * Encodes an audio file to Base64 by delegating to BitmapUtils.encodeBase64File.
 */
package com.pelrilix.yys.util;

import java.io.File;

public class AudioUtils {

    /**
     * 音频文件转 Base64；读取失败返回 null
     */
    public static String file2Base64(String path) {
        return BitmapUtils.encodeBase64File(new File(path));
    }
}
