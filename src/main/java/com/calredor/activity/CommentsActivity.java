/*
 * Shows the comments of a playlist or a song and lets the user post a comment or a reply. onCreate
 * adds a header with the playlist cover and description, then loads comments from offset 0 for
 * each extra that is present. The loaded list feeds the adapter and is kept in mComments, so a
 * tapped row can be matched to its comment. Tapping a row makes that comment the reply target, and
 * send posts the typed text with the target's details, then reloads from offset 0 once the post
 * completes. Every request runs on an IO thread and reports back on the main thread.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.ui.NetworkImageView;
import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.adapter.CommentsAdapter;
import com.calredor.appservice.ApiService;
import com.calredor.model.Comment;
import com.calredor.model.Playlist;
import com.calredor.model.Song;
import com.calredor.net.ImageManager;
import com.calredor.utils.ToastMaker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class CommentsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String TAG = CommentsActivity.class.getSimpleName();

    private static final String INTENT_SONG = "song";
    private static final String INTENT_PLAYLIST = "playlist";

    @InjectView(R.id.list)
    ListView mListView;

    @InjectView(R.id.send)
    TextView mSend;

    @InjectView(R.id.content)
    EditText mContent;

    @Inject
    ApiService mApiService;

    /**
     * Holds only the latest request. Each new call overwrites it, so onDestroy cancels just the
     * most recent one.
     */
    private Subscription mSubscription = Subscriptions.empty();
    private CommentsAdapter mLayoutAdapter;

    private NetworkImageView mCover;
    private TextView mDesc;
    private Playlist mPlaylist;
    private Song mSong;
    /**
     * Mirrors the rows below the header; onItemClick indexes it by row position, so it must hold
     * the comments in the order the adapter shows them.
     */
    private List<Comment> mComments = new ArrayList<>();
    private static final int PAGE_SIZE = 10;

    /**
     * The comment being replied to, or null for a plain comment; a row tap sets it, and a header
     * tap or a successful post clears it.
     */
    private Comment mSelectComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        ButterKnife.inject(this);
        MusicApplication.get().inject(this);

        getTitleBar().setSimpleMode("评论");

        // The header is built first because getHeaderView fills mCover and mDesc, which are used
        // just below; ListView on Android before 4.4 also needs header views added before
        // setAdapter.
        mListView.addHeaderView(getHeaderView());

        mLayoutAdapter = new CommentsAdapter(this);
        mListView.setAdapter(mLayoutAdapter);
        mListView.setOnItemClickListener(this);

        // Only a playlist fills the header's cover and description; a song only loads comments.
        mPlaylist = (Playlist) getIntent().getSerializableExtra(INTENT_PLAYLIST);
        if (mPlaylist != null){
            // Loads the cover into the header's NetworkImageView through the shared image loader.
            ImageManager.getImageLoader().get(mPlaylist.photo,mCover);
            mDesc.setText(mPlaylist.description);
            getPlaylistComments(mPlaylist,0);
        }

        mSong = (Song) getIntent().getSerializableExtra(INTENT_SONG);
        if (mSong != null){
            getSongComments(mSong,0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests run on while the screen is stopped, as nothing sends them again; one still
        // pending when the screen goes is cancelled so that it updates no released views.
        mSubscription.unsubscribe();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.send)
    public void clickSend(){
        // These empty strings are what the API calls receive when no comment is selected.
        String replyId = "";
        String replyContent = "";
        String replyUserId = "";
        String replyUserName = "";
        String content = mContent.getText().toString();
        if (mSelectComment != null){
            replyId = mSelectComment.id;
            replyContent = mSelectComment.content;
            replyUserId = mSelectComment.user.getId();
            replyUserName = mSelectComment.user.getName();
        }
        // Empty text sends nothing, though the field is still cleared below. When both a playlist
        // and a song are set, the playlist branch wins.
        if (!TextUtils.isEmpty(content)){
            if (mPlaylist != null){
                mSubscription = mApiService.commentplaylist(TAG,mPlaylist.id,content,replyId,replyContent,replyUserId,replyUserName).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                // The list is cleared and reloaded from offset 0, so the fresh
                                // first page replaces the old rows.
                                mComments.clear();
                                getPlaylistComments(mPlaylist,0);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The field was cleared on sending: the comment comes back to it.
                                ToastMaker.showToastShort(e.getMessage());
                                mContent.setText(content);
                            }

                            @Override
                            public void onNext(String s) {
                                ToastMaker.showToastShort("评论成功");
                                // After a successful post, the next send is a plain comment unless
                                // another row is tapped.
                                mSelectComment = null;
                                mContent.setHint("");
                            }
                        });
            }else if (mSong != null){
                mSubscription = mApiService.commentSong(TAG,mSong.id,content,replyId,replyContent,replyUserId,replyUserName).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                mComments.clear();
                                getSongComments(mSong,0);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastMaker.showToastShort(e.getMessage());
                                mContent.setText(content);
                            }

                            @Override
                            public void onNext(String s) {
                                ToastMaker.showToastShort("评论成功");
                                mSelectComment = null;
                                mContent.setHint("");
                            }
                        });
            }
        }

        // This runs right after the request starts and before any callback, since results are
        // delivered later on the main thread, so the field is empty while the post is in flight.
        mContent.setText("");
        mContent.clearFocus();
    }

    public static void showActivity(final Context context,final Playlist playlist) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra(INTENT_PLAYLIST,playlist);
        context.startActivity(intent);
    }

    public static void showActivity(final Context context,final Song song) {
        Intent intent = new Intent(context, CommentsActivity.class);
        // The cast selects the Serializable overload of putExtra, matching getSerializableExtra in
        // onCreate.
        intent.putExtra(INTENT_SONG,(Serializable) song);
        context.startActivity(intent);
    }

    private View getHeaderView(){
        View header = LayoutInflater.from(this).inflate(R.layout.comments_header_layout,null);
        mCover = (NetworkImageView) header.findViewById(R.id.cover);
        mDesc = (TextView) header.findViewById(R.id.desc);
        return header;
    }

    /**
     * A start of 0 replaces mComments with the returned list object, and any other start appends
     * to it; every call in this class passes 0. A null list leaves the rows as they are.
     */
    private void getPlaylistComments(Playlist playlist,final int start){
        mSubscription = mApiService.getCommentsByPlaylist(TAG,playlist.id,start,PAGE_SIZE).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Comment>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastMaker.showToastShort(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Comment> comments) {
                        if (comments != null){
                            if (start == 0){
                                mComments = comments;
                            }else {
                                mComments.addAll(comments);
                            }
                            mLayoutAdapter.setCommentList(mComments);
                        }
                    }
                });
    }

    /**
     * Unlike the playlist variant, this always appends to mComments and hands the adapter only the
     * returned list; mComments starts empty in onCreate and is cleared before the reload after a
     * post.
     */
    private void getSongComments(Song song,final int start){
        mSubscription = mApiService.getCommentsBySong(TAG,song.id,start,PAGE_SIZE).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Comment>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastMaker.showToastShort(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Comment> comments) {
                        if (comments != null){
                            mComments.addAll(comments);
                            mLayoutAdapter.setCommentList(comments);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, so comment positions are shifted by one
        if (position == 0){
            mSelectComment = null;
            mContent.setHint("");
        }else {
            // Row 1 maps to mComments index 0 and row 3 to index 2; the hint then names the user
            // being replied to.
            mSelectComment = mComments.get(position-1);
            if (mSelectComment !=null){
                mContent.setHint("回复"+mSelectComment.user.getName());
            }
        }
    }
}
