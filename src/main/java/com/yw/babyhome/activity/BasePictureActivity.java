/*
 * Lets subclasses take a picture with the camera or from the gallery; the result always ends as a
 * JPEG file in the app's external pictures directory. showCamera or showAlbum launches the picker.
 * onActivityResult copies a gallery picture into a new file (the camera writes straight into its
 * file), runs cropSquare if requested, then calls photoResult. The photo and crop fields carry
 * state from the launch to the result. crop is cleared only after a returned picture is handled,
 * so call setCrop before each picture that should be cropped.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或相册取图，可裁成居中正方形，结果以本地文件路径交给 photoResult（主线程）。
 * Permissions are requested by the subclass before showCamera/showAlbum.
 */
public class BasePictureActivity extends BaseActivity {
    /**
     * Request codes for the two pickers, and the largest edge in pixels for a cropped picture.
     */
    private static final int CAMERA = 701, ALBUM = 702, SIZE = 640;
    private boolean crop;
    /**
     * Target file of the current pick; for the camera it is chosen before launch and must still be
     * set when the result returns.
     */
    private File photo;

    //the next picture is cut to a centred square of at most SIZE px
    protected void setCrop() {
        crop = true;
    }

    protected void showCamera() {
        // getUriForFile needs a FileProvider with authority package name + ".fileprovider" that
        // covers this directory; the camera app writes into that URI.
        photo = newFile();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION), CAMERA);
    }

    protected void showAlbum() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), ALBUM);
    }

    /**
     * A real file path, or "" when the picture could not be read.
     */
    public void photoResult(String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and unrelated request codes return without calling photoResult and leave
        // crop as it was.
        if (resultCode != RESULT_OK || requestCode != CAMERA && requestCode != ALBUM) return;
        String path = "";
        try {
            if (requestCode == ALBUM) {
                photo = newFile();
                // A gallery URI need not be a file, so its stream is copied into a new local file
                // first.
                try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(photo)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            }
            if (crop) cropSquare(photo);
            // path stays "" if any step above threw.
            path = photo.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared whether or not the crop succeeded.
        crop = false;
        photoResult(path);
    }

    private File newFile() {
        return new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    //centred square, turned upright by its EXIF orientation, written back as JPEG
    private static void cropSquare(File f) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), o);
        // The first decode reads only the size. inSampleSize then shrinks the real decode; for
        // example 3000x4000 gives 3000/640 = 4, so about 750x1000 is decoded. The decoder may
        // round the sample size down to a power of two.
        o.inSampleSize = Math.max(1, Math.min(o.outWidth, o.outHeight) / SIZE);
        o.inJustDecodeBounds = false;
        Bitmap b = BitmapFactory.decodeFile(f.getPath(), o);
        int s = Math.min(b.getWidth(), b.getHeight());
        // s is the shorter side, and scale never enlarges. For example, s=750 gives 640/750 ≈
        // 0.853, so the square comes out at 640 px, while s=500 keeps a scale of 1.
        float scale = Math.min(1f, (float) SIZE / s);
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        // Rotation is added after scaling in the same matrix. Flipped orientations are left as
        // they are.
        switch (new ExifInterface(f.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90: m.postRotate(90); break;
            case ExifInterface.ORIENTATION_ROTATE_180: m.postRotate(180); break;
            case ExifInterface.ORIENTATION_ROTATE_270: m.postRotate(270); break;
        }
        // Cuts the centred s-by-s square (750x1000 gives a top offset of 125) and applies the
        // matrix with filtering. The result overwrites the original file.
        Bitmap c = Bitmap.createBitmap(b, (b.getWidth() - s) / 2, (b.getHeight() - s) / 2, s, s, m, true);
        try (OutputStream out = new FileOutputStream(f)) {
            c.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
