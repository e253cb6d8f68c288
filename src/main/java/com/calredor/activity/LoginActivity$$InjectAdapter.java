package com.calredor.activity;

import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.appservice.RxBusService;
import com.calredor.appservice.WeiboService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity> implements Provider<LoginActivity>, MembersInjector<LoginActivity> {
  private Binding<RxBusService> mRxBusService;
  private Binding<ApiService> mApiService;
  private Binding<AuthService> mAuthService;
  private Binding<WeiboService> mWeiboService;
  private Binding<BaseActivity> baseActivityBinding;

  public LoginActivity$$InjectAdapter() {
    // The provide key is the class name and the members key carries the "members/" prefix. false
    // means not a singleton, so each get() builds a new instance.
    super("com.calredor.activity.LoginActivity", "members/com.calredor.activity.LoginActivity", false,
      LoginActivity.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework to link dependent bindings
   * to this adapter. This is where the adapter should request bindings for all of
   * its dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Binding keys are fully qualified class names. Moving or renaming a service class means these
    // strings must change with it.
    mRxBusService = (Binding<RxBusService>)linker.requestBinding("com.calredor.appservice.RxBusService", LoginActivity.class, getClass().getClassLoader());
    mApiService = (Binding<ApiService>)linker.requestBinding("com.calredor.appservice.ApiService", LoginActivity.class, getClass().getClassLoader());
    mAuthService = (Binding<AuthService>)linker.requestBinding("com.calredor.appservice.AuthService", LoginActivity.class, getClass().getClassLoader());
    mWeiboService = (Binding<WeiboService>)linker.requestBinding("com.calredor.appservice.WeiboService", LoginActivity.class, getClass().getClassLoader());
    // The BaseActivity members binding is requested with flags that allow it to have no injectable
    // fields of its own.
    baseActivityBinding = (Binding<BaseActivity>)linker.requestBinding("members/com.calredor.activity.BaseActivity", LoginActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework to supply all dependent
   * bindings to this adapter. These dependent bindings should be added to the
   * given <code>Set</code>.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set. get() takes no constructor arguments, so
    // getBindings stays empty.
    injectMembersBindings.add(mRxBusService);
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(mAuthService);
    injectMembersBindings.add(mWeiboService);
    injectMembersBindings.add(baseActivityBinding);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the injector to create a new instance of the
   * {@code LoginActivity} and inject its members.
   */
  @Override
  public LoginActivity get() {
    LoginActivity result =  new LoginActivity();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the injector to inject the member fields associated with
   * {@code LoginActivity}.
   */
  @Override
  public void injectMembers(LoginActivity object) {
    object.mRxBusService = mRxBusService.get();
    object.mApiService = mApiService.get();
    object.mAuthService = mAuthService.get();
    object.mWeiboService = mWeiboService.get();
    // This class's fields are set first, then the superclass members are injected.
    baseActivityBinding.injectMembers(object);
  }
}
