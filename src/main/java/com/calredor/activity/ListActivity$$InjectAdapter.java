/*
 * Dagger members injector for the abstract ListActivity. attach requests ApiService, AuthService
 * and BaseActivity's members binding, and getDependencies lists them for linking. injectMembers
 * fills mApiService and mAuthService, then delegates to the BaseActivity injector.
 */
package com.calredor.activity;

import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ListActivity$$InjectAdapter extends Binding<ListActivity> implements MembersInjector<ListActivity> {
  private Binding<ApiService> mApiService;
  private Binding<AuthService> mAuthService;
  private Binding<BaseActivity> supertype;

  public ListActivity$$InjectAdapter() {
    // A null provide key registers only the members binding, so the graph can inject fields into a
    // ListActivity but offers no way to create one.
    super(null, "members/com.calredor.activity.ListActivity", false, ListActivity.class);
  }

  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mApiService = (Binding<ApiService>) linker.requestBinding("com.calredor.appservice.ApiService", ListActivity.class, getClass().getClassLoader());
    mAuthService = (Binding<AuthService>) linker.requestBinding("com.calredor.appservice.AuthService", ListActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.calredor.activity.BaseActivity", ListActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(mAuthService);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public void injectMembers(ListActivity object) {
    object.mApiService = mApiService.get();
    object.mAuthService = mAuthService.get();
    supertype.injectMembers(object);
  }

}
