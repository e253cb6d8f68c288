/*
 * Dagger 1 binding for ShareActivity, with the same shape as the register adapter. attach requests
 * bindings for ApiService, AuthService, QQService and WeiboService, plus BaseActivity's members
 * binding. getDependencies lists those five for linking, and injectMembers fills the four fields
 * before passing the object to the BaseActivity binding. get builds an instance with the no-arg
 * constructor and injects it.
 */
package com.calredor.activity;

import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.appservice.QQService;
import com.calredor.appservice.WeiboService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ShareActivity$$InjectAdapter extends Binding<ShareActivity> implements Provider<ShareActivity>, MembersInjector<ShareActivity> {
  private Binding<ApiService> mApiService;
  private Binding<AuthService> mAuthService;
  private Binding<QQService> mQQService;
  private Binding<WeiboService> mWeiboService;
  private Binding<BaseActivity> supertype;

  public ShareActivity$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call returns a new
    // ShareActivity.
    super("com.calredor.activity.ShareActivity", "members/com.calredor.activity.ShareActivity", false, ShareActivity.class);
  }

  @Override public void attach(Linker linker) {
    mApiService = (Binding<ApiService>) linker.requestBinding("com.calredor.appservice.ApiService", ShareActivity.class, getClass().getClassLoader());
    mAuthService = (Binding<AuthService>) linker.requestBinding("com.calredor.appservice.AuthService", ShareActivity.class, getClass().getClassLoader());
    mQQService = (Binding<QQService>) linker.requestBinding("com.calredor.appservice.QQService", ShareActivity.class, getClass().getClassLoader());
    mWeiboService = (Binding<WeiboService>) linker.requestBinding("com.calredor.appservice.WeiboService", ShareActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.calredor.activity.BaseActivity", ShareActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Only injectMembersBindings is filled, because the activity has no constructor dependencies;
   * getBindings is left untouched.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(mAuthService);
    injectMembersBindings.add(mQQService);
    injectMembersBindings.add(mWeiboService);
    injectMembersBindings.add(supertype);
  }

  @Override public ShareActivity get() {
    ShareActivity result = new ShareActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ShareActivity object) {
    object.mApiService = mApiService.get();
    object.mAuthService = mAuthService.get();
    object.mQQService = mQQService.get();
    object.mWeiboService = mWeiboService.get();
    // Runs after this class's own fields are set, so BaseActivity's inherited @Inject fields are
    // filled on the same object.
    supertype.injectMembers(object);
  }

}
