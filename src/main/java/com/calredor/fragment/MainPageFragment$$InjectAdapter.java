/*
 * Supplies MainPageFragment instances and fills their injected fields for a Dagger object graph.
 * attach runs first and looks up bindings for ApiService, AuthService and the BaseFragment members
 * binding. getDependencies reports all three as members-injection dependencies. get builds a
 * fragment with the no-argument constructor and hands it to injectMembers. That sets mApiService
 * and mAuthService from their bindings and then passes the object to the BaseFragment binding.
 */
package com.calredor.fragment;

import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Represents the field binding of MainPageFragment.
 *
 * This class was generated.
 * Do not modify this class.
 * Changes to this file will be lost when the application is recompiled.
 */
public final class MainPageFragment$$InjectAdapter extends Binding<MainPageFragment> implements Provider<MainPageFragment>, MembersInjector<MainPageFragment> {
  private Binding<ApiService> mApiService;
  private Binding<AuthService> mAuthService;
  private Binding<BaseFragment> baseFragmentBinding;

  public MainPageFragment$$InjectAdapter() {
    // The first key provides the fragment and the "members/" key injects an existing one; false
    // means get builds a new fragment on each call instead of reusing one.
    super("com.calredor.fragment.MainPageFragment", "members/com.calredor.fragment.MainPageFragment", false, MainPageFragment.class);
  }

  @Override public void attach(Linker linker) {
    mApiService = (Binding<ApiService>)linker.requestBinding("com.calredor.appservice.ApiService", MainPageFragment.class, getClass().getClassLoader());
    mAuthService = (Binding<AuthService>)linker.requestBinding("com.calredor.appservice.AuthService", MainPageFragment.class, getClass().getClassLoader());
    baseFragmentBinding = (Binding<BaseFragment>)linker.requestBinding("members/com.calredor.fragment.BaseFragment", MainPageFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(mAuthService);
    injectMembersBindings.add(baseFragmentBinding);
  }

  @Override public MainPageFragment get() {
    MainPageFragment result = new MainPageFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MainPageFragment object) {
    // Both service fields are set before the BaseFragment binding runs.
    object.mApiService = mApiService.get();
    object.mAuthService = mAuthService.get();
    baseFragmentBinding.injectMembers(object);
  }
}
