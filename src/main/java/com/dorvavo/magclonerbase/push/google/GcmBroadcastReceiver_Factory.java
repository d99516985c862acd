/*
 * Builds GcmBroadcastReceiver instances for the dependency graph. Each get call constructs a fresh
 * receiver with its no-argument constructor and passes it through the stored members injector, so
 * its fields are injected before the instance is returned.
 */
package com.dorvavo.magclonerbase.push.google;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GcmBroadcastReceiver_Factory implements Factory<GcmBroadcastReceiver> {
  private final MembersInjector<GcmBroadcastReceiver> gcmBroadcastReceiverMembersInjector;

  public GcmBroadcastReceiver_Factory(
      MembersInjector<GcmBroadcastReceiver> gcmBroadcastReceiverMembersInjector) {
    this.gcmBroadcastReceiverMembersInjector = gcmBroadcastReceiverMembersInjector;
  }

  @Override
  public GcmBroadcastReceiver get() {
    // Returns a new receiver on every call, since nothing is cached here.
    return MembersInjectors.injectMembers(
        gcmBroadcastReceiverMembersInjector, new GcmBroadcastReceiver());
  }

  public static Factory<GcmBroadcastReceiver> create(
      MembersInjector<GcmBroadcastReceiver> gcmBroadcastReceiverMembersInjector) {
    return new GcmBroadcastReceiver_Factory(gcmBroadcastReceiverMembersInjector);
  }
}
