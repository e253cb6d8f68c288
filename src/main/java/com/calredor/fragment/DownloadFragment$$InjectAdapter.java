/*
 * Supplies DownloadFragment instances and fills their injected fields for a Dagger object graph.
 * attach runs first and looks up the ApiService binding and the BaseFragment members binding.
 * getDependencies reports both as members-injection dependencies. get builds a fragment with the
 * no-argument constructor and injects it; injectMembers sets mApiService and then passes the
 * object to the BaseFragment binding.
 */
package com.calredor.fragment;

import com.calredor.appservice.ApiService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Represents the field binding of DownloadFragment.
 *
 * This class was generated.
 * Do not modify this class.
 * Changes to this file will be lost when the application is recompiled.
 */
public final class DownloadFragment$$InjectAdapter extends Binding<DownloadFragment> implements Provider<DownloadFragment>, MembersInjector<DownloadFragment> {
  private Binding<ApiService> mApiService;
  private Binding<BaseFragment> baseFragmentBinding;

  public DownloadFragment$$InjectAdapter() {
    // Registers the provide key and the "members/" key; false makes the binding non-singleton, so
    // each get call creates a new fragment.
    super("com.calredor.fragment.DownloadFragment", "members/com.calredor.fragment.DownloadFragment", false, DownloadFragment.class);
  }

  @Override public void attach(Linker linker) {
    mApiService = (Binding<ApiService>)linker.requestBinding("com.calredor.appservice.ApiService", DownloadFragment.class, getClass().getClassLoader());
    baseFragmentBinding = (Binding<BaseFragment>)linker.requestBinding("members/com.calredor.fragment.BaseFragment", DownloadFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(baseFragmentBinding);
  }

  @Override public DownloadFragment get() {
    DownloadFragment result = new DownloadFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DownloadFragment object) {
    object.mApiService = mApiService.get();
    baseFragmentBinding.injectMembers(object);
  }
}
