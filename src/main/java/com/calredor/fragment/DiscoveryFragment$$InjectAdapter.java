/*
 * Supplies DiscoveryFragment instances and fills their injected fields for a Dagger object graph.
 * The Linker must call attach first, which looks up the ApiService binding and the members binding
 * of BaseFragment. getDependencies reports both as members-injection dependencies. get builds a
 * fragment with the no-argument constructor and passes it to injectMembers, which sets mApiService
 * and then hands the object to the BaseFragment binding.
 */
package com.calredor.fragment;

import com.calredor.appservice.ApiService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Represents the field binding of DiscoveryFragment.
 *
 * This class was generated.
 * Do not modify this class.
 * Changes to this file will be lost when the application is recompiled.
 */
public final class DiscoveryFragment$$InjectAdapter extends Binding<DiscoveryFragment> implements Provider<DiscoveryFragment>, MembersInjector<DiscoveryFragment> {
  private Binding<ApiService> mApiService;
  private Binding<BaseFragment> baseFragmentBinding;

  public DiscoveryFragment$$InjectAdapter() {
    // The first key provides the fragment and the "members/" key injects an existing one; false
    // makes the binding non-singleton, so each get call builds a new fragment.
    super("com.calredor.fragment.DiscoveryFragment", "members/com.calredor.fragment.DiscoveryFragment", false, DiscoveryFragment.class);
  }

  @Override public void attach(Linker linker) {
    mApiService = (Binding<ApiService>)linker.requestBinding("com.calredor.appservice.ApiService", DiscoveryFragment.class, getClass().getClassLoader());
    baseFragmentBinding = (Binding<BaseFragment>)linker.requestBinding("members/com.calredor.fragment.BaseFragment", DiscoveryFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(baseFragmentBinding);
  }

  @Override public DiscoveryFragment get() {
    DiscoveryFragment result = new DiscoveryFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DiscoveryFragment object) {
    object.mApiService = mApiService.get();
    baseFragmentBinding.injectMembers(object);
  }
}
