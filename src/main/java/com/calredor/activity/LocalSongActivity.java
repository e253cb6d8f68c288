/*
 * Lists music found on the device. getContent queues a ScanTask on TaskManager, and the task
 * queries MediaStore for the title and path of each entry flagged as music. Its ScanCallback hands
 * the resulting LocalSong list to the adapter on the UI thread. ScanTask reaches the callback only
 * through the TaskTracker, so the callback given to pushTask must implement ScanCallback.
 */
package com.calredor.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.calredor.R;
import com.calredor.adapter.LocalSongLayoutAdapter;
import com.calredor.model.LocalSong;
import com.calredor.taskqueue.ITask;
import com.calredor.taskqueue.ITaskCallback;
import com.calredor.taskqueue.TaskError;
import com.calredor.taskqueue.TaskManager;
import com.calredor.taskqueue.TaskTracker;
import com.calredor.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐列表
 */
public class LocalSongActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyTitleBar titleBar = getTitleBar();
        titleBar.setSimpleMode(getString(R.string.local_song));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes rows each time the screen comes to the front; the scan itself runs once, from
        // ListActivity.onCreate.
        mLayoutAdapter.notifyDataSetChanged();
    }

    @Override
    protected void getContent() {
        // onScanEnd is called from inside ScanTask.execute, so the adapter update is posted with
        // runOnUiThread.
        TaskManager.getInstance().pushTask(new ScanTask(LocalSongActivity.this), new ScanCallback() {
            @Override
            public void onScanEnd(final List<LocalSong> localSongs) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((LocalSongLayoutAdapter) mLayoutAdapter).setItems(localSongs);
                    }
                });
            }
        }, 2, 1);
    }

    @Override
    protected RecyclerView.Adapter getLayoutAdapter() {
        // The cast in getContent relies on this adapter type.
        return new LocalSongLayoutAdapter(this);
    }


    public static void showActivity(Context context) {
        Intent intent = new Intent(context, LocalSongActivity.class);
        context.startActivity(intent);
    }

    private static class ScanTask implements ITask {
        private Context mContext;

        public ScanTask(Context context) {
            mContext = context;
        }

        @Override
        public void execute(TaskTracker tracker) throws TaskError {
            ContentResolver cr = mContext.getContentResolver();
            //获取本地音乐存储的地址
            Uri audio_uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            //查询标题和文件路径两列
            String[] selectType = new String[]{MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA};
            String selection = MediaStore.Audio.Media.IS_MUSIC + "=?";
            String[] selectionArgs = new String[]{String.valueOf(1)};
            Cursor cursor = cr.query(audio_uri, selectType, selection, selectionArgs, null);
            // localId numbers rows in cursor order from 0, so three songs get 0, 1 and 2; these
            // are positions in this scan, not MediaStore ids.
            int id = 0;
            List<LocalSong> localSongs = new ArrayList<LocalSong>();
            while (cursor.moveToNext()) {
                //通过cursor得到音乐文件的名字和全路径
                String name = cursor.getString(0);
                // Column indexes follow selectType: 0 is TITLE, 1 is DATA, the file path.
                String filePath = cursor.getString(1);
                LocalSong localSong = new LocalSong();
                localSong.filePath = filePath;
                localSong.name = name;
                localSong.localId = id;
                localSongs.add(localSong);
                id++;
            }
            cursor.close();
            // The tracker returns the callback given to pushTask; a null callback drops the
            // result.
            ScanCallback callback = (ScanCallback) tracker.getTaskCallback();
            if (callback != null) {
                callback.onScanEnd(localSongs);
            }
        }
    }

    /**
     * Extends ITaskCallback so it can pass through TaskManager and be cast back in ScanTask.
     */
    private interface ScanCallback extends ITaskCallback {
        void onScanEnd(List<LocalSong> localSongs);
    }
}
