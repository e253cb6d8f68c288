/*
 * Keeps a static reference to the running application and builds one dependency graph from an
 * AppModule in onCreate. Other code reaches the application through get(), injects objects through
 * inject(), and shares one PlayerService reference through the getter and setter.
 */
package com.calredor;

import android.app.Application;

import com.calredor.module.AppModule;

import dagger.ObjectGraph;

public class MusicApplication extends Application {

    public static final String TAG = "MyMusic";

    private static MusicApplication sMusicApplication;  
    private static ObjectGraph sObjectGraph;  
    private AppModule mAppModule;
    
    //播放服务，用于媒体播放功能
    private PlayerService mPlayerService;  

    @Override  
    public void onCreate() {  
        super.onCreate();

        // Stored so the static get() can return it; get() returns null until onCreate has run.
        sMusicApplication = (MusicApplication) getApplicationContext();
        mAppModule = new AppModule(this);  
        sObjectGraph = ObjectGraph.create(mAppModule);  
    }  

    // 获取Application
    public static MusicApplication get() {
    	return sMusicApplication;  
    }  

    // 注入  
    public void inject(Object object) {  
        // Depends on onCreate having already built the graph.
        sObjectGraph.inject(object);  
    }

    public PlayerService getPlayerService() {
    	return mPlayerService;
    }

    public void setPlayerService(PlayerService service) {
    	this.mPlayerService = service;
    }
}
