/*
 * Dagger binding that lets the object graph build and fill MyFragment. attach looks up bindings
 * for the three services and for BaseFragment's members, and getDependencies reports all four as
 * member-injection dependencies so the graph links them first. get creates a fragment with the
 * no-argument constructor and then injects it. injectMembers sets the service fields and then
 * passes the same object to BaseFragment's binding. attach must run before get or injectMembers,
 * since the binding fields start null.
 */
package com.calredor.fragment;

import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.appservice.RxBusService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MyFragment$$InjectAdapter extends Binding<MyFragment> implements Provider<MyFragment>, MembersInjector<MyFragment> {
  private Binding<ApiService> mApiService;
  private Binding<AuthService> mAuthService;
  private Binding<RxBusService> mRxBusService;
  private Binding<BaseFragment> supertype;

  public MyFragment$$InjectAdapter() {
    // Registers under both the plain class key and the members/ key. Passing false for singleton
    // means each get() returns a fresh fragment.
    super("com.calredor.fragment.MyFragment", "members/com.calredor.fragment.MyFragment", false, com.calredor.fragment.MyFragment.class);
  }

  @Override public void attach(Linker linker) {
    mApiService = (Binding<ApiService>) linker.requestBinding("com.calredor.appservice.ApiService", com.calredor.fragment.MyFragment.class, getClass().getClassLoader());
    mAuthService = (Binding<AuthService>) linker.requestBinding("com.calredor.appservice.AuthService", com.calredor.fragment.MyFragment.class, getClass().getClassLoader());
    mRxBusService = (Binding<RxBusService>) linker.requestBinding("com.calredor.appservice.RxBusService", com.calredor.fragment.MyFragment.class, getClass().getClassLoader());
    // Requested by its members/ key, so this binding injects BaseFragment's fields into an
    // existing object instead of creating one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.calredor.fragment.BaseFragment", com.calredor.fragment.MyFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(mAuthService);
    injectMembersBindings.add(mRxBusService);
    injectMembersBindings.add(supertype);
  }

  @Override public com.calredor.fragment.MyFragment get() {
    com.calredor.fragment.MyFragment result = new com.calredor.fragment.MyFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(com.calredor.fragment.MyFragment object) {
    object.mApiService = mApiService.get();
    object.mAuthService = mAuthService.get();
    object.mRxBusService = mRxBusService.get();
    // Subclass fields are filled first and the inherited ones last, on the same instance.
    supertype.injectMembers(object);
  }

}
