/*
 * Screen that edits one profile field of a User passed in the launch Intent. showActivity packs a
 * field type and the user, and onCreate pre-fills the text box and title for that type. The title
 * bar's save button writes the text back into the User and sends all four profile values to
 * ApiService. On success the returned user replaces the one kept by AuthService and the screen
 * closes with result code 200; on error a toast is shown and the screen stays open.
 */
package com.calredor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.model.User;
import com.calredor.utils.ToastMaker;
import com.calredor.widget.MyTitleBar;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class EditTextActivity extends BaseActivity {
    public static final String TAG = EditTextActivity.class.getSimpleName();
    /**
     * Field selectors passed as the type extra; they decide which User property is shown and
     * overwritten.
     */
    public static final int TYPE_NAME = 1;
    public static final int TYPE_DESC = 2;
    public static final int TYPE_AREA = 3;
    private static final String KEY_TYPE = "type";
    private static final String KEY_USER = "user";
    @InjectView(R.id.edit)
    EditText mEditText;
    @Inject
    AuthService mAuthService;
    @Inject
    ApiService mApiService;
    private Subscription mSubscription = Subscriptions.empty();
    private int mType;
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        ButterKnife.inject(this);

        // Dagger fills mAuthService and mApiService here, after ButterKnife has bound mEditText,
        // so both are set before any click can reach the save handler.
        MusicApplication.get().inject(this);
        MyTitleBar myTitleBar = getTitleBar();

        // A missing type extra falls back to TYPE_NAME. An unknown value matches no case, so the
        // box stays empty, the title is unset, and save sends the user unchanged.
        int type = getIntent().getIntExtra(KEY_TYPE, TYPE_NAME);
        mUser = (User) getIntent().getSerializableExtra(KEY_USER);
        switch (type) {
            case TYPE_NAME:
                mEditText.setText(mUser.getName());
                myTitleBar.setSimpleMode("修改昵称");
                break;
            case TYPE_DESC:
                mEditText.setText(mUser.getSignature());
                myTitleBar.setSimpleMode("修改签名");
                break;
            case TYPE_AREA:
                mEditText.setText(mUser.getArea());
                myTitleBar.setSimpleMode("修改所在地");
                break;
        }
        mType = type;

        myTitleBar.setLeftText(getString(R.string.cancel));
        myTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myTitleBar.setRightText(getString(R.string.save));
        myTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editText = mEditText.getText().toString();
                switch (mType) {
                    case TYPE_NAME:
                        mUser.setName(editText);
                        break;
                    case TYPE_DESC:
                        mUser.setSignature(editText);
                        break;
                    case TYPE_AREA:
                        mUser.setArea(editText);
                        break;
                }
                // All four fields are sent, not only the edited one. The request runs on the io
                // scheduler and its callbacks on the main thread, where finish, setResult and the
                // toast run.
                mSubscription = mApiService.updateUserInfo(TAG, mUser.getName(),
                        mUser.getSignature(), mUser.getArea(), mUser.getGender())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<User>() {
                            @Override
                            public void onCompleted() {
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastMaker.showToastShort("修改失败");
                            }

                            @Override
                            public void onNext(User user) {
                                // Clearing and then saving replaces the stored self user with the
                                // server's version before the caller sees result code 200.
                                mAuthService.clearSelf();
                                mAuthService.saveSelf(user);
                                setResult(200);
                                finish();
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * Starts the editor for a result. type should be one of the TYPE_ constants, and user must be
     * non-null, since onCreate reads its fields.
     */
    public static void showActivity(Activity context, int type, User user, int requestCode) {
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_USER, user);
        context.startActivityForResult(intent, requestCode);
    }
}
