/*
 * Reads a whole file into memory and returns it as Base64 with no line breaks.
 */
package com.pelrilix.yys.util;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 文件内容转 Base64（不换行）；读取失败返回 null
     */
    public static String encodeBase64File(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] buffer = new byte[(int) file.length()];
            // readFully fills the buffer sized from file.length() or throws EOFException; that
            // case, like a missing file, ends in the null return.
            in.readFully(buffer);
            return Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
