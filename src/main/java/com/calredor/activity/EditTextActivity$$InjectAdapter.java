/*
 * Dagger binding that creates and injects EditTextActivity. attach asks the Linker for the
 * ApiService and AuthService bindings and for BaseActivity's members binding, and getDependencies
 * reports those three so the graph can link them. injectMembers copies the two services into the
 * activity's fields, then hands the same object to the BaseActivity injector for inherited fields.
 * attach must run before get or injectMembers, since both dereference the bindings it fills.
 */
package com.calredor.activity;

import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EditTextActivity$$InjectAdapter extends Binding<EditTextActivity> implements Provider<EditTextActivity>, MembersInjector<EditTextActivity> {
  private Binding<ApiService> mApiService;
  private Binding<AuthService> mAuthService;
  private Binding<BaseActivity> supertype;

  public EditTextActivity$$InjectAdapter() {
    // The first key lets the graph provide the activity itself and the second inject its members;
    // false marks it as not a singleton.
    super("com.calredor.activity.EditTextActivity", "members/com.calredor.activity.EditTextActivity", false, EditTextActivity.class);
  }

  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mApiService = (Binding<ApiService>) linker.requestBinding("com.calredor.appservice.ApiService", EditTextActivity.class, getClass().getClassLoader());
    mAuthService = (Binding<AuthService>) linker.requestBinding("com.calredor.appservice.AuthService", EditTextActivity.class, getClass().getClassLoader());
    // The members/ key asks for BaseActivity's field injector rather than a provider; the flags
    // allow it to have no injections and to be a library binding.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.calredor.activity.BaseActivity", EditTextActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(mAuthService);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public EditTextActivity get() {
    EditTextActivity result = new EditTextActivity();
    injectMembers(result);
    return result;
  }

  @Override 
  public void injectMembers(EditTextActivity object) {
    object.mApiService = mApiService.get();
    object.mAuthService = mAuthService.get();
    supertype.injectMembers(object);
  }

}
