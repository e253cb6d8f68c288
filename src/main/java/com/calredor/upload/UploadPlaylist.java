/*
 * Uploads a playlist's cover image through PhotoUpload, differing only in the token request:
 * getUrl calls uploadPlaylistPhoto with the playlist's id.
 */
package com.calredor.upload;

import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.model.Playlist;
import com.calredor.model.User;

import java.io.File;

import rx.Observable;

public class UploadPlaylist extends PhotoUpload {
    /**
     * Must be non-null by the time execute runs, since getUrl reads its id.
     */
    private Playlist mPlaylist;

    public UploadPlaylist(Playlist playlist, File photoFile, ApiService service, AuthService authService) {
        super(photoFile, service, authService);
        mPlaylist = playlist;
    }

    @Override
    protected Observable<String> getUrl(User self) {
        return mApiService.uploadPlaylistPhoto(TYPE, self, mPlaylist.id);
    }
}
