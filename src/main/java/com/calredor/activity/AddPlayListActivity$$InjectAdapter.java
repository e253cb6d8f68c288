package com.calredor.activity;

/**
 * Dagger adapter that injects the members of AddPlayListActivity.
 */
public final class AddPlayListActivity$$InjectAdapter extends dagger.internal.Binding<com.calredor.activity.AddPlayListActivity> implements javax.inject.Provider<com.calredor.activity.AddPlayListActivity>, dagger.MembersInjector<com.calredor.activity.AddPlayListActivity> {
  private dagger.internal.Binding<com.calredor.appservice.ApiService> mApiService;
  private dagger.internal.Binding<com.calredor.appservice.AuthService> mAuthService;
  private dagger.internal.Binding<com.calredor.appservice.RxBusService> mRxBusService;
  /**
   * Members binding for the superclass. It is injected after this class's own fields.
   */
  private dagger.internal.Binding<com.calredor.activity.BaseActivity> supertype;

  public AddPlayListActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for not a singleton, and the class
    // that requires the binding.
    super("com.calredor.activity.AddPlayListActivity", "members/com.calredor.activity.AddPlayListActivity", false, com.calredor.activity.AddPlayListActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(dagger.internal.Linker linker) {
    // Each binding names this activity as the requiring class, so a missing binding is reported
    // against AddPlayListActivity.
    mApiService = (dagger.internal.Binding<com.calredor.appservice.ApiService>) linker.requestBinding("com.calredor.appservice.ApiService", com.calredor.activity.AddPlayListActivity.class, getClass().getClassLoader());
    mAuthService = (dagger.internal.Binding<com.calredor.appservice.AuthService>) linker.requestBinding("com.calredor.appservice.AuthService", com.calredor.activity.AddPlayListActivity.class, getClass().getClassLoader());
    mRxBusService = (dagger.internal.Binding<com.calredor.appservice.RxBusService>) linker.requestBinding("com.calredor.appservice.RxBusService", com.calredor.activity.AddPlayListActivity.class, getClass().getClassLoader());
    // false means BaseActivity does not need any @Inject fields. true marks the request as a
    // library binding, so leaving it unused is not an error.
    supertype = (dagger.internal.Binding<com.calredor.activity.BaseActivity>) linker.requestBinding("members/com.calredor.activity.BaseActivity", com.calredor.activity.AddPlayListActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Returns a set of all possible injected members in the object
   * hierarchy.  Also provides a set of all possible injectable
   * constructors.
   */
  @Override
  public void getDependencies(java.util.Set<dagger.internal.Binding<?>> getBindings, java.util.Set<dagger.internal.Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(mAuthService);
    injectMembersBindings.add(mRxBusService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-constructed instance with all of its
   * dependencies satisfied.
   */
  @Override
  public com.calredor.activity.AddPlayListActivity get() {
    // The framework normally constructs activities itself. This path builds one with the
    // no-argument constructor and then fills its fields.
    com.calredor.activity.AddPlayListActivity result = new com.calredor.activity.AddPlayListActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance with
   * all of its dependencies satisfied.
   */
  @Override
  public void injectMembers(com.calredor.activity.AddPlayListActivity object) {
    object.mApiService = mApiService.get();
    object.mAuthService = mAuthService.get();
    object.mRxBusService = mRxBusService.get();
    // Superclass members are filled last, after this class's three services.
    supertype.injectMembers(object);
  }

}
