/*
 * Stores and reads the signed-in user in its own Realm file and keeps the in-memory session in
 * step with it. getSelf reads the first stored RealmUser and turns it into a plain User through
 * RealmBeanAdapter. saveSelf sets the session's current user and then replaces the stored row, and
 * clearSelf logs the session out and deletes the rows. Each method opens and closes its own Realm
 * instance, so no Realm object is held between calls.
 */
package com.calredor.appservice;

import com.calredor.MusicApplication;
import com.calredor.manager.UserSessionManager;
import com.calredor.model.User;
import com.calredor.realm.RealmBeanAdapter;
import com.calredor.realm.RealmUser;

import io.realm.Realm;

import rx.Observable;
import rx.Subscriber;

public class AuthService {
    private static final String REALM_NAME = "myself.realm";

    public static class NullError extends Throwable {
    }

    public static final String TAG = AuthService.class.getName();

    /**
     * Cold stream: nothing is read until subscription, and each subscriber reads again. On a
     * normal run it emits one value and completes. When no user is stored that value is null, so
     * subscribers must check for null rather than wait for an error.
     */
    public Observable<User> getSelf() {
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                // Runs on whatever thread subscribes; the Realm instance is opened here and closed
                // before the stream emits, so only the plain User leaves it.
                Realm realm = Realm.getInstance(MusicApplication.get(), REALM_NAME);
                final RealmUser realmMyself = realm.where(RealmUser.class).findFirst();
                if (realmMyself != null) {
                    RealmBeanAdapter adapter = new RealmBeanAdapter();
                    User myself = adapter.getUser(realmMyself);
                    realm.close();
                    subscriber.onNext(myself);
                    subscriber.onCompleted();
                } else {
                    realm.close();
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });
    }

    public void saveSelf(User user) {
        // The session changes before the write, so it holds the new user even if the write below
        // throws.
        UserSessionManager.getInstance().setCurrentUser(user);
        Realm realm = Realm.getInstance(MusicApplication.get(), REALM_NAME);
        realm.beginTransaction();
        try {
            // Replaces the stored user, since getSelf returns only the first row.
            realm.clear(RealmUser.class);
            RealmUser realmMyself = realm.createObject(RealmUser.class);
            RealmBeanAdapter adapter = new RealmBeanAdapter();
            adapter.toRealmUser(user, realmMyself);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            // A failed write leaves the stored user as it was.
            realm.cancelTransaction();
            throw e;
        } finally {
            realm.close();
        }
    }

    public void clearSelf() {
        // The session is logged out before the stored row is deleted, in the same order that
        // saveSelf uses.
        UserSessionManager.getInstance().logout();
        Realm realm = Realm.getInstance(MusicApplication.get(), REALM_NAME);
        realm.beginTransaction();
        realm.clear(RealmUser.class);
        realm.commitTransaction();
        realm.close();
    }
}
