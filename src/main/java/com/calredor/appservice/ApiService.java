/*
 * Wraps the server actions the app uses in cold RxJava Observables, plus one fire-and-forget call,
 * registerclient. Nothing is sent until someone subscribes. Each subscription builds a fresh
 * address with UrlBuilder and wraps it in a GsonRequest that parses the reply into the expected
 * model type. The request is then queued on the HttpManager created in the constructor. The
 * request's response callback feeds onNext, its done callback feeds onCompleted and its error
 * listener feeds onError, so a subscriber sees the parsed value and then completion, or a
 * VolleyError. Many reads keep caching with a soft TTL of DEFAULT_EXPIRE, while the remaining
 * Observable methods, including every write, login and upload, switch caching off; every request
 * carries the caller's tag.
 */
package com.calredor.appservice;

import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import com.calredor.model.Banner;
import com.calredor.model.Comment;
import com.calredor.model.Login;
import com.calredor.model.Notice;
import com.calredor.model.Playlist;
import com.calredor.model.ShareDetails;
import com.calredor.model.Song;
import com.calredor.model.UploadSong;
import com.calredor.model.User;
import com.calredor.net.HttpManager;
import com.calredor.net.RequestErrorListener;
import com.calredor.net.UrlBuilder;
import com.calredor.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class ApiService {

    /**
     * Holds the fully qualified class name as Class.getName() returns it, that is
     * com.calredor.appservice.ApiService.
     */
    private static final String TAG = ApiService.class.getName();

    public static final long NO_CACHE = -1;
    /**
     * The durations are built up from PER_SECOND = 1000, so they share one unit, with a second
     * counted as 1000. PER_MINUTE is 60 * 1000 = 60000 and PER_DAY_EXPIRE is 24 * 60 * 60000 =
     * 86400000, which fits easily in a long.
     */
    public static final long PER_SECOND = 1000;
    public static final long PER_MINUTE = 60 * PER_SECOND;
    public static final long PER_DAY_EXPIRE = 24 * 60 * PER_MINUTE;
    /**
     * DEFAULT_EXPIRE = 5 * 1000 = 5000 is the soft TTL that the cacheable read requests below
     * receive. DEFAULT_EXPIRE_BOARD is twice that, 10 * 1000 = 10000.
     */
    public static final long DEFAULT_EXPIRE = 5 * PER_SECOND;
    public static final long DEFAULT_EXPIRE_BOARD = 10 * PER_SECOND;
    /**
     * Unlike the constants above, expire is a mutable instance field, so each ApiService can hold
     * its own value. It starts at 20 * 1000 = 20000.
     */
    public long expire = 20 * PER_SECOND;

    /**
     * Every request built in this class, including those created later when an Observable is
     * subscribed, is queued on this one manager. It has package access, so other code in
     * com.calredor.appservice can read or replace it, and later subscriptions then go to the
     * replacement.
     */
    HttpManager mHttpManager;

    /**
     * Creates the HttpManager eagerly, so the methods below can queue requests without a null
     * check. Each new ApiService gets its own manager.
     */
    public ApiService() {
        mHttpManager = new HttpManager();
    }

    /**
     * Sends the request the moment this method is called, because no Observable wraps it. Its
     * parameters are fixed literals, so every call sends the same query, and the tag is the only
     * input the caller controls. All three callbacks are empty, so the caller cannot learn whether
     * the call succeeded or failed.
     */
    public void registerclient(Object tag) {
        UrlBuilder builder = new UrlBuilder();
        // act sets the action name and each putParam adds one key and value. getUrl() then turns
        // the builder's contents into the address passed to the request.
        builder
                .act("registerclient")
                .putParam("version", "100")
                .putParam("device_token", "123")
                .putParam("macaddress", "test")
                .isDebug();
        String url = builder.getUrl();

        // The raw GsonRequest type with a null target class goes together with a listener that
        // discards whatever arrives. The reply body is therefore never used by this class.
        GsonRequest<Object> request = new GsonRequest(url, null, null, new GsonRequest.GsonRequestListener(){

            @Override
            public void onResponse(Object response) {
                // do nothing - ignore
            }

            @Override
            public void onRequestDone() {
                // do nothing - ignore
            }
        }, new RequestErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                // do nothing - ignore
            }
        });

        // Neither setShouldCache nor setSoftTTLTime is called here, unlike every Observable method
        // below, so this request keeps whatever caching defaults GsonRequest and HttpManager
        // apply.
        request.setTag(tag);
        mHttpManager.addRequest(request);
    }

    /**
     * Sends a song's description (name, artist, remark, tags and whether a photo comes with it) to
     * the uploadsong action and emits the UploadSong parsed from the reply. Because
     * Observable.create is used, nothing is sent until subscribe, and subscribing twice sends two
     * uploadsong requests with the same parameters. The song file itself is not part of this
     * request.
     */
    public Observable<UploadSong> uploadSong(Object tag, final User user, final String name, final String artist, final String remark, final String tags, final boolean hasPhoto) {
        return Observable.create(new Observable.OnSubscribe<UploadSong>() {
            @Override
            public void call(final Subscriber<? super UploadSong> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                // hasPhoto is sent as the string "1" or "0"; for example, true becomes has_photo
                // "1" and false becomes "0".
                builder
                        .act("uploadsong")
                        .putParam("name", name)
                        .putParam("artist", artist)
                        .putParam("remark", remark)
                        .putParam("tags", tags)
                        .putParam("has_photo", hasPhoto ? "1" : "0")
                        .isDebug();
                // getUrl(user) hands the User to the builder. The three upload methods build their
                // addresses this way, while every other method in this class calls getUrl() with
                // no user.
                String url = builder.getUrl(user);

                GsonRequest<UploadSong> request = new GsonRequest<UploadSong>(url, UploadSong.class, null, new GsonRequest.GsonRequestListener<UploadSong>() {

                    @Override
                    public void onResponse(UploadSong uploadSong) {
                        // Each callback forwards to the subscriber captured by this call. One
                        // subscription therefore maps to exactly one request and its own set of
                        // callbacks.
                        subscriber.onNext(uploadSong);
                    }

                    @Override
                    public void onRequestDone() {
                        // Completion comes from the request's done callback, not from onResponse,
                        // so onNext and onCompleted arrive as two separate calls.
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        // A VolleyError ends the stream through onError. Whether onRequestDone
                        // also runs after an error is decided inside GsonRequest, so subscribers
                        // should be ready for either terminal signal.
                        subscriber.onError(volleyError);
                    }
                });

                // With caching off, a repeated subscribe reaches the server instead of being
                // answered with an earlier stored UploadSong.
                request.setShouldCache(false);
                // The caller's tag marks the request, so a group of requests that share it can be
                // found together later, for example by Volley's cancelAll(tag) on a request queue.
                request.setTag(tag);
                // The request is queued inside call, so it exists only once someone subscribes. No
                // unsubscribe hook is registered here, so withdrawing a queued request depends on
                // its tag.
                mHttpManager.addRequest(request);
            }
        });
    }

    /**
     * Asks the uploaduserphoto action for a string, which the listener names upToken, and emits it
     * unchanged. The photo bytes are not sent in this request. The User passed in is used only by
     * getUrl(user), and the action takes no other parameters.
     */
    public Observable<String> uploadUserPhoto(Object tag, final User user) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("uploaduserphoto")
                        .isDebug();
                String url = builder.getUrl(user);

                GsonRequest<String> request = new GsonRequest<String>(url, String.class, null, new GsonRequest.GsonRequestListener<String>() {

                    @Override
                    public void onResponse(String upToken) {
                        // The parsed String goes to the subscriber as-is, so an empty reply
                        // arrives as whatever value Gson produced for it.
                        subscriber.onNext(upToken);
                    }

                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                // Not cached, so each subscription fetches a new string rather than reusing one
                // from an earlier call.
                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    /**
     * Same shape as uploadUserPhoto, but the playlist id is also sent as id, so the returned
     * string belongs to that playlist. The id is passed to putParam exactly as given.
     */
    public Observable<String> uploadPlaylistPhoto(Object tag, final User user, final String id) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("uploadplaylistphoto")
                        .putParam("id", id)
                        .isDebug();
                String url = builder.getUrl(user);

                GsonRequest<String> request = new GsonRequest<String>(url, String.class, null, new GsonRequest.GsonRequestListener<String>() {

                    @Override
                    public void onResponse(String upToken) {
                        subscriber.onNext(upToken);
                    }

                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    /**
     * Signs in with an account type, account id and token, and emits the Login parsed from the
     * reply. accountType goes out as its decimal string, so 2 becomes "2". accountToken is sent
     * under the key access_token. Unlike loginByMail, all three values go into the address built
     * by UrlBuilder, and no params map is used.
     */
    public Observable<Login> login(Object tag, final int accountType, final String accountId, final String accountToken) {
        return Observable.create(new Observable.OnSubscribe<Login>() {
            @Override
            public void call(final Subscriber<? super Login> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("login")
                        .putParam("account_type", String.valueOf(accountType))
                        .putParam("account_id", accountId)
                        .putParam("access_token", accountToken)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Login> request = new GsonRequest<Login>(url, Login.class, null, new GsonRequest.GsonRequestListener<Login>() {

                    @Override
                    public void onResponse(Login login) {
                        subscriber.onNext(login);
                    }

                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                // Caching is off, so a stored Login reply cannot be handed back for a later login
                // that builds the same address.
                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    /**
     * Calls the logout action with no parameters and reports success as a single null onNext. The
     * String body is parsed only to satisfy GsonRequest and is then dropped. Subscribers should
     * treat the arrival of onNext as the success signal and not read its value.
     */
    public Observable<Void> logout(Object tag) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("logout")
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<String> request = new GsonRequest<String>(url, String.class, null, new GsonRequest.GsonRequestListener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // null is the only value an Observable<Void> can carry, so this
                        // onNext(null) is the success marker.
                        subscriber.onNext(null);
                    }

                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //获取推荐歌单 list
    public Observable<List<Playlist>> getRecommendPlayLists(Object tag, final int start, final int count) {
        // Pages through the recommended playlists. start and count are sent as decimal strings;
        // for example, start 20 and count 10 go out as "20" and "10". Which rows they select, and
        // in what order, is up to the server. The address is built with getUrl(), without a user.
        return Observable.create(new Observable.OnSubscribe<List<Playlist>>() {
            @Override
            public void call(final Subscriber<? super List<Playlist>> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("getrecommendplaylists")
                        .putParam("start", String.valueOf(start))
                        .putParam("count", String.valueOf(count))
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Playlist[]> request = new GsonRequest<Playlist[]>(url, Playlist[].class, null, new GsonRequest.GsonRequestListener<Playlist[]>() {

                    @Override
                    public void onResponse(Playlist[] playlists) {

                        // Arrays.asList wraps the parsed array without copying it, so the emitted
                        // list has a fixed size. set works on it, but add or remove throws
                        // UnsupportedOperationException.
                        List<Playlist> recPlayLists = Arrays.asList(playlists);
                        subscriber.onNext(recPlayLists);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                // The request stays cacheable and gets DEFAULT_EXPIRE (5 * 1000 = 5000) as its
                // soft TTL. This differs from the state-changing calls in this class, which all
                // disable caching.
                request.setSoftTTLTime(DEFAULT_EXPIRE);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    /**
     * Uses the same paging as getRecommendPlayLists, but user_id chooses whose favorite playlists
     * are listed. uid is sent as given, so the caller can list another user's favorites by passing
     * that user's id.
     */
    public Observable<List<Playlist>> getMyfavoritePlayLists(Object tag, final String uid, final int start, final int count) {
        return Observable.create(new Observable.OnSubscribe<List<Playlist>>() {
            @Override
            public void call(final Subscriber<? super List<Playlist>> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("getmyfavoriteplaylist")
                        .putParam("user_id", uid)
                        .putParam("start", String.valueOf(start))
                        .putParam("count", String.valueOf(count))
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Playlist[]> request = new GsonRequest<Playlist[]>(url, Playlist[].class, null, new GsonRequest.GsonRequestListener<Playlist[]>() {

                    @Override
                    public void onResponse(Playlist[] playlists) {

                        // A fixed-size view over the parsed array, as in getRecommendPlayLists.
                        // Copy it into a new list before adding or removing entries.
                        List<Playlist> recPlayLists = Arrays.asList(playlists);
                        subscriber.onNext(recPlayLists);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setSoftTTLTime(DEFAULT_EXPIRE);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    /**
     * Lists the playlists created by the user named in user_id, paged by start and count, through
     * getusercreatedplaylist. Response handling and caching are the same as in
     * getMyfavoritePlayLists; only the action differs.
     */
    public Observable<List<Playlist>> getMycreatedPlayLists(Object tag, final String uid, final int start, final int count) {
        return Observable.create(new Observable.OnSubscribe<List<Playlist>>() {
            @Override
            public void call(final Subscriber<? super List<Playlist>> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("getusercreatedplaylist")
                        .putParam("user_id", uid)
                        .putParam("start", String.valueOf(start))
                        .putParam("count", String.valueOf(count))
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Playlist[]> request = new GsonRequest<Playlist[]>(url, Playlist[].class, null, new GsonRequest.GsonRequestListener<Playlist[]>() {

                    @Override
                    public void onResponse(Playlist[] playlists) {

                        List<Playlist> recPlayLists = Arrays.asList(playlists);
                        subscriber.onNext(recPlayLists);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setSoftTTLTime(DEFAULT_EXPIRE);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //获取推荐 banner list
    public Observable<List<Banner>> getRecommendBanner(Object tag) {
        // Fetches the recommended banners without start or count, so each call returns whatever
        // full set the server sends. The result is a fixed-size list over the parsed array, kept
        // for the DEFAULT_EXPIRE soft TTL.
        return Observable.create(new Observable.OnSubscribe<List<Banner>>() {
            @Override
            public void call(final Subscriber<? super List<Banner>> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("getrecommendbanners")
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Banner[]> request = new GsonRequest<Banner[]>(url, Banner[].class, null, new GsonRequest.GsonRequestListener<Banner[]>() {

                    @Override
                    public void onResponse(Banner[] banners) {

                        List<Banner> recBanners = Arrays.asList(banners);
                        subscriber.onNext(recBanners);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setSoftTTLTime(DEFAULT_EXPIRE);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //get playlist details
    public Observable<Playlist> getPlayListDetails(Object tag, final String id) {
        // Loads one playlist by id through getplaylistdetails and emits the parsed Playlist
        // directly, without wrapping it in a list.
        return Observable.create(new Observable.OnSubscribe<Playlist>() {
            @Override
            public void call(final Subscriber<? super Playlist> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("getplaylistdetails")
                        .putParam("id", id)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Playlist> request = new GsonRequest<Playlist>(url, Playlist.class, null, new GsonRequest.GsonRequestListener<Playlist>() {

                    @Override
                    public void onResponse(Playlist playlist) {
                        subscriber.onNext(playlist);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                // Cacheable with the DEFAULT_EXPIRE soft TTL. The same id always builds the same
                // address, and that address is what Volley's default cache key is made from, so
                // repeat lookups for one playlist can match a stored entry.
                request.setSoftTTLTime(DEFAULT_EXPIRE);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //get discovery songs
    public Observable<List<Song>> getDiscoverySongList(Object tag, final int start, final int count) {
        // Pages through discovery songs by start and count. It is the only list fetch in this
        // class that checks for a null array. Like getCommentsBySong, it disables caching instead
        // of setting a soft TTL.
        return Observable.create(new Observable.OnSubscribe<List<Song>>() {
            @Override
            public void call(final Subscriber<? super List<Song>> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("getdiscoversongs")
                        .putParam("start", String.valueOf(start))
                        .putParam("count", String.valueOf(count))
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Song[]> request = new GsonRequest<Song[]>(url, Song[].class, null, new GsonRequest.GsonRequestListener<Song[]>() {

                    @Override
                    public void onResponse(Song[] songs) {
                        // When the parsed array is null, a null list is emitted instead of passing
                        // null to Arrays.asList, which would throw NullPointerException.
                        // Subscribers must therefore handle a null list as well as an empty one.
                        if (songs == null) {
                            subscriber.onNext(null);
                            return;
                        }
                        List<Song> songList = Arrays.asList(songs);
                        subscriber.onNext(songList);

                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });
                // With caching off, every subscribe asks the server again, so the list reflects
                // the server's state at the moment of that subscription.
                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //get user Info
    public Observable<User> getUserInfo(Object tag, final String uid) {
        // Fetches one User by user_id and emits it as parsed. As a read, it keeps caching with the
        // DEFAULT_EXPIRE soft TTL. updateUserInfo also emits a User but disables caching, so the
        // two can hold different copies of the same account.
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(final Subscriber<? super User> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("getuserinfo")
                        .putParam("user_id", uid)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<User> request = new GsonRequest<User>(url, User.class, null, new GsonRequest.GsonRequestListener<User>() {

                    @Override
                    public void onResponse(User user) {
                        subscriber.onNext(user);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setSoftTTLTime(DEFAULT_EXPIRE);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //get comments by play list
    public Observable<List<Comment>> getCommentsByPlaylist(Object tag, final String playlistId, final int start, final int count) {
        // Pages the comments on one playlist. The parsed array is copied into a new ArrayList, so
        // callers may add or remove entries in the emitted list. getCommentsBySong emits a
        // fixed-size list instead.
        return Observable.create(new Observable.OnSubscribe<List<Comment>>() {
            @Override
            public void call(final Subscriber<? super List<Comment>> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("getcommentsbyplaylist")
                        .putParam("playlist_id", playlistId)
                        .putParam("start", String.valueOf(start))
                        .putParam("count", String.valueOf(count))
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Comment[]> request = new GsonRequest<Comment[]>(url, Comment[].class, null, new GsonRequest.GsonRequestListener<Comment[]>() {

                    @Override
                    public void onResponse(Comment[] comments) {

                        // new ArrayList(Arrays.asList(...)) copies the element references. Later
                        // changes to the list do not affect the parsed array, and changes to the
                        // array do not affect the list.
                        List<Comment> lComment = new ArrayList<Comment>(Arrays.asList(comments));
                        subscriber.onNext(lComment);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setSoftTTLTime(DEFAULT_EXPIRE);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //get comments by song
    public Observable<List<Comment>> getCommentsBySong(Object tag, final String songId, final int start, final int count) {
        // The song counterpart of getCommentsByPlaylist, keyed by song_id. It differs in two ways:
        // the list is a fixed-size view from Arrays.asList, and caching is turned off instead of
        // being given a soft TTL.
        return Observable.create(new Observable.OnSubscribe<List<Comment>>() {
            @Override
            public void call(final Subscriber<? super List<Comment>> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("getcommentsbysong")
                        .putParam("song_id", songId)
                        .putParam("start", String.valueOf(start))
                        .putParam("count", String.valueOf(count))
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Comment[]> request = new GsonRequest<Comment[]>(url, Comment[].class, null, new GsonRequest.GsonRequestListener<Comment[]>() {

                    @Override
                    public void onResponse(Comment[] comments) {

                        // add or remove on this list throws UnsupportedOperationException, so copy
                        // it first if entries must change, for example when appending a newly
                        // posted comment.
                        List<Comment> lComment = Arrays.asList(comments);
                        subscriber.onNext(lComment);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //mark song as favorite
    public Observable<Boolean> markSongFavorite(Object tag, final String songId) {
        // Marks a song as favorite and emits true once a reply arrives. The body is never
        // inspected, so true means only that the request completed and parsed. Every failure
        // arrives through onError; this Observable never emits false.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("marksongasfavorite")
                        .putParam("song_id", songId)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<String> request = new GsonRequest<String>(url, String.class, null, new GsonRequest.GsonRequestListener<String>() {

                    @Override
                    public void onResponse(String response) {
                        subscriber.onNext(true);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                // Caching is off, as for the other state-changing calls, so every subscription
                // reaches the server.
                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //unmark song as favorite
    public Observable<Void> unmarkSongFavorite(Object tag, final String songId) {
        // The inverse of markSongFavorite, through unmarksongasfavorite, but typed
        // Observable<Void>. Success is a null onNext rather than true, so one handler that reads a
        // Boolean cannot serve both calls.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("unmarksongasfavorite")
                        .putParam("song_id", songId)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<String> request = new GsonRequest<String>(url, String.class, null, new GsonRequest.GsonRequestListener<String>() {

                    @Override
                    public void onResponse(String response) {
                        subscriber.onNext(null);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //mark playlist as favorite
    public Observable<Void> markPlaylistFavorite(Object tag, final String playlistId) {
        // Adds a playlist to favorites by playlist_id. Like unmarkSongFavorite, it emits null on
        // success and discards the String body, which differs from the Boolean true that
        // markSongFavorite emits.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("markplaylistasfavorite")
                        .putParam("playlist_id", playlistId)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<String> request = new GsonRequest<String>(url, String.class, null, new GsonRequest.GsonRequestListener<String>() {

                    @Override
                    public void onResponse(String response) {
                        subscriber.onNext(null);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //unmark playlist as favorite
    public Observable<Void> unmarkPlaylistFavorite(Object tag, final String playlistId) {
        // Removes a playlist from favorites through unmarkplaylistasfavorite. Success is a null
        // onNext and failure is a VolleyError. This class keeps no local favorite state, so
        // nothing here needs updating or rolling back.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("unmarkplaylistasfavorite")
                        .putParam("playlist_id", playlistId)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<String> request = new GsonRequest<String>(url, String.class, null, new GsonRequest.GsonRequestListener<String>() {

                    @Override
                    public void onResponse(String response) {
                        subscriber.onNext(null);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //search songs
    public Observable<List<Song>> searchSong(Object tag, final String keyword) {
        // Searches songs matching keyword without start or count, so the server decides how many
        // results come back. The results arrive as a fixed-size list over the parsed array.
        return Observable.create(new Observable.OnSubscribe<List<Song>>() {
            @Override
            public void call(final Subscriber<? super List<Song>> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("searchSong")
                        .putParam("keyword", keyword)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Song[]> request = new GsonRequest<Song[]>(url, Song[].class, null, new GsonRequest.GsonRequestListener<Song[]>() {

                    @Override
                    public void onResponse(Song[] songsearchs) {
                        List<Song> songs = Arrays.asList(songsearchs);
                        subscriber.onNext(songs);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                // Search results are cacheable for the DEFAULT_EXPIRE soft TTL. The same keyword
                // builds the same address, so repeating a search can match a stored reply, while a
                // different keyword builds a different address and cannot.
                request.setSoftTTLTime(DEFAULT_EXPIRE);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //get UserUploadSongs List
    public Observable<List<Song>> getUseruploadsongs(Object tag, final String userId) {
        // Lists the songs uploaded by userId, without paging, as a fixed-size list. Like the other
        // reads keyed by a user id, it calls getUrl() rather than getUrl(user), so the user is
        // identified only by the user_id parameter.
        return Observable.create(new Observable.OnSubscribe<List<Song>>() {
            @Override
            public void call(final Subscriber<? super List<Song>> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("getuseruploadsongs")
                        .putParam("user_id", userId)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Song[]> request = new GsonRequest<Song[]>(url, Song[].class, null, new GsonRequest.GsonRequestListener<Song[]>() {

                    @Override
                    public void onResponse(Song[] songs) {
                        List<Song> songList = Arrays.asList(songs);
                        subscriber.onNext(songList);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setSoftTTLTime(DEFAULT_EXPIRE);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //update user info
    public Observable<User> updateUserInfo(Object tag, final String name, final String desc, final String area, final int gender) {
        // Sends the edited profile fields and emits the User parsed from the reply. name goes
        // under user_name and desc under signature. gender goes out as its decimal string, so 1
        // becomes "1". No user id is sent, so which account changes is not set by these
        // parameters.
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(final Subscriber<? super User> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("updateuserinfo")
                        .putParam("user_name", name)
                        .putParam("signature", desc)
                        .putParam("area", area)
                        .putParam("gender", String.valueOf(gender))
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<User> request = new GsonRequest<User>(url, User.class, null, new GsonRequest.GsonRequestListener<User>() {

                    @Override
                    public void onResponse(User user) {
                        subscriber.onNext(user);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                // Not cached, so a User stored from an earlier update cannot be replayed for a
                // later identical one.
                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //get notices
    public Observable<List<Notice>> getAllNotice(Object tag, final int start, final int count) {
        // Fetches one page of notices, chosen by start and count, through getnotices and emits it
        // as a fixed-size list. Fetching more than that page needs further calls with a larger
        // start.
        return Observable.create(new Observable.OnSubscribe<List<Notice>>() {
            @Override
            public void call(final Subscriber<? super List<Notice>> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("getnotices")
                        .putParam("start", String.valueOf(start))
                        .putParam("count", String.valueOf(count))
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Notice[]> request = new GsonRequest<Notice[]>(url, Notice[].class, null, new GsonRequest.GsonRequestListener<Notice[]>() {

                    @Override
                    public void onResponse(Notice[] notice) {
                        List<Notice> lotices = Arrays.asList(notice);
                        subscriber.onNext(lotices);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setSoftTTLTime(DEFAULT_EXPIRE);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //add a new play list
    public Observable<Integer> addPlaylist(Object tag, final String name) {
        // Creates a playlist with the given name and emits the Integer that Gson reads from the
        // reply, which the listener names playlistid. The value is forwarded unchanged, including
        // null if that is what was parsed.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("addplaylist")
                        .putParam("name", name)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Integer> request = new GsonRequest<Integer>(url, Integer.class, null, new GsonRequest.GsonRequestListener<Integer>() {

                    @Override
                    public void onResponse(Integer playlistid) {

                        subscriber.onNext(playlistid);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });
                // Not cached, so two subscriptions with the same name send two addplaylist
                // requests.
                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    /**
     * Adds the song songId to the playlist playlistId. Although typed Observable<String>, it
     * always emits null on success and drops the reply body, so subscribers should use onNext only
     * as a success signal.
     */
    public Observable<String> addSongToPlaylist(Object tag, final String songId, final String playlistId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("addsongtoplaylist")
                        .putParam("song_id", songId)
                        .putParam("playlist_id", playlistId)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<String> request = new GsonRequest<String>(url, String.class, null, new GsonRequest.GsonRequestListener<String>() {

                    @Override
                    public void onResponse(String response) {
                        subscriber.onNext(null);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    /**
     * Loads one Song and emits it as parsed, with a soft TTL of DEFAULT_EXPIRE. The song id is
     * sent under the key id, while the favorite and comment calls send it as song_id.
     */
    public Observable<Song> getSongDetail(Object tag, final String songId) {
        return Observable.create(new Observable.OnSubscribe<Song>() {
            @Override
            public void call(final Subscriber<? super Song> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("getsongdetails")
                        .putParam("id", songId)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Song> request = new GsonRequest<Song>(url, Song.class, null, new GsonRequest.GsonRequestListener<Song>() {

                    @Override
                    public void onResponse(Song response) {
                        subscriber.onNext(response);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });
                // Stays cacheable, so repeated detail lookups for one song within the soft TTL
                // build the same address and can match a stored entry.
                request.setSoftTTLTime(DEFAULT_EXPIRE);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    /**
     * Posts a comment on a playlist and emits the server's raw String reply unchanged. The four
     * reply values describe the comment being answered: its id and content, and its author's id
     * and name. All six values are passed to putParam as given, so a reply sends a copy of the
     * quoted content and author name alongside reply_id.
     */
    public Observable<String> commentplaylist(Object tag, final String playlistId, final String content, final String replyId, final String replyContent, final String replyUserId, final String replyUserName) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("commentplaylist")
                        .putParam("playlist_id", playlistId)
                        .putParam("content", content)
                        .putParam("reply_id", replyId)
                        .putParam("reply_content", replyContent)
                        .putParam("reply_user_id", replyUserId)
                        .putParam("reply_user_name", replyUserName)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<String> request = new GsonRequest<String>(url, String.class, null, new GsonRequest.GsonRequestListener<String>() {

                    @Override
                    public void onResponse(String response) {
                        subscriber.onNext(response);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });
                // Not cached, so each subscription sends the comment again; subscribing twice
                // sends it twice.
                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    /**
     * The song counterpart of commentplaylist. It has the same reply fields and the same raw
     * String result, but sends song_id in place of playlist_id.
     */
    public Observable<String> commentSong(Object tag, final String songId, final String content, final String replyId, final String replyContent, final String replyUserId, final String replyUserName) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("commentsong")
                        .putParam("song_id", songId)
                        .putParam("content", content)
                        .putParam("reply_id", replyId)
                        .putParam("reply_content", replyContent)
                        .putParam("reply_user_id", replyUserId)
                        .putParam("reply_user_name", replyUserName)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<String> request = new GsonRequest<String>(url, String.class, null, new GsonRequest.GsonRequestListener<String>() {

                    @Override
                    public void onResponse(String response) {
                        subscriber.onNext(response);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });
                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    /**
     * Requests share details for an item described by id, name, type and photo, and emits the
     * parsed ShareDetails. All four values are written into the address, so changing any one of
     * them, such as a new photo, gives a different address and therefore a separate cache entry.
     */
    public Observable<ShareDetails> getShareDetails(Object tag, final String id, final String name, final String type, final String photo) {
        return Observable.create(new Observable.OnSubscribe<ShareDetails>() {
            @Override
            public void call(final Subscriber<? super ShareDetails> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("getsharedetails")
                        .putParam("id", id)
                        .putParam("name", name)
                        .putParam("type", type)
                        .putParam("photo", photo)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<ShareDetails> request = new GsonRequest<ShareDetails>(url, ShareDetails.class, null, new GsonRequest.GsonRequestListener<ShareDetails>() {

                    @Override
                    public void onResponse(ShareDetails response) {
                        subscriber.onNext(response);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });
                // Kept for the DEFAULT_EXPIRE soft TTL like the other reads. Stored share details
                // are reused only for an identical combination of all four values.
                request.setSoftTTLTime(DEFAULT_EXPIRE);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }
    //add feedback
    public Observable<String> addfeedback(Object tag, final String content) {
        // Sends free-text feedback as content and emits the server's String reply unchanged.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("addfeedback")
                        .putParam("content", content)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<String> request = new GsonRequest<String>(url, String.class, null, new GsonRequest.GsonRequestListener<String>() {

                    @Override
                    public void onResponse(String response) {
                        subscriber.onNext(response);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });
                // Caching is off, so repeated submissions with the same text are each sent to the
                // server.
                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //registerbyemail
    public Observable<Login> registerByMail(Object tag, final String email, final String pwd, final String name) {
        // Registers an email account and emits a Login, the same type that loginByMail returns, so
        // both paths end in the same result. pwd is passed through Utils.getMD5 and only that
        // result is sent, as md5pwd; the raw password does not appear in any request. name is sent
        // as a builder parameter, not in the params map.
        return Observable.create(new Observable.OnSubscribe<Login>() {
            @Override
            public void call(final Subscriber<? super Login> subscriber) {

                // The hash is computed inside call, on the subscribing thread, and again on every
                // subscription.
                String md5pwd = Utils.getMD5(pwd);
                // The credentials go in the POST body, not in the address.
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                params.put("md5pwd", md5pwd);

                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("registerbyemail")
                        .isDebug()
                        .putParam("name", name);
                String url = builder.getUrl();

                // registerByMail and loginByMail are the only callers of the GsonRequest
                // constructor that takes a params map. The map is passed between the null argument
                // and the listener.
                GsonRequest<Login> request = new GsonRequest<Login>(url, Login.class, null, params, new GsonRequest.GsonRequestListener<Login>() {

                    @Override
                    public void onResponse(Login response) {
                        subscriber.onNext(response);
                    }

                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //loginByEmail
    public Observable<Login> loginByMail(Object tag, final String email, final String pwd) {
        // Uses the same credential handling as registerByMail, putting email and the Utils.getMD5
        // result of pwd in the params map, but sends no name and calls loginbyemail. It emits the
        // parsed Login. A failed login arrives as a VolleyError, not as an empty Login.
        return Observable.create(new Observable.OnSubscribe<Login>() {
            @Override
            public void call(final Subscriber<? super Login> subscriber) {

                String md5pwd = Utils.getMD5(pwd);
                // The credentials go in the POST body, not in the address.
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                params.put("md5pwd", md5pwd);

                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("loginbyemail")
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<Login> request = new GsonRequest<Login>(url, Login.class, null, params, new GsonRequest.GsonRequestListener<Login>() {

                    @Override
                    public void onResponse(Login login) {
                        subscriber.onNext(login);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                // Caching is off, so each login attempt reaches the server rather than reusing an
                // earlier reply.
                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

    //delete playlist
    public Observable<String> deletePlaylist(Object tag, final String playlistId) {
        // Deletes the playlist whose id is sent under the key id, which matches
        // getPlayListDetails; the favorite and comment calls send it as playlist_id. The server's
        // String reply is emitted unchanged and caching is off, so each subscription sends its own
        // delete.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                UrlBuilder builder = new UrlBuilder();
                builder
                        .act("deleteplaylist")
                        .putParam("id", playlistId)
                        .isDebug();
                String url = builder.getUrl();

                GsonRequest<String> request = new GsonRequest<String>(url, String.class, null, new GsonRequest.GsonRequestListener<String>() {

                    @Override
                    public void onResponse(String response) {
                        subscriber.onNext(response);
                    }
                    @Override
                    public void onRequestDone() {
                        subscriber.onCompleted();
                    }
                }, new RequestErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscriber.onError(volleyError);
                    }
                });

                request.setShouldCache(false);
                request.setTag(tag);
                mHttpManager.addRequest(request);
            }
        });
    }

}
