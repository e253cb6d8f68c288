/*
 * Holds the current User for the whole process. getInstance creates the single instance lazily
 * under the class lock. isLogin is true while a user is set, and logout clears the user.
 */
package com.calredor.manager;

import com.calredor.model.User;

/**
 * Holds the signed-in user for this process; AuthService keeps the stored copy in myself.realm.
 */
public class UserSessionManager {

    private static UserSessionManager sInstance;

    private User mCurrentUser;

    public static synchronized UserSessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserSessionManager();
        }
        return sInstance;
    }

    /**
     * UploadDetailActivity calls this before uploading and opens LoginActivity when it is false.
     */
    public static boolean isLogin() {
        return getInstance().getCurrentUser() != null;
    }

    public User getCurrentUser() {
        return mCurrentUser;
    }

    public void setCurrentUser(User user) {
        mCurrentUser = user;
    }

    public void logout() {
        mCurrentUser = null;
    }
}
