/*
 * Manages photo files in the DCIM/Camera folder on external storage and reads image paths back
 * from gallery and crop results. getCurrentPhotoFile lazily creates one UUID-named file and caches
 * it in a static field. getCropPath falls back to that file when the crop result carries no output
 * Uri. doCropPhoto starts the crop screen with a fresh output file and a request code offset by
 * PHOTO_CROP.
 */
package com.calredor.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.calredor.cropimage.CropImageActivity;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class PhotoUtils {

	public static final int HEADPHOTO_PICKED_FROM_GALLERY = 102;

	public static final String CROPPED_PATH = "file:///sdcard/cropped.jpg";
	public static final int PHOTO_CROP = 301;

	/**
	 * 相册目录
	 */
	private static final File PHOTO_DIR = new File(Environment
			.getExternalStorageDirectory() + "/DCIM/Camera/");

	/**
	 * 当前照片
	 */
	private static File mCurrentPhotoFile;

	/**
	 * 获取当前照片文件
	 * 
	 * @return File 照片
	 */
	public static File getCurrentPhotoFile() {
		// The file is created once and then reused on every later call, even if it has since been
		// deleted on disk.
		if (mCurrentPhotoFile == null) {
			makePhotoDir();
			mCurrentPhotoFile = new File(PHOTO_DIR, genPhotoName());
			if (!mCurrentPhotoFile.exists()) {
				try {
					mCurrentPhotoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return mCurrentPhotoFile;
	}

	/**
	 * 裁剪后返回文件
	 */
	public static String getCropPath(Intent data) {
		Uri outCropImg = data.getParcelableExtra("result_output_path");
		if (outCropImg == null) {
			return getCurrentPhotoFile().getAbsolutePath();
		}
		return outCropImg.getPath();
	}

	/**
	 * 从相册获取的路径
	 */
	public static String getNoCropPath(Activity activity, Intent data) {
		String path = null;
		if (data == null) {
			path = "";
		} else {
			Uri imageuri = data.getData();
			// With no data Uri, the intent's action string is parsed as the image Uri instead.
			if (null == imageuri) {
				String action = data.getAction();
				imageuri = Uri.parse(action);
			}
			String[] proj = { MediaStore.Images.Media.DATA };
			// Reads the MediaStore DATA column of the first row. The result stays null when the
			// cursor is null or empty, while a null intent yields "" instead.
			Cursor cursor = activity.getContentResolver().query(imageuri, proj,
					null, null, null);
			// 获得用户选择的图片的路径
			if (null != cursor && cursor.moveToFirst()) {
				int column_index = cursor
						.getColumnIndex(proj[0]);
				path = cursor.getString(column_index);
			}
			if (null != cursor) {
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * 生产即时照片
	 */
	private static String genPhotoName() {
		return UUID.randomUUID() + "photo.jpg";
	}

	/**
	 * 生产剪切后照片
	 */
	private static String genCropPhotoName() {
		return UUID.randomUUID() + "crop_photo.jpg";
	}

	/**
	 * 裁剪头像
	 */
	public static void doCropPhoto(Activity context, final Uri uri,
			int requestCode) {
		makePhotoDir();
		File cropFile = new File(PHOTO_DIR, genCropPhotoName());
		final Uri cropUri = Uri.fromFile(cropFile);
		// The request code is PHOTO_CROP plus the caller's code, so requestCode 1 is passed as
		// 302.
		CropImageActivity.show(context, PHOTO_CROP + requestCode, uri, cropUri);
	}

	/**
	 * 创建照片文件夹
	 */
	private static void makePhotoDir() {
		// A failed mkdirs is ignored here, so a later file creation in the folder can fail
		// instead.
		try {
			if (!PHOTO_DIR.exists()) {
				PHOTO_DIR.mkdirs();
			}
		} catch (Exception e) {
		}
	}

}
