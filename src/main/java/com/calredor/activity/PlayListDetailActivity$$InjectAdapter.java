package com.calredor.activity;

import com.calredor.appservice.ApiService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates a PlayListDetailActivity and injects its ApiService field. It then
 * delegates to BaseActivity's members binding.
 */
public final class PlayListDetailActivity$$InjectAdapter extends Binding<PlayListDetailActivity> implements Provider<PlayListDetailActivity>, MembersInjector<PlayListDetailActivity> {
  private Binding<ApiService> mApiService;
  private Binding<BaseActivity> baseActivityBinding;

  public PlayListDetailActivity$$InjectAdapter() {
    // Not a singleton, so every get() returns a new activity instance.
    super("com.calredor.activity.PlayListDetailActivity", "members/com.calredor.activity.PlayListDetailActivity", false,
      PlayListDetailActivity.class);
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
    // The key string must match ApiService's fully qualified name.
    mApiService = (Binding<ApiService>)linker.requestBinding("com.calredor.appservice.ApiService", PlayListDetailActivity.class, getClass().getClassLoader());
    baseActivityBinding = (Binding<BaseActivity>)linker.requestBinding("members/com.calredor.activity.BaseActivity", PlayListDetailActivity.class, getClass().getClassLoader(), false, true);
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
    // Both dependencies are members bindings. The no-argument constructor needs no getBindings
    // entries.
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(baseActivityBinding);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the injector to create a new instance of the
   * {@code PlayListDetailActivity} and inject its members.
   */
  @Override
  public PlayListDetailActivity get() {
    PlayListDetailActivity result =  new PlayListDetailActivity();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the injector to inject the member fields associated with
   * {@code PlayListDetailActivity}.
   */
  @Override
  public void injectMembers(PlayListDetailActivity object) {
    object.mApiService = mApiService.get();
    // The superclass members are injected after this class's own field.
    baseActivityBinding.injectMembers(object);
  }
}
