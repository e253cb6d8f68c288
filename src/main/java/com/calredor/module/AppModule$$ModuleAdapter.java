/*
 * Registers AppModule's six provider methods with the Dagger 1 object graph. The constructor hands
 * ModuleAdapter the members-injection keys and module flags, then getBindings adds one
 * ProvidesBinding per service, keyed by its fully qualified class name. Each binding is flagged
 * singleton, and its get forwards to the matching AppModule method, so the graph decides how often
 * that method is called.
 */
package com.calredor.module;

import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.appservice.QQService;
import com.calredor.appservice.RxBusService;
import com.calredor.appservice.WeiboService;
import com.calredor.net.HttpManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for AppModule.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  /**
   * Each entry is the prefix members/ plus a class name; ObjectGraph.inject refuses a class whose
   * key is not listed here, so this array has to track AppModule's injects list.
   */
  private static final String[] INJECTS = { "members/com.calredor.fragment.MainPageFragment", "members/com.calredor.fragment.MyFragment", "members/com.calredor.fragment.DiscoveryFragment", "members/com.calredor.fragment.DownloadFragment", "members/com.calredor.activity.PlayListDetailActivity", "members/com.calredor.activity.PersonalInfoActivity", "members/com.calredor.activity.CommentsActivity", "members/com.calredor.activity.LoginActivity", "members/com.calredor.activity.MessageActivity", "members/com.calredor.activity.UploadListActivity", "members/com.calredor.activity.LocalSongActivity", "members/com.calredor.activity.UploadDetailActivity", "members/com.calredor.activity.PlayerActivity", "members/com.calredor.viewholder.PlaylistHeaderViewHolder", "members/com.calredor.activity.EditActivity", "members/com.calredor.activity.EditTextActivity", "members/com.calredor.activity.DownloadListActivity", "members/com.calredor.activity.AddPlayListActivity", "members/com.calredor.activity.EditPlaylistActivity", "members/com.calredor.activity.ShareActivity", "members/com.calredor.activity.FeedbackActivity", "members/com.calredor.activity.RegisterActivity",  };
  /**
   * Both arrays are empty: the module requests no static injection and includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AppModule$$ModuleAdapter() {
    // Arguments in order: module class, injectable keys, static injections, overrides false,
    // includes, complete true, library true; library true lets bindings go unused without a graph
    // validation error.
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, AppModule module) {
    // Keys carry no qualifier, so each service type can be bound only once across the graph; a
    // second module contributing the same key would clash with these.
    map.contributeProvidesBinding("com.calredor.appservice.ApiService", new ApiServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.calredor.net.HttpManager", new HttpManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.calredor.appservice.RxBusService", new RxBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.calredor.appservice.AuthService", new AuthSerivceProvidesAdapter(module));
    map.contributeProvidesBinding("com.calredor.appservice.QQService", new QqServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.calredor.appservice.WeiboService", new WeiboServiceProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ApiServiceProvidesAdapter extends ProvidesBinding<ApiService> implements Provider<ApiService> {
    /**
     * The module instance passed in by getBindings; every get call on this binding goes through
     * it.
     */
    private final AppModule module;

    public ApiServiceProvidesAdapter(AppModule module) {
      // Arguments: the binding key, singleton true, then the declaring module and method names,
      // which Dagger uses to describe this binding in its messages.
      super("com.calredor.appservice.ApiService", true, "com.calredor.module.AppModule", "apiService");
      this.module = module;
      // Marks the binding as part of a library module, exempting it from the unused-binding check.
      setLibrary(true);
    }

    @Override
    public ApiService get() {
      // Calls the module method each time it is invoked; reuse of one ApiService comes from the
      // singleton flag set in the constructor, not from this method.
      return module.apiService();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class HttpManagerProvidesAdapter extends ProvidesBinding<HttpManager> implements Provider<HttpManager> {
    private final AppModule module;

    public HttpManagerProvidesAdapter(AppModule module) {
      // Same shape as the ApiService binding; only the key, the method name and the return type
      // change.
      super("com.calredor.net.HttpManager", true, "com.calredor.module.AppModule", "httpManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public HttpManager get() {
      return module.httpManager();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class RxBusProvidesAdapter extends ProvidesBinding<RxBusService> implements Provider<RxBusService> {
    private final AppModule module;

    public RxBusProvidesAdapter(AppModule module) {
      // The method name passed here is rxBus, matching AppModule.rxBus rather than the
      // RxBusService type name.
      super("com.calredor.appservice.RxBusService", true, "com.calredor.module.AppModule", "rxBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public RxBusService get() {
      return module.rxBus();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class AuthSerivceProvidesAdapter extends ProvidesBinding<AuthService> implements Provider<AuthService> {
    private final AppModule module;

    public AuthSerivceProvidesAdapter(AppModule module) {
      // The key is AuthService while the method name is authSerivce, spelled as the AppModule
      // method is, so both strings must stay in step with that method.
      super("com.calredor.appservice.AuthService", true, "com.calredor.module.AppModule", "authSerivce");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AuthService get() {
      return module.authSerivce();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class QqServiceProvidesAdapter extends ProvidesBinding<QQService> implements Provider<QQService> {
    private final AppModule module;

    public QqServiceProvidesAdapter(AppModule module) {
      // The QQService binding is also a singleton, so every injection point receives the instance
      // created by the first qqService call.
      super("com.calredor.appservice.QQService", true, "com.calredor.module.AppModule", "qqService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public QQService get() {
      return module.qqService();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class WeiboServiceProvidesAdapter extends ProvidesBinding<WeiboService> implements Provider<WeiboService> {
    private final AppModule module;

    public WeiboServiceProvidesAdapter(AppModule module) {
      // Like the other bindings, a change to AppModule.weiboService's name has to be made here as
      // well, both in this string and in get.
      super("com.calredor.appservice.WeiboService", true, "com.calredor.module.AppModule", "weiboService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public WeiboService get() {
      return module.weiboService();
    }
  }
}
