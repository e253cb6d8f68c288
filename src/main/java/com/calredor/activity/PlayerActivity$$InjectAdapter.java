/*
 * Supplies PlayerActivity objects and fills their injected service fields within Dagger's object
 * graph. attach must run first: it resolves one binding per injected service plus a members-only
 * binding for BaseActivity; getDependencies reports all six as members-injection dependencies, and
 * get or injectMembers read those bindings to set the fields, ending with BaseActivity's own.
 */
package com.calredor.activity;

import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.appservice.QQService;
import com.calredor.appservice.RxBusService;
import com.calredor.appservice.WeiboService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<Foo>} "injects" the fields of an instance of {@code Foo}
 * to satisfy its {@code [at]Inject}-annotated members.  This class
 * is instantiated by Dagger and should not be used directly.
 */
public final class PlayerActivity$$InjectAdapter extends Binding<PlayerActivity> implements Provider<PlayerActivity>, MembersInjector<PlayerActivity> {
  private Binding<ApiService> mApiService;
  private Binding<AuthService> mAuthService;
  private Binding<QQService> mQQService;
  private Binding<WeiboService> mWeiboService;
  private Binding<RxBusService> mRxBusService;
  /**
   * Injects the members BaseActivity declares, so the activity also receives its parent class's
   * injections.
   */
  private Binding<BaseActivity> supertype;

  public PlayerActivity$$InjectAdapter() {
    // The first key is the one PlayerActivity is provided under, the second the key for injecting
    // members into an instance that already exists.
    super("com.calredor.activity.PlayerActivity", "members/com.calredor.activity.PlayerActivity", false, PlayerActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mApiService = (Binding<ApiService>) linker.requestBinding("com.calredor.appservice.ApiService", PlayerActivity.class, getClass().getClassLoader());
    mAuthService = (Binding<AuthService>) linker.requestBinding("com.calredor.appservice.AuthService", PlayerActivity.class, getClass().getClassLoader());
    mQQService = (Binding<QQService>) linker.requestBinding("com.calredor.appservice.QQService", PlayerActivity.class, getClass().getClassLoader());
    mWeiboService = (Binding<WeiboService>) linker.requestBinding("com.calredor.appservice.WeiboService", PlayerActivity.class, getClass().getClassLoader());
    mRxBusService = (Binding<RxBusService>) linker.requestBinding("com.calredor.appservice.RxBusService", PlayerActivity.class, getClass().getClassLoader());
    // The parent is requested under its members key with two extra flags, binding it for field
    // injection of an existing instance rather than for construction.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.calredor.activity.BaseActivity", PlayerActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(mAuthService);
    injectMembersBindings.add(mQQService);
    injectMembersBindings.add(mWeiboService);
    injectMembersBindings.add(mRxBusService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PlayerActivity get() {
    PlayerActivity result = new PlayerActivity();
    // A new instance is filled right away, so get() never returns it with the service fields
    // unset.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayerActivity object) {
    object.mApiService = mApiService.get();
    object.mAuthService = mAuthService.get();
    object.mQQService = mQQService.get();
    object.mWeiboService = mWeiboService.get();
    object.mRxBusService = mRxBusService.get();
    // The parent's members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
