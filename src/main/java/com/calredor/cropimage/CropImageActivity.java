/*
 * Lets the user keep a square crop of a chosen image. show starts the screen for a result with a
 * source and an output Uri. onCreate crops the image at once and shows it, and the save button
 * writes the crop and returns. Cancel finishes without setting a result, and an image that can't
 * be read shows a toast and finishes. mOutput and mCropped are set in onCreate and read by save.
 */
package com.calredor.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calredor.R;
import com.calredor.activity.BaseActivity;
import com.calredor.utils.ToastMaker;
import com.calredor.widget.MyTitleBar;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the picked image to its centred square, scaled to the crop size, shows it, and on save
 * writes it as a JPEG to the output address and returns that address as "result_output_path".
 */
public class CropImageActivity extends BaseActivity {
    private static final String KEY_SOURCE = "source";
    private static final String KEY_OUTPUT = "output";
    /**
     * The caller reads the result under this key; it holds the same Uri that was given as the
     * output.
     */
    private static final String KEY_RESULT = "result_output_path";

    @InjectView(R.id.clip)
    ImageView mClip;

    /**
     * Read from the intent in onCreate; save writes the JPEG to its path.
     */
    private Uri mOutput;
    private Bitmap mCropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_layout);
        ButterKnife.inject(this);

        MyTitleBar titleBar = getTitleBar();
        titleBar.setSimpleMode("裁剪图片");
        titleBar.setLeftText(getString(R.string.cancel));
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightText(getString(R.string.save));
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        mOutput = getIntent().getParcelableExtra(KEY_OUTPUT);
        Uri source = getIntent().getParcelableExtra(KEY_SOURCE);
        try {
            // The target edge comes from the photo_crop_width dimension, in pixels.
            mCropped = crop(source, getResources().getDimensionPixelSize(R.dimen.photo_crop_width));
        } catch (IOException e) {
            // An IOException is only logged; mCropped then stays null, so the check below shows a
            // toast and closes the screen.
            e.printStackTrace();
        }
        if (mCropped == null) {
            ToastMaker.showToastShort("无法读取图片");
            finish();
            return;
        }
        mClip.setImageBitmap(mCropped);
    }

    /**
     * Decodes the source no larger than needed, then takes its centred square scaled to size.
     */
    private Bitmap crop(Uri source, int size) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(source);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // The shorter edge is the largest square that fits. A size of 0 or less means the bounds
        // could not be read, so there is nothing to crop.
        int side = Math.min(options.outWidth, options.outHeight);
        if (side <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while the image would stay at least size wide. For a shorter
        // side of 2000 and size 300: 2000/2 = 1000 gives 2, 2000/4 = 500 gives 4, and 2000/8 = 250
        // stops, so the image is decoded at 4, about 500 across.
        while (side / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        in = getContentResolver().openInputStream(source);
        // The first stream was read to the end for the bounds, so a fresh one was opened for the
        // full decode.
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            return null;
        }
        // Recomputed from the decoded bitmap, because sampling changed its size.
        side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Centred cut: a 500x750 bitmap gives x offset 0 and y offset (750-500)/2 = 125.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        // Filtered scaling down to exactly size by size pixels.
        return Bitmap.createScaledBitmap(square, size, size, true);
    }

    private void save() {
        try {
            // The output address is a file (PhotoUtils.getCropPath reads it back as a path).
            OutputStream out = new FileOutputStream(mOutput.getPath());
            // Written as a JPEG at quality 90.
            mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            ToastMaker.showToastShort("保存失败");
            return;
        }
        Intent data = new Intent();
        // Returns the output Uri the caller supplied, not a new one.
        data.putExtra(KEY_RESULT, mOutput);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears mClip after teardown.
        super.onDestroy();
        ButterKnife.reset(this);
    }

    public static void show(Activity context, int requestCode, Uri source, Uri output) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(KEY_OUTPUT, output);
        context.startActivityForResult(intent, requestCode);
    }
}
