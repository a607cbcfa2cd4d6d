/*
 * Keeps one data file in an app-private directory and exchanges its content as Base64 text. load
 * reads the whole file and encodes it, and save decodes a Base64 string and overwrites the file.
 * The constructor sets the directory both methods build the file path from, so it must run before
 * either is called.
 */
package com.ralrovex.android.fusion.util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FoodListStore {
    private static final String storageRoot = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    private static final String diagnosisDir = storageRoot + File.separator
            + "diagnosis";
    /**
     * Set once by the constructor; load and save both resolve the data file under this directory.
     */
    private File storageDir = null;

    public FoodListStore(Context context) {
        // getDir creates the private directory if it does not exist yet, so later writes have a
        // folder to land in.
        this.storageDir = context.getDir("lgefoodlist", Context.MODE_PRIVATE);
    }

    public final String load() {
        String encoded = null;
        String log = " getFile()   fileName    " + this.storageDir + "/lgefoodlist.dat";
        FileInputStream in = null;
        BufferedInputStream bis = null;
        try {
            File file = new File(this.storageDir + "/lgefoodlist.dat");
            in = new FileInputStream(file);
            bis = new BufferedInputStream(in);
            // The buffer is sized from available(), which is used here as the length of the file
            // to read in one pass.
            byte[] inputBuffer = new byte[in.available()];
            String size = " ########   inputBuffer   size   " + inputBuffer.length;
            bis.read(inputBuffer);
            // Flag 0 is Base64.DEFAULT, which wraps the encoded text into lines; save decodes with
            // the same flag.
            encoded = Base64.encodeToString(inputBuffer, 0);
        } catch (Exception e) {
            String err = "  ####   getFile()    ####    error  #### " + e.toString();
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stays null when any step fails, for example when the file has never been saved, so
        // callers must handle a null result.
        return encoded;
    }

    public final boolean save(String encoded) {
        FileOutputStream out = null;
        try {
            File file = new File(this.storageDir + "/lgefoodlist.dat");
            out = new FileOutputStream(file);
            // FileOutputStream truncates any existing file, so each save replaces the whole
            // content; text that is not valid Base64 makes decode throw, which is caught and
            // returns false.
            out.write(Base64.decode(encoded, 0));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The finally block runs after the return as well, so the stream is flushed and closed
            // on success; a failure while closing is only printed and does not change the returned
            // value.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
