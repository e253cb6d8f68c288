/*
 * Routes a link string to a screen. Any link containing "http" opens the web view. Otherwise, a
 * playlist_id or song_id query parameter chooses the playlist or player screen.
 */
package com.calredor.utils;

import android.content.Context;
import android.net.Uri;

import com.calredor.activity.PlayListDetailActivity;
import com.calredor.activity.PlayerActivity;
import com.calredor.activity.WebViewActivity;

public class RedirectUtils {

    public static void redirect(Context context, String link) {
        if(link.contains("http")) {
        	WebViewActivity.showActivity(context, link);
        } else {
        	Uri uri = Uri.parse(link);
            // playlist_id is checked first, so a link that has both ids opens the playlist. A link
            // with neither does nothing, and a null link throws.
            if (link.contains("playlist_id")) {// 跳转至歌单
                String playListId = uri.getQueryParameter("playlist_id");
                PlayListDetailActivity.showActivity(context, playListId);
            } else if (link.contains("song_id")) {// 跳转至歌曲
                String songId = uri.getQueryParameter("song_id");
                PlayerActivity.showActivity(context, songId);
            }
        }


    }

}
