/*
 * Issues group chat requests (create, join, quit, kick out, dismiss and member list) and routes
 * each response to a CommonListener. Each method makes one call through GroupChatNetHelper, passes
 * the response through a filter that is given the listener, and delivers what passes on the main
 * thread to a success action, with a separate action for thrown errors. GroupFailureFilter judges
 * failure through the static isFailed, which applies isFailedResponse.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.newimcomponent.api.listener.CommonListener;
import com.obronix.common.newimcomponent.api.model.request.NWCreateGroupRequest;
import com.obronix.common.newimcomponent.api.model.request.NWDismissGroupRequest;
import com.obronix.common.newimcomponent.api.model.request.NWGetGroupMemberListRequest;
import com.obronix.common.newimcomponent.api.model.request.NWJoinGroupRequest;
import com.obronix.common.newimcomponent.api.model.request.NWKickoutGroupRequest;
import com.obronix.common.newimcomponent.api.model.request.NWQuitGroupRequest;
import com.obronix.common.newimcomponent.api.model.response.NWGroupInfoEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspDismissGroupEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspGroupMemberListEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspKickoutGroupEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspQuitGroupEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspjoinGroupEntity;
import com.obronix.common.newimcomponent.net.GroupChatNetHelper;

import app.im.ImManager;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class GroupChatRequester {
    /**
     * Makes sure the creator is a member: the current user id is appended to request.memberIds
     * when it is absent, which changes the caller's list in place.
     */
    public <T extends NWGroupInfoEntity> void createGroup(NWCreateGroupRequest request, Class<T> cls, CommonListener<T> commonListener) {
        List list = request.memberIds;
        long userId = ImManager.getInstance().getUserId();
        // Boxed Long values compare with equals, so an id already present is not added twice; for
        // example, members [5, 9] with user 9 stay [5, 9], while user 7 makes them [5, 9, 7].
        if (!list.contains(Long.valueOf(userId))) {
            list.add(Long.valueOf(userId));
        }
        // Failed responses are filtered and reported before the success action, which runs on the
        // main thread.
        GroupChatNetHelper.createGroupChat(request, cls).filter(new ResponseCheckFunc(this, commonListener)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NotifyNvwaSuccessAction(this, commonListener), new CommonErrorAction2(this, commonListener));
    }

    public <T extends NWRspjoinGroupEntity<?>> void joinGroup(NWJoinGroupRequest request, Class<T> cls, CommonListener<T> commonListener) {
        GroupChatNetHelper.joinGroupChat(request, cls).filter(new ResponseCheckFunc2(this, commonListener)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NotifyCommonSuccessAction(this, commonListener), new CommonErrorAction3(this, commonListener));
    }

    /**
     * quitGroup and kickoutGroup share GroupFailureFilter, which reports a failed response to the
     * listener and stops it there.
     */
    public <T extends NWRspQuitGroupEntity<?>> void quitGroup(NWQuitGroupRequest request, Class<T> cls, CommonListener<T> commonListener) {
        GroupChatNetHelper.quitGroupChat(request, cls).filter(new GroupFailureFilter(this, commonListener)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NotifyCommonSuccessAction2(this, commonListener), new CommonErrorAction4(this, commonListener));
    }

    public <T extends NWRspKickoutGroupEntity<?>> void kickoutGroup(NWKickoutGroupRequest request, Class<T> cls, CommonListener<T> commonListener) {
        GroupChatNetHelper.kickOutGroupChat(request, cls).filter(new GroupFailureFilter(this, commonListener)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NotifyCommonSuccessAction(this, commonListener), new CommonErrorAction(this, commonListener));
    }

    public <T extends NWRspDismissGroupEntity<?>> void dismissGroup(NWDismissGroupRequest request, Class<T> cls, CommonListener<T> commonListener) {
        // Uses the same filter and action classes as createGroup.
        GroupChatNetHelper.dismissGroupChat(request, cls).filter(new ResponseCheckFunc(this, commonListener)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NotifyNvwaSuccessAction(this, commonListener), new CommonErrorAction2(this, commonListener));
    }

    public <T extends NWRspGroupMemberListEntity<?, ?>> void getGroupMemberList(NWGetGroupMemberListRequest request, Class<T> cls, CommonListener<T> commonListener) {
        GroupChatNetHelper.getGroupMembers(request, cls).filter(new ChatResponseCheckFunc(this, commonListener)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NotifyCommonSuccessAction2(this, commonListener), new CommonErrorAction(this, commonListener));
    }

    /**
     * Static entry to the private failure rule, called by GroupFailureFilter.
     */
    public static boolean isFailed(GroupChatRequester requester, RspNvwaDefault rnd) {
        return requester.isFailedResponse(rnd);
    }

    /**
     * A response fails when the server flag is false or when it carries no result entity; for
     * example, isSuccess true with a null entity still counts as failed.
     */
    private boolean isFailedResponse(RspNvwaDefault rspNvwaDefault) {
        return !rspNvwaDefault.isSuccess || rspNvwaDefault.getResultEntity() == null;
    }
}
