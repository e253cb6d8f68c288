package com.calredor.activity;

/**
 * Dagger adapter that injects the members of CommentsActivity.
 */
public final class CommentsActivity$$InjectAdapter extends dagger.internal.Binding<com.calredor.activity.CommentsActivity> implements javax.inject.Provider<com.calredor.activity.CommentsActivity>, dagger.MembersInjector<com.calredor.activity.CommentsActivity> {
  /**
   * The only service this activity injects.
   */
  private dagger.internal.Binding<com.calredor.appservice.ApiService> mApiService;
  private dagger.internal.Binding<com.calredor.activity.BaseActivity> supertype;

  public CommentsActivity$$InjectAdapter() {
    // The keys identify the provided type and its members, false means not a singleton, and the
    // last argument is the requiring class.
    super("com.calredor.activity.CommentsActivity", "members/com.calredor.activity.CommentsActivity", false, com.calredor.activity.CommentsActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(dagger.internal.Linker linker) {
    mApiService = (dagger.internal.Binding<com.calredor.appservice.ApiService>) linker.requestBinding("com.calredor.appservice.ApiService", com.calredor.activity.CommentsActivity.class, getClass().getClassLoader());
    // false allows BaseActivity to have no @Inject fields. true lets the binding go unused without
    // an error.
    supertype = (dagger.internal.Binding<com.calredor.activity.BaseActivity>) linker.requestBinding("members/com.calredor.activity.BaseActivity", com.calredor.activity.CommentsActivity.class, getClass().getClassLoader(), false, true);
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
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-constructed instance with all of its
   * dependencies satisfied.
   */
  @Override
  public com.calredor.activity.CommentsActivity get() {
    // Creates the activity with its no-argument constructor and then injects its fields.
    com.calredor.activity.CommentsActivity result = new com.calredor.activity.CommentsActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance with
   * all of its dependencies satisfied.
   */
  @Override
  public void injectMembers(com.calredor.activity.CommentsActivity object) {
    object.mApiService = mApiService.get();
    // Superclass members are injected after mApiService.
    supertype.injectMembers(object);
  }

}
