/*
 * Collects upload details for one LocalSong and hands them to UploadManager. onCreate binds the
 * views and injected services, then fills name and artist from the song in the intent. Tapping the
 * cover starts a gallery pick; that result goes to PhotoUtils.doCropPhoto, and the crop result
 * sets mPhotoFile and the preview. The title bar's right button calls upload, which builds
 * UploadParams from the fields and the crop, then closes the screen. showActivity must be used to
 * start the screen, because onCreate reads the song from its extra straight away.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.manager.UserSessionManager;
import com.calredor.model.LocalSong;
import com.calredor.upload.UploadManager;
import com.calredor.upload.UploadParams;
import com.calredor.utils.PhotoUtils;
import com.calredor.utils.ToastMaker;
import com.calredor.widget.MyTitleBar;

import java.io.File;

import javax.inject.Inject;

/**
 * The form for uploading a local song: name, artist, tags, remark and an optional cover. The
 * upload runs in UploadManager, which reports to the song's row.
 */
public class UploadDetailActivity extends BaseActivity {
    /**
     * Shared by showActivity, which writes the song under it, and onCreate, which reads it back.
     */
    private static final String KEY_LOCAL_SONG = "local_song";

    @InjectView(R.id.name)
    EditText mName;
    @InjectView(R.id.artist)
    EditText mArtist;
    /**
     * Whatever is typed here is sent as the upload's tags (see upload).
     */
    @InjectView(R.id.album)
    EditText mAlbum;
    /**
     * Sent as the upload's remark.
     */
    @InjectView(R.id.upload_content)
    EditText mContent;
    @InjectView(R.id.cover)
    ImageView mCover;

    @Inject
    ApiService mApiService;
    @Inject
    AuthService mAuthService;

    /**
     * Supplies the local id and file path for UploadParams and prefills name and artist.
     */
    private LocalSong mLocalSong;
    /**
     * Stays null until a crop result arrives; upload sets hasPhoto from whether it is set.
     */
    private File mPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_detail);
        // Must come after setContentView so the ids can be found. The next line fills mApiService
        // and mAuthService, which upload passes on.
        ButterKnife.inject(this);
        MusicApplication.get().inject(this);

        MyTitleBar titleBar = getTitleBar();
        titleBar.setSimpleMode(getString(R.string.upload_song));
        titleBar.setRightText("上传");
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });

        // The cast assumes showActivity put a LocalSong here; name and artist are read from it on
        // the next lines.
        mLocalSong = (LocalSong) getIntent().getSerializableExtra(KEY_LOCAL_SONG);
        mName.setText(mLocalSong.name);
        mArtist.setText(mLocalSong.artist);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is torn down.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.cover)
    public void clickCover() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PhotoUtils.HEADPHOTO_PICKED_FROM_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop leaves mPhotoFile and the preview as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PhotoUtils.HEADPHOTO_PICKED_FROM_GALLERY && data != null && data.getData() != null) {
            // The first step passes the picked image on to be cropped; the branch below then
            // handles the crop result, which arrives under PHOTO_CROP +
            // HEADPHOTO_PICKED_FROM_GALLERY.
            PhotoUtils.doCropPhoto(this, data.getData(), PhotoUtils.HEADPHOTO_PICKED_FROM_GALLERY);
        } else if (requestCode == PhotoUtils.PHOTO_CROP + PhotoUtils.HEADPHOTO_PICKED_FROM_GALLERY) {
            // The cropped file's path is read from the result intent, kept for the upload, and
            // decoded for the preview.
            mPhotoFile = new File(PhotoUtils.getCropPath(data));
            mCover.setImageBitmap(BitmapFactory.decodeFile(mPhotoFile.getAbsolutePath()));
        }
    }

    private void upload() {
        // An empty name sends nothing and leaves the screen open with no message.
        if (TextUtils.isEmpty(mName.getText())) {
            return;
        }
        // The upload is made as the signed-in user.
        if (!UserSessionManager.isLogin()) {
            ToastMaker.showToastShort(R.string.not_login);
            LoginActivity.showActivity(this);
            return;
        }
        UploadParams params = new UploadParams();
        params.setLocalId(mLocalSong.localId);
        params.setSongFile(new File(mLocalSong.filePath));
        params.setSongName(mName.getText().toString());
        params.setArtist(mArtist.getText().toString());
        params.setTags(mAlbum.getText().toString());
        params.setRemark(mContent.getText().toString());
        // Derived from whether a crop result arrived, so the flag and the photo file always agree.
        params.setHasPhoto(mPhotoFile != null);
        params.setPhotoFile(mPhotoFile);
        // A null listener keeps the one the song's row registered before opening this screen.
        UploadManager.upload(params, mApiService, mAuthService, null);
        // The screen closes right after handing off and does not wait for the upload to finish.
        finish();
    }

    public static void showActivity(Context context, LocalSong localSong) {
        Intent intent = new Intent(context, UploadDetailActivity.class);
        intent.putExtra(KEY_LOCAL_SONG, localSong);
        context.startActivity(intent);
    }
}
