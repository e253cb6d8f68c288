package com.calredor.viewholder;

import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing the injectable members (fields) of
 * {@code PlaylistHeaderViewHolder}.
 */
public final class PlaylistHeaderViewHolder$$InjectAdapter extends Binding<PlaylistHeaderViewHolder> implements
    MembersInjector<PlaylistHeaderViewHolder> {
  private Binding<ApiService> mApiService;

  private Binding<AuthService> mAuthService;

  /**
   * Creates a new {@code PlaylistHeaderViewHolder$$InjectAdapter}.
   */
  public PlaylistHeaderViewHolder$$InjectAdapter() {
    // No provide key is given, so this binding only fills fields and never constructs the holder.
    // The false argument marks it non-singleton.
    super(null, "members/com.calredor.viewholder.PlaylistHeaderViewHolder", false,
        PlaylistHeaderViewHolder.class);
  }

  /**
   * Obtains bindings for the dependencies of the members.
   * 
   * @param linker The linker that obtains the bindings.
   */
  @Override
  public void attach(Linker linker) {
    // Bindings are looked up by fully qualified type name, so this string must match ApiService's
    // class name for linking to succeed.
    mApiService =
        (Binding<ApiService>) linker
            .requestBinding("com.calredor.appservice.ApiService",
                PlaylistHeaderViewHolder.class, getClass().getClassLoader());
    mAuthService =
        (Binding<AuthService>) linker.requestBinding("com.calredor.appservice.AuthService",
            PlaylistHeaderViewHolder.class, getClass().getClassLoader());
  }

  /**
   * Provides the bindings for the dependencies of the members.
   * 
   * @param getBindings A collection of bindings to add the bindings (not required by the members) to.
   * @param injectMembersBindings A collection of bindings to add the members bindings to.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field dependencies, not constructor ones, so they go into injectMembersBindings and
    // getBindings stays empty.
    injectMembersBindings.add(mApiService);
    injectMembersBindings.add(mAuthService);
  }

  /**
   * Injects the {@code @Inject} annotated fields in the given instance.
   * 
   * @param object The injection receiver.
   */
  @Override
  public void injectMembers(PlaylistHeaderViewHolder object) {
    // Assigns the fields directly. They must therefore stay non-private and remain in this
    // package.
    object.mApiService = mApiService.get();
    object.mAuthService = mAuthService.get();
  }
}
