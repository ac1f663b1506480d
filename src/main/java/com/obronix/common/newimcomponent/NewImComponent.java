package com.obronix.common.newimcomponent;

import android.app.Application;

import com.obronix.common.newimcomponent.api.NvwaImService;

import app.chat.conversation.UnreadCountListener;
import app.dalmelia.notify.ImNotifier;
import app.framework.component.IKComponent;
import app.im.ImServiceLocator;
import app.im.NvwaImServiceProvider;
import app.service.ServiceLocator;
import app.im.AppContextHolder;
import app.im.service.ImServiceImpl;
import com.wellara.gaia.rmbasecomponent.util.activity.ActivityTaskManager;
import com.wellara.gaia.imbizcomponent.messagecontent.AudioContent;
import com.wellara.gaia.imbizcomponent.messagecontent.GiftContent;
import com.wellara.gaia.imbizcomponent.messagecontent.SystemServiceContent;
import com.wellara.gaia.imbizcomponent.messagecontent.VideoContent;

public class NewImComponent implements IKComponent {
    @Override
    public void beforeAppCreate(Application application) {
        // Register the IM service implementation with the component framework
        final ImServiceImpl imServiceImpl= new ImServiceImpl();
        // The provider hands back the one instance made here, so every lookup shares it.
        ServiceLocator.getInstance().registerService(NvwaImService.class, new NvwaImServiceProvider(imServiceImpl));
        // The context is set after registration, so code that runs when the service is registered
        // cannot yet rely on AppContextHolder.
        AppContextHolder.setAppContext(application);
    }

    /**
     * Starts the IM: conversation sync and chat polling (init), the app's message content types, the total unread count to the tab
     * badge, and the new-message notification (shown while no activity is started).
     */
    @Override
    public void afterAppCreate(Application application) {
        NvwaImService imService = ImServiceLocator.getImService();
        imService.init();
        // The app's own message contents, so their JSON is read into these classes (the chat's rows cast to them).
        imService.registerContentType(22, GiftContent.class);
        imService.registerContentType(121, AudioContent.class);
        imService.registerContentType(122, VideoContent.class);
        imService.registerContentType(123, SystemServiceContent.class);
        imService.registerTotalUnReadCountListener(new UnreadCountListener());
        application.registerActivityLifecycleCallbacks(ActivityTaskManager.getInstance());
        ImNotifier.INSTANCE.registerListener();
    }

    /** The registered implementation as a NvwaImService; fails when there is none. */
    public static NvwaImService passThrough(Object impl) {
        if (!(impl instanceof NvwaImService)) {
            throw new IllegalStateException("not a NvwaImService: " + impl);
        }
        return (NvwaImService) impl;
    }
}
