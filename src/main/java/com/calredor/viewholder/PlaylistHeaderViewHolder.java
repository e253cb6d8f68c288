/*
 * Renders a playlist header with cover, description, owner avatar and name, and favorite and
 * comment counts, and handles taps on the owner, comments, shares and favorites. The constructor
 * asks the application's injector to fill mApiService and mAuthService and registers click and
 * detach listeners. update caches the playlist and context that the click handlers read.
 * toggleFavorite picks a mark or unmark request from the playlist's current flag and, once the
 * request completes, flips the flag, adjusts the count and refreshes favs. Its Subscription is
 * kept so detaching the row cancels it.
 */
package com.calredor.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.cache.SimpleImageLoader;
import com.android.volley.ui.NetworkImageView;
import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.activity.CommentsActivity;
import com.calredor.activity.LoginActivity;
import com.calredor.activity.PersonalInfoActivity;
import com.calredor.activity.ShareActivity;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.manager.UserSessionManager;
import com.calredor.model.Playlist;
import com.calredor.model.User;
import com.calredor.net.ImageManager;
import com.calredor.utils.ToastMaker;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class PlaylistHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final static String TAG = "PlaylistHeaderViewHolder";
    public NetworkImageView cover, head;
    public TextView name, desc, comments, shares, favs;
    @Inject
    ApiService mApiService;
    @Inject
    AuthService mAuthService;
    private Playlist mPlaylist;
    /**
     * Starts as an empty subscription so the detach listener can call unsubscribe before any
     * favorite request has been made.
     */
    private Subscription mSubscription = Subscriptions.empty();
    private Context mContext;

    private PlaylistHeaderViewHolder(View itemView) {
        super(itemView);
        // Fills the two @Inject fields; this must happen before toggleFavorite, which dereferences
        // them.
        MusicApplication.get().inject(this);
        cover = (NetworkImageView) itemView.findViewById(R.id.cover);
        head = (NetworkImageView) itemView.findViewById(R.id.head);
        name = (TextView) itemView.findViewById(R.id.name);
        desc = (TextView) itemView.findViewById(R.id.desc);
        comments = (TextView) itemView.findViewById(R.id.comments);
        shares = (TextView) itemView.findViewById(R.id.shares);
        favs = (TextView) itemView.findViewById(R.id.favs);

        head.setOnClickListener(this);
        comments.setOnClickListener(this);
        favs.setOnClickListener(this);
        shares.setOnClickListener(this);

        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancels the pending favorite request so its callbacks do not update favs or the
                // playlist after the row has left the window.
                mSubscription.unsubscribe();
            }
        });
    }

    public static PlaylistHeaderViewHolder create(Context context, ViewGroup parent) {
        View playlistItemView = LayoutInflater.from(context).inflate(
                R.layout.playlist_header_layout, parent, false);
        return new PlaylistHeaderViewHolder(playlistItemView);
    }

    public void update(Context context, Playlist playlist) {
        // The context is stored even for a null playlist, but mPlaylist then keeps its previous
        // value, or stays null on the first bind, and the head, comments, favs and shares clicks
        // all read it.
        mContext = context;
        if (playlist != null) {
            SimpleImageLoader imageLoader = ImageManager.getImageLoader();
            cover.setDefaultImageResId(R.drawable.default_pic_music_i_liked);
            cover.setImageUrl(playlist.photo, imageLoader);
            desc.setText(playlist.name);
            // String.valueOf is needed because TextView.setText(int) would treat the count as a
            // string resource id.
            favs.setText(String.valueOf(playlist.favoriteNum));
            comments.setText(String.valueOf(playlist.commentNum));
            User owner = playlist.owner;
            // The owner's avatar and name are set only when someone is logged in and the owner's
            // id differs from the current user's, compared ignoring case; otherwise head and name
            // keep whatever they already showed.
            if (owner != null &&
                    UserSessionManager.getInstance().getCurrentUser() != null
                    && !owner.getId().equalsIgnoreCase(UserSessionManager.getInstance().
                    getCurrentUser().getId())) {
                head.setImageUrl(owner.getHeadphoto(), imageLoader);
                name.setText(owner.getName());
            }
            // The selected state of favs mirrors the flag that toggleFavorite reads to choose
            // between mark and unmark.
            if (playlist.isUserFavoritePlayList) {
                favs.setSelected(true);
            } else {
                favs.setSelected(false);
            }
            mPlaylist = playlist;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comments:
                // Comments and favorites require a login: without one, a toast is shown and the
                // login screen opens instead.
                if (!UserSessionManager.isLogin()) {
                    ToastMaker.showToastShort(R.string.not_login);
                    LoginActivity.showActivity(mContext);
                    return;
                }
                CommentsActivity.showActivity(mContext, mPlaylist);
                break;
            case R.id.head:
                PersonalInfoActivity.showActivity(mContext, mPlaylist.owner);
                break;
            case R.id.favs:
                if (!UserSessionManager.isLogin()) {
                    ToastMaker.showToastShort(R.string.not_login);
                    LoginActivity.showActivity(mContext);
                    return;
                }
                toggleFavorite();
                break;
            case R.id.shares:
                ShareActivity.showActivity(mContext, mPlaylist);
                break;
        }
    }

    private void toggleFavorite() {
        if (!mPlaylist.isUserFavoritePlayList) {
            // The mark request is sent only after getSelf emits a non-null user. It runs on the io
            // scheduler and delivers results on the main thread because the callbacks touch views.
            mSubscription = mAuthService.getSelf().flatMap(new Func1<User, Observable<Void>>() {
                @Override
                public Observable<Void> call(User user) {
                    if (null == user) {
                        // Nothing follows: the login screen takes over and favs stays as it is.
                        LoginActivity.showActivity(mContext);
                        return Observable.never();
                    }
                    return mApiService.markPlaylistFavorite(TAG, mPlaylist.id)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                }
            }).subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                    // State changes only on completion, so a failed request leaves the flag, count
                    // and favs untouched; on success a count of 7 becomes 8.
                    mPlaylist.isUserFavoritePlayList = true;
                    mPlaylist.favoriteNum += 1;
                    favs.setSelected(true);
                    favs.setText(String.valueOf(mPlaylist.favoriteNum));
                }

                @Override
                public void onError(Throwable e) {
                    ToastMaker.showToastShort("收藏失败");
                }

                @Override
                public void onNext(Void aVoid) {
                }
            });
        } else {
            mSubscription = mApiService.unmarkPlaylistFavorite(TAG, mPlaylist.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                    mPlaylist.isUserFavoritePlayList = false;
                    // The count is clamped at zero: 3 becomes 2, while 0 stays 0 instead of going
                    // to -1.
                    mPlaylist.favoriteNum = mPlaylist.favoriteNum - 1 < 0 ? 0 : mPlaylist.favoriteNum - 1;
                    favs.setSelected(false);
                    favs.setText(String.valueOf(mPlaylist.favoriteNum));
                }

                @Override
                public void onError(Throwable e) {
                    ToastMaker.showToastShort("取消收藏失败");
                }

                @Override
                public void onNext(Void aVoid) {
                }
            });
        }
    }
}
