/*
 * Shows the signed-in user passed in the intent as rows of profile fields and lets each be
 * changed. Text fields open EditTextActivity and are read back from AuthService when it reports
 * success. Gender is picked in a dialog and sent straight to the server. The avatar goes through
 * gallery pick, crop and a queued upload, and then its new address is fetched. Every Rx call runs
 * on the io scheduler, delivers on the main thread and joins one CompositeSubscription that
 * onDestroy unsubscribes. mUser is the copy the rows are drawn from; each reload replaces or
 * patches it, then calls showUser.
 */
package com.calredor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.model.User;
import com.calredor.taskqueue.TaskManager;
import com.calredor.upload.PhotoUpload;
import com.calredor.utils.PhotoUtils;
import com.calredor.utils.ToastMaker;
import com.calredor.widget.InfoItemLayout;

import java.io.File;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The signed-in user's profile: avatar, nickname, signature, area and gender, and log out.
 */
public class EditActivity extends BaseActivity {
    public static final String TAG = EditActivity.class.getSimpleName();
    private static final String KEY_USER = "user";
    /**
     * Gender codes are 1-based: code 1 shows GENDERS[0] and code 2 shows GENDERS[1]. The dialog
     * index is shifted the same way when a choice is sent.
     */
    private static final String[] GENDERS = {"男", "女"};

    @InjectView(R.id.modify_head_photo)
    InfoItemLayout mHeadPhoto;
    @InjectView(R.id.nickname)
    InfoItemLayout mNickname;
    @InjectView(R.id.desc)
    InfoItemLayout mDesc;
    @InjectView(R.id.address)
    InfoItemLayout mAddress;
    @InjectView(R.id.gender)
    InfoItemLayout mGender;

    @Inject
    ApiService mApiService;
    @Inject
    AuthService mAuthService;

    private User mUser;
    /**
     * Collects every request this screen starts, so onDestroy can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.inject(this);
        // Fills the @Inject services; they must be set before any click can reach mApiService or
        // mAuthService.
        MusicApplication.get().inject(this);
        getTitleBar().setSimpleMode(getString(R.string.edit_profile));

        // The user must be in the intent under KEY_USER, as showActivity puts it; showUser reads
        // it right away.
        mUser = (User) getIntent().getSerializableExtra(KEY_USER);
        // Of the rows, only the avatar's shows an image.
        mHeadPhoto.getRightImg().setVisibility(View.VISIBLE);
        showUser();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before the views are reset keeps pending callbacks from calling showUser
        // on cleared fields.
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
        ButterKnife.reset(this);
    }

    private void showUser() {
        mHeadPhoto.setRightImageView(mUser.getHeadphoto());
        mNickname.setRightText(mUser.getName());
        mDesc.setRightText(mUser.getSignature());
        mAddress.setRightText(mUser.getArea());
        // Any code other than 1 or 2, such as 0, leaves the row blank; for example, gender 2 gives
        // GENDERS[1].
        int gender = mUser.getGender();
        mGender.setRightText(gender == 1 || gender == 2 ? GENDERS[gender - 1] : "");
    }

    @OnClick(R.id.modify_head_photo)
    public void clickHeadPhoto() {
        // The picked image returns under HEADPHOTO_PICKED_FROM_GALLERY, and onActivityResult
        // passes it on to cropping.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PhotoUtils.HEADPHOTO_PICKED_FROM_GALLERY);
    }

    @OnClick(R.id.nickname)
    public void clickNickname() {
        // The same type constant comes back as the request code that onActivityResult matches for
        // text edits.
        EditTextActivity.showActivity(this, EditTextActivity.TYPE_NAME, mUser, EditTextActivity.TYPE_NAME);
    }

    @OnClick(R.id.desc)
    public void clickDesc() {
        EditTextActivity.showActivity(this, EditTextActivity.TYPE_DESC, mUser, EditTextActivity.TYPE_DESC);
    }

    @OnClick(R.id.address)
    public void clickAddress() {
        EditTextActivity.showActivity(this, EditTextActivity.TYPE_AREA, mUser, EditTextActivity.TYPE_AREA);
    }

    @OnClick(R.id.gender)
    public void clickGender() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.gender)
                .setItems(GENDERS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turns the dialog's 0-based item index into the 1-based gender code:
                        // tapping the second item (which 1) sends 2.
                        updateGender(which + 1);
                    }
                })
                .show();
    }

    @OnClick(R.id.logout)
    public void clickLogout() {
        // Both onCompleted and onError clear the stored self and close the screen, so the server
        // call only decides what happens on the server side.
        mCompositeSubscription.add(mApiService.logout(TAG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        mAuthService.clearSelf();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The session ends on this device even when the server cannot be told.
                        mAuthService.clearSelf();
                        finish();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                }));
    }

    private void updateGender(int gender) {
        // Resends the current name, signature and area unchanged, along with the new gender. mUser
        // is not touched until the server returns the updated user.
        mCompositeSubscription.add(mApiService.updateUserInfo(TAG, mUser.getName(), mUser.getSignature(),
                mUser.getArea(), gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastMaker.showToastShort("修改失败");
                    }

                    @Override
                    public void onNext(User user) {
                        // The server's user is saved as self and becomes mUser, so the row shows
                        // what the server stored, not just the picked value.
                        mAuthService.saveSelf(user);
                        mUser = user;
                        showUser();
                    }
                }));
    }

    /**
     * Reads the stored user back after EditTextActivity saved it.
     */
    private void reloadSelf() {
        // Reads the stored self from AuthService rather than the server. A null user leaves the
        // rows as they were, and errors are ignored.
        mCompositeSubscription.add(mAuthService.getSelf()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(User user) {
                        if (user != null) {
                            mUser = user;
                            showUser();
                        }
                    }
                }));
    }

    /**
     * After the upload the server holds the new photo: its address is read back and kept with the
     * stored user.
     */
    private void reloadHeadPhoto() {
        // Fetches the user by id but takes only the photo address from the reply. That address is
        // merged into mUser, which keeps its other local values, and the merged user is then
        // saved.
        mCompositeSubscription.add(mApiService.getUserInfo(TAG, mUser.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(User user) {
                        mUser.setHeadphoto(user.getHeadphoto());
                        mAuthService.saveSelf(mUser);
                        showUser();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three flows return here: text edits, keyed by field type; the gallery pick; and the
        // crop, whose request code is PHOTO_CROP plus the pick code.
        switch (requestCode) {
            case EditTextActivity.TYPE_NAME:
            case EditTextActivity.TYPE_DESC:
            case EditTextActivity.TYPE_AREA:
                // EditTextActivity reports a saved field with 200, not RESULT_OK.
                if (resultCode == 200) {
                    reloadSelf();
                }
                break;
            case PhotoUtils.HEADPHOTO_PICKED_FROM_GALLERY:
                // A cancelled pick, or one without a content Uri, stops here. Otherwise the picked
                // image goes to cropping under the same pick code.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    PhotoUtils.doCropPhoto(this, data.getData(), PhotoUtils.HEADPHOTO_PICKED_FROM_GALLERY);
                }
                break;
            case PhotoUtils.PHOTO_CROP + PhotoUtils.HEADPHOTO_PICKED_FROM_GALLERY:
                if (resultCode == RESULT_OK) {
                    // The cropped image's file path is read from the result intent and the file is
                    // uploaded.
                    uploadHeadPhoto(new File(PhotoUtils.getCropPath(data)));
                }
                break;
        }
    }

    private void uploadHeadPhoto(File photo) {
        // The upload is queued on TaskManager. On completion, reloadHeadPhoto is posted to the UI
        // thread before it subscribes and redraws.
        ToastMaker.showToastShort("上传中...");
        TaskManager.getInstance().pushTask(new PhotoUpload(photo, mApiService, mAuthService),
                new PhotoUpload.PhotoUploadListener() {
                    @Override
                    public void onProgress(int value) {
                    }

                    @Override
                    public void onCompleted() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                reloadHeadPhoto();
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
     * Starts the screen with the user to edit, passed as a Serializable extra that onCreate reads
     * back with getSerializableExtra.
     */
    public static void showActivity(Context context, User user) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra(KEY_USER, user);
        context.startActivity(intent);
    }
}
