/*
 * Decodes an image file at reduced size, writes it as a quality-30 JPEG to one fixed file in the
 * app's private data directory, and keeps that path and the decoded bitmap. All work runs in the
 * constructor, so every instance overwrites the same output file.
 */
package com.example.zhuangshi.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class SmallImage {
    public String smallimagepath;
    public Bitmap bitmap;

    public SmallImage(String imagepath) {
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;// true的时候可以读bitmap
                                             // 宽高，并没有分配内存
            BitmapFactory.decodeFile(imagepath, option);

            int oldwidth = option.outWidth;
            int oldheight = option.outHeight;

            option.inJustDecodeBounds = false;
            option.inSampleSize = 1;// inSampleSize的作用就是可以把图片的长短缩小inSampleSize倍，
                                    // 所占内存缩小inSampleSize的平方
            if (oldwidth > 700 || oldheight > 700) {
                if (oldwidth >= oldheight) {
                    option.inSampleSize = oldwidth / 700;
                } else {
                    option.inSampleSize = oldheight / 700;
                }
            }

            Bitmap bm = BitmapFactory.decodeFile(imagepath, option);
            try (FileOutputStream fos = new FileOutputStream(new File(
                    "/data/data/com.example.zhuangshi/1.jpg"))) {
                bm.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                fos.flush();
            }
            this.smallimagepath = "/data/data/com.example.zhuangshi/1.jpg";
            this.bitmap = bm;
        } catch (Exception e) {
            this.smallimagepath = "";
        }
    }
}
