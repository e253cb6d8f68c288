/*
 * Dagger 1 binding that creates and fills RegisterActivity. attach asks the Linker for bindings of
 * the three app services and for BaseActivity's members binding. getDependencies reports all four
 * as members-injection dependencies, so the linker resolves them before any injection.
 * injectMembers copies each service into the activity's fields, then passes the same object to the
 * BaseActivity binding so inherited fields are filled too. get builds an instance with the no-arg
 * constructor and injects it.
 */
package com.calredor.activity;

import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.appservice.RxBusService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterActivity$$InjectAdapter extends Binding<RegisterActivity> implements Provider<RegisterActivity>, MembersInjector<RegisterActivity> {
  private Binding<ApiService> mApiService;
  private Binding<AuthService> mAuthService;
  private Binding<RxBusService> mRxBusService;
  private Binding<BaseActivity> supertype;

  public RegisterActivity$$InjectAdapter() {
    // The first key is the provision key and the second the members key; false means the binding
    // is not a singleton, so each get call builds a new activity.
    super("com.calredor.activity.RegisterActivity", "members/com.calredor.activity.RegisterActivity", false, RegisterActivity.class);
  }

  @Override public void attach(Linker linker) {
    mApiService = (Binding<ApiService>) linker.requestBinding("com.calredor.appservice.ApiService", RegisterActivity.class, getClass().getClassLoader());
    mAuthService = (Binding<AuthService>) linker.requestBinding("com.calredor.appservice.AuthService", RegisterActivity.class, getClass().getClassLoader());
    mRxBusService = (Binding<RxBusService>) linker.requestBinding("com.calredor.appservice.RxBusService", RegisterActivity.class, getClass().getClassLoader());
    // false lets BaseActivity have no injectable members of its own; true marks the request as a
    // library binding, so it is not reported if it goes unused.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.calredor.activity.BaseActivity", RegisterActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(mAuthService);
    injectMembersBindings.add(mRxBusService);
    injectMembersBindings.add(supertype);
  }

  @Override public RegisterActivity get() {
    RegisterActivity result = new RegisterActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RegisterActivity object) {
    object.mApiService = mApiService.get();
    object.mAuthService = mAuthService.get();
    object.mRxBusService = mRxBusService.get();
    supertype.injectMembers(object);
  }

}
