/*
 * Shows the "more" screen, a titled page with three actions wired by its view injector. Clearing
 * the cache pushes a background task onto TaskManager that deletes every stored song from
 * song.realm. When the task finishes, it reports back through a ClearCallback that shows a
 * completion toast. Feedback needs a logged-in session and otherwise sends the user to login,
 * while About opens its page directly.
 */
package com.calredor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.activity.AboutActivity;
import com.calredor.activity.FeedbackActivity;
import com.calredor.activity.LoginActivity;
import com.calredor.manager.UserSessionManager;
import com.calredor.realm.RealmSong;
import com.calredor.taskqueue.ITask;
import com.calredor.taskqueue.ITaskCallback;
import com.calredor.taskqueue.TaskError;
import com.calredor.taskqueue.TaskManager;
import com.calredor.taskqueue.TaskTracker;
import com.calredor.utils.ToastMaker;
import com.calredor.widget.MyTitleBar;

import io.realm.Realm;

public class MoreFragment extends BaseFragment {


    @InjectView(R.id.title_bar)
    MyTitleBar mTitleBar;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // mTitleBar stays null until this inject call fills it, so the title setup must come after
        // it.
        ButterKnife.inject(this, view);
        mTitleBar.setSimpleMode(getString(R.string.more_text));
        mTitleBar.setLeftView(0);
        return view;
    }

    @Override
    public void onFragmentCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Nulls mTitleBar through the generated reset when the fragment stops.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.clear)
    public void clickClearCache() {
        // The "cleaning" toast appears at once on click; the completion toast comes later from the
        // callback.
        ToastMaker.showToastShort("清理中...");
        TaskManager.getInstance().pushTask(new ITask() {
            @Override
            public void execute(TaskTracker taskTracker) throws TaskError {
                // Deletes every RealmSong row in song.realm. Realm only accepts changes inside an
                // open write transaction, so the clear sits between begin and commit; a failure
                // cancels the transaction, and the instance is closed either way.
                Realm realm = Realm.getInstance(MusicApplication.get(), "song.realm");
                realm.beginTransaction();
                try {
                    realm.clear(RealmSong.class);
                    realm.commitTransaction();
                } catch (RuntimeException e) {
                    realm.cancelTransaction();
                    throw e;
                } finally {
                    realm.close();
                }
                // The ClearCallback passed to pushTask is read back from the tracker and cast.
                // This point is reached only after a successful commit, because a failure rethrows
                // above and skips the completion toast.
                ClearCallback callback = (ClearCallback) taskTracker.getTaskCallback();
                if (callback != null) {
                    callback.onCompleted();
                }
            }
        }, new ClearCallback() {
            @Override
            public void onCompleted() {
                ToastMaker.showToastShort("清理完成");
            }
        }, 2, 1);
    }

    @OnClick(R.id.feedback)
    public void clickFeedBack() {
        // Feedback is gated on login; without a session the user sees a not-logged-in toast and is
        // taken to login instead.
        if (UserSessionManager.isLogin()) {
            FeedbackActivity.showActivity(getActivity());
        } else {
            ToastMaker.showToastShort(R.string.not_login);
            LoginActivity.showActivity(getActivity());
        }
    }

    @OnClick(R.id.about)
    public void clickAbout() {
        AboutActivity.showActivity(getActivity());
    }


    /**
     * Extending ITaskCallback lets this be handed to pushTask and recovered from
     * taskTracker.getTaskCallback() inside the task.
     */
    public interface ClearCallback extends ITaskCallback {
        void onCompleted();
    }
}
