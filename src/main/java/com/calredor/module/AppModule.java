/*
 * Declares the app's Dagger 1 module: each of its six provider methods builds a service with no
 * arguments, and the Singleton annotation makes the object graph keep the first instance so every
 * injected class shares it. The injects list names each fragment, activity and view holder that
 * may be passed to ObjectGraph.inject with this module, and library = true suppresses errors for
 * bindings none of them use. AppModule$$ModuleAdapter repeats the same injects list and forwards
 * to these methods, so the two have to stay in agreement.
 */
package com.calredor.module;

import android.app.Application;

import com.calredor.activity.AddPlayListActivity;
import com.calredor.activity.CommentsActivity;
import com.calredor.activity.DownloadListActivity;
import com.calredor.activity.EditActivity;
import com.calredor.activity.EditPlaylistActivity;
import com.calredor.activity.EditTextActivity;
import com.calredor.activity.FeedbackActivity;
import com.calredor.activity.LocalSongActivity;
import com.calredor.activity.LoginActivity;
import com.calredor.activity.MessageActivity;
import com.calredor.activity.PersonalInfoActivity;
import com.calredor.activity.PlayListDetailActivity;
import com.calredor.activity.PlayerActivity;
import com.calredor.activity.RegisterActivity;
import com.calredor.activity.ShareActivity;
import com.calredor.activity.UploadDetailActivity;
import com.calredor.activity.UploadListActivity;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.appservice.QQService;
import com.calredor.appservice.RxBusService;
import com.calredor.appservice.WeiboService;
import com.calredor.fragment.DiscoveryFragment;
import com.calredor.fragment.DownloadFragment;
import com.calredor.fragment.MainPageFragment;
import com.calredor.fragment.MyFragment;
import com.calredor.net.HttpManager;
import com.calredor.viewholder.PlaylistHeaderViewHolder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(injects = {MainPageFragment.class, MyFragment.class, DiscoveryFragment.class, DownloadFragment.class,
		           PlayListDetailActivity.class, PersonalInfoActivity.class, CommentsActivity.class,
		           LoginActivity.class, MessageActivity.class, UploadListActivity.class,
		           LocalSongActivity.class, UploadDetailActivity.class, PlayerActivity.class,
		           PlaylistHeaderViewHolder.class, EditActivity.class, EditTextActivity.class,
		   			DownloadListActivity.class, AddPlayListActivity.class,EditPlaylistActivity.class,
					ShareActivity.class,FeedbackActivity.class,RegisterActivity.class}, library = true)
public class AppModule {
    // Held but never read.
    private Application mApplication;

    // Callers pass the Application when building the object graph, though none of the provider
    // methods below depend on it.
    public AppModule(Application application) {
        mApplication = application;
    }
    
    // Singleton makes the graph call this once and reuse the result; without it, each injection
    // point would receive its own ApiService.
    @Singleton @Provides public ApiService apiService() {
        return new ApiService();
    }

    @Singleton @Provides public HttpManager httpManager() {
        return new HttpManager();
    }

    @Singleton @Provides public RxBusService rxBus() {
    	return new RxBusService();
    }
    
    @Singleton @Provides public AuthService authSerivce() {
        return new AuthService();
    }

    // QQService and WeiboService follow the same no-argument, one-instance pattern as the services
    // above.
    @Singleton @Provides public QQService qqService() { return new QQService(); }

    @Singleton @Provides public WeiboService weiboService() { return new WeiboService(); }
}
