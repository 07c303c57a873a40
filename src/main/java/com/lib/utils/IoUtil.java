/*
 * Copies everything from one stream into another in 4 KB chunks and reports any failure as false
 * instead of throwing. Neither stream is closed here, so the caller stays responsible for both.
 */
package com.lib.utils;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流处理
*/
public class IoUtil {
    public static final int BUFFER_SIZE = 1024 * 4;
    
    /**
     * [复制流] <br/>
     */
    public static boolean copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[BUFFER_SIZE];
        int count = -1;
        try {
            // Only -1 ends the loop; a read of 0 bytes writes nothing and reads again.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
