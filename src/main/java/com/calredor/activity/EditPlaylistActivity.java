/*
 * Shows the playlist passed in the intent and lets its owner replace the cover or delete it. A new
 * cover goes through gallery pick, crop and a queued UploadPlaylist task. After that, the playlist
 * is fetched again and redrawn. Deleting calls the server and then returns to MainActivity.
 * Requests share one CompositeSubscription that onDestroy cancels, and mPlaylist is the copy
 * showPlaylist draws from.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.ui.NetworkImageView;
import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.model.Playlist;
import com.calredor.net.ImageManager;
import com.calredor.taskqueue.TaskManager;
import com.calredor.upload.PhotoUpload;
import com.calredor.upload.UploadPlaylist;
import com.calredor.utils.PhotoUtils;
import com.calredor.utils.ToastMaker;

import java.io.File;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The owner's edit screen for a playlist: change its cover, or delete it.
 */
public class EditPlaylistActivity extends BaseActivity {
    public static final String TAG = EditPlaylistActivity.class.getSimpleName();
    private static final String KEY_PLAYLIST = "playlist";

    @InjectView(R.id.cover)
    NetworkImageView mCover;
    @InjectView(R.id.name)
    TextView mName;

    @Inject
    ApiService mApiService;
    @Inject
    AuthService mAuthService;

    private Playlist mPlaylist;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_playlist);
        ButterKnife.inject(this);
        MusicApplication.get().inject(this);
        getTitleBar().setSimpleMode("编辑歌单");

        // The playlist must be in the intent under KEY_PLAYLIST, as showActivity puts it;
        // showPlaylist reads it right away.
        mPlaylist = (Playlist) getIntent().getSerializableExtra(KEY_PLAYLIST);
        // Set before the first setImageUrl, so the placeholder shows while the cover loads or when
        // there is no photo URL.
        mCover.setDefaultImageResId(R.drawable.default_pic);
        showPlaylist();
    }

    @Override
    protected void onDestroy() {
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
        ButterKnife.reset(this);
    }

    private void showPlaylist() {
        // NetworkImageView loads the URL through the shared ImageLoader; calling this again with a
        // new URL replaces the cover shown.
        mCover.setImageUrl(mPlaylist.photo, ImageManager.getImageLoader());
        mName.setText(mPlaylist.name);
    }

    @OnClick(R.id.cover_layout)
    public void clickCover() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Reuses the avatar's request code, so the result takes the same pick-then-crop path in
        // onActivityResult as on the profile screen.
        startActivityForResult(intent, PhotoUtils.HEADPHOTO_PICKED_FROM_GALLERY);
    }

    @OnClick(R.id.del_playlist)
    public void clickDelete() {
        // Deletes by id. A failure only shows a toast and leaves the screen open.
        mCompositeSubscription.add(mApiService.deletePlaylist(TAG, mPlaylist.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastMaker.showToastShort("删除失败");
                    }

                    @Override
                    public void onNext(String s) {
                        // The playlist's own screen is below this one: going back to the tabs
                        // closes both, and the my tab reloads its lists when it starts again. No
                        // Playlist goes on the bus: a player below would add it to its picker.
                        Intent intent = new Intent(EditPlaylistActivity.this, MainActivity.class);
                        // SINGLE_TOP hands the intent to the MainActivity already below instead of
                        // creating another, while CLEAR_TOP removes the screens above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }
                }));
    }

    /**
     * After the upload the server holds the new cover: the playlist is read back to show it.
     */
    private void reloadCover() {
        // Errors are ignored here, so if this read fails the old cover stays shown.
        mCompositeSubscription.add(mApiService.getPlayListDetails(TAG, mPlaylist.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Playlist>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Playlist playlist) {
                        // The whole playlist is replaced with the server's copy, so later uploads
                        // and deletes use its fresh fields.
                        mPlaylist = playlist;
                        showPlaylist();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every non-OK result is dropped before the request code is checked, so cancelled picks
        // and crops alike end here.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The picked image goes to cropping under the pick code; the crop then returns with
        // PHOTO_CROP plus that code.
        if (requestCode == PhotoUtils.HEADPHOTO_PICKED_FROM_GALLERY && data != null && data.getData() != null) {
            PhotoUtils.doCropPhoto(this, data.getData(), PhotoUtils.HEADPHOTO_PICKED_FROM_GALLERY);
        } else if (requestCode == PhotoUtils.PHOTO_CROP + PhotoUtils.HEADPHOTO_PICKED_FROM_GALLERY) {
            // The cropped file's path is read from the crop result intent.
            uploadCover(new File(PhotoUtils.getCropPath(data)));
        }
    }

    private void uploadCover(File photo) {
        ToastMaker.showToastShort("上传中...");
        // UploadPlaylist takes the playlist along with the file, and the listener is PhotoUpload's
        // type. On completion, reloadCover is posted to the UI thread.
        TaskManager.getInstance().pushTask(new UploadPlaylist(mPlaylist, photo, mApiService, mAuthService),
                new PhotoUpload.PhotoUploadListener() {
                    @Override
                    public void onProgress(int value) {
                    }

                    @Override
                    public void onCompleted() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                reloadCover();
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        ToastMaker.showToastShort("上传失败");
                    }
                }, 2, 1);
    }

    /**
     * Opens the edit screen for the given playlist, which travels as a Serializable extra.
     */
    public static void showActivity(Context context, Playlist playlist) {
        Intent intent = new Intent(context, EditPlaylistActivity.class);
        intent.putExtra(KEY_PLAYLIST, playlist);
        context.startActivity(intent);
    }
}
