package com.dorvavo.base.di.components;

import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.di.modules.AppModule;
import com.dorvavo.base.di.modules.IssueCacheModule;
import com.dorvavo.base.di.modules.ViewModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The application component. Its implementation is written by hand in {@link AppComponentImpl}
 * (no annotation processor runs), over the existing *_MembersInjector and *_Factory classes.
 */
@Singleton
@Component(modules = {AppModule.class, IssueCacheModule.class})
public interface AppComponent {

    // Each call returns a new component over this one; nothing caches it.
    ActivityComponent plusActivityComponent(ActivityModule activityModule);

    // A new ViewComponent on every call.
    ViewComponent plusViewComponent(ViewModule viewModule);

    // provision methods (used where nothing is injected: DeepLinking's static referral check)
    com.dorvavo.magclonerbase.requests.AppRequests appRequests();

    // inject methods (each one implemented in AppComponentImpl)
    void inject(com.dorvavo.magclonerreader.downloaders.DownloadService service);
    void inject(com.dorvavo.magclonerbase.ui.dialogs.HelpDialog dialog);
    void inject(com.dorvavo.magclonerbase.push.google.GcmBroadcastReceiver receiver);
}
