/*
 * Dagger binding for FeedbackActivity. attach requests the ApiService binding and BaseActivity's
 * members injector, and getDependencies lists both for linking. get creates the activity and
 * injects it, and injectMembers sets mApiService before delegating to the BaseActivity injector
 * for inherited fields. attach must have run before get or injectMembers.
 */
package com.calredor.activity;

import com.calredor.appservice.ApiService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FeedbackActivity$$InjectAdapter extends Binding<FeedbackActivity> implements Provider<FeedbackActivity>, MembersInjector<FeedbackActivity> {
  private Binding<ApiService> mApiService;
  private Binding<BaseActivity> supertype;

  public FeedbackActivity$$InjectAdapter() {
    super("com.calredor.activity.FeedbackActivity", "members/com.calredor.activity.FeedbackActivity", false, FeedbackActivity.class);
  }

  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mApiService = (Binding<ApiService>) linker.requestBinding("com.calredor.appservice.ApiService", FeedbackActivity.class, getClass().getClassLoader());
    // The members/ key with the library flag set asks for BaseActivity's field injector, which is
    // allowed to have no injections.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.calredor.activity.BaseActivity", FeedbackActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public FeedbackActivity get() {
    FeedbackActivity result = new FeedbackActivity();
    injectMembers(result);
    return result;
  }

  @Override 
  public void injectMembers(FeedbackActivity object) {
    object.mApiService = mApiService.get();
    supertype.injectMembers(object);
  }

}
