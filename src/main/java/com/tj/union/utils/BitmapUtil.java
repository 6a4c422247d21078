/*
 * Converts images between Bitmap, JPEG bytes and base64 text. GetBitmapByte reads a file in two
 * passes, downsamples by the smaller size ratio, rotates by the angle GetRotation reads from EXIF,
 * then lowers JPEG quality until the bytes fit a kilobyte limit, returning them in a BitmapData.
 * bmpToByteArray shrinks output in coarser quality steps, and addQRCodeIcon draws an icon over the
 * centre of a copy of a code image.
 */
package com.tj.union.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.util.Base64;
import android.util.Log;

import com.tj.union.Config;
import com.tj.union.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩，转换等工具类
 */
public class BitmapUtil {

    /**
     * 将Bitmap 转换成 byte[]
     * 
     * 如果需要回收bitmap请手动调用
     * 
     * @param bm
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        // JPEG keeps no alpha channel, so transparency is not preserved; bm itself is neither
        // changed nor recycled.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * reqWidth and reqHeight must be non-zero or the ratio division throws ArithmeticException;
     * maxSize is in kilobytes, so 200 allows 204800 bytes.
     */
    public static BitmapData GetBitmapByte(String path, int reqWidth, int reqHeight, int maxSize) throws Exception {
        BitmapData bitmapData = new BitmapData();

        bitmapData.path = path;

        InputStream input = new FileInputStream(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 从储存中只读出图片的宽和高
        BitmapFactory.decodeStream(input, null, options);
        // Example: a 4000x3000 file with a 1000x1000 request gives ratios 4 and 3, so sampleSize
        // is 3 and both decoded sides stay at least as large as requested; an image smaller than
        // the request gives 0 and decodes at full size.
        int widthRatio = options.outWidth / reqWidth;
        int heightRatio = options.outHeight / reqHeight;
        // Width and height record the original file's size, before sampling and rotation.
        bitmapData.width = options.outWidth;
        bitmapData.height = options.outHeight;
        int sampleSize = widthRatio;
        if (heightRatio < widthRatio) {
            sampleSize = heightRatio;
        }
        input.close();

        // The bounds pass consumed the first stream, so a new one is opened for the pixel pass.
        input = new FileInputStream(path);
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false; // 通知打开正常图
        options.inSampleSize = sampleSize;
        Bitmap bmpDec = BitmapFactory.decodeStream(input, null, options);
        input.close();

        if (null == bmpDec) {
            Logger.logToLogCat("bmpDec == null " + path);
            throw new NullPointerException("解码图片失败 " + path);
        }

        // GetRotation yields 0 when the EXIF data cannot be read, leaving the image as decoded.
        int rotation = GetRotation(path);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap newBmp = Bitmap.createBitmap(bmpDec, 0, 0, bmpDec.getWidth(), bmpDec.getHeight(), matrix, true);
        // createBitmap can hand back the source itself when no change is needed, so the source is
        // recycled only when a new bitmap was made.
        if (newBmp != bmpDec) {
            bmpDec.recycle();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        newBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        int quality = 100;
        maxSize = maxSize * 1024;
        // Quality drops by 1 each pass until the JPEG fits, or stops at 0 with the smallest.
        while (bytes.length > maxSize && quality > 0) {
            baos.reset();
            quality--;
            newBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            bytes = baos.toByteArray();
        }
        baos.close();

        bitmapData.data = bytes;
        return bitmapData;
    }

    /**
     * 获取图片旋转角度
     * 
     * @param filepath
     */
    public static int GetRotation(String filepath) {
        int res = 0;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                res = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                res = 180;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_ROTATE_270:
                res = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                res = 90;
                break;
            }
            return res;
        } catch (IOException e) {
            Log.e(Config.LOG_TAG, e.getMessage());
        }
        return res;
    }

    /**
     * 在二维码中央绘制图标
     * 
     * @param codeBitmap
     * @param icon
     */
    public static Bitmap addQRCodeIcon(Bitmap codeBitmap, Bitmap icon) {
        return addQRCodeIcon(codeBitmap, icon, 0.25f);
    }

    /**
     * A null code image returns null, while a null icon or a scale outside (0, 1] returns the
     * input unchanged rather than a copy.
     */
    public static Bitmap addQRCodeIcon(Bitmap codeBitmap, Bitmap icon, float scale) {
        if (codeBitmap == null) {
            return null;
        } else if (icon == null || scale <= 0 || scale > 1) {
            return codeBitmap;
        }
        Bitmap copy = codeBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int width = copy.getWidth();
        int height = copy.getHeight();
        // Example: a 400x400 code at scale 0.25 gives a 100x100 box from 150 to 250 on each axis;
        // the whole icon is stretched into that box whatever its own proportions.
        int iconWidth = (int) (width * scale);
        int iconHeight = (int) (height * scale);
        Rect src = new Rect();
        src.left = 0;
        src.right = icon.getWidth();
        src.top = 0;
        src.bottom = icon.getHeight();

        Rect dst = new Rect();
        dst.left = (width - iconWidth) / 2;
        dst.right = dst.left + iconWidth;
        dst.top = (height - iconHeight) / 2;
        dst.bottom = dst.top + iconHeight;

        canvas.drawBitmap(icon, src, dst, paint);

        canvas.save();
        canvas.restore();
        return copy;
    }

    public static Bitmap base64ToBitmap(String base64String) {
        // Malformed base64 makes Base64.decode throw IllegalArgumentException, while bytes that
        // are not an image make decodeByteArray return null.
        byte[] bitmapArray = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    /**
     * 将image转化为byte[]
     */
    public static byte[] bmpToByteArray(Bitmap image, boolean needRecycle, Bitmap.CompressFormat fmt, int destLen) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        image.compress(fmt, 100, output);
        // Tries quality 100, then 90, 80 and so on down to 10, and stops after 10 even if the
        // output still exceeds destLen, which is in bytes.
        int quality = 90;
        while (output.size() > destLen) {
            output.reset();
            image.compress(fmt, quality, output);
            quality -= 10;
            if (quality < 10) {
                break;
            }
        }

        if (needRecycle) {
            image.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
