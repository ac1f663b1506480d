/*
 * Builds and sends the group chat HTTP requests: creating, joining, quitting, kicking a member
 * from, dismissing, and listing the members of a group. Each public method copies fields from its
 * NW request model into one of the nested param classes. The Endpoint annotation on that class
 * names the URL key and NvwaURLBuilder. The method then hands the param to HttpWorkerWrapper.post,
 * along with a RspNvwaDefault built from the caller's result class, and returns the Observable
 * that post gives back. The methods share no state, so they can be called in any order.
 */
package com.obronix.common.newimcomponent.net;

import android.text.TextUtils;

import com.obronix.common.baselibcomponent.http.NvwaExtraParamEntity;
import com.obronix.common.network.api.HttpWorkerWrapper;
import com.obronix.common.network.api.NvwaURLBuilder;
import com.obronix.common.network.api.RspNvwaDefault;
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

import app.util5.IdGenerator;

import app.net.request.ApiRequest;

import java.util.List;

import rx.Observable;

/** 群聊天相关的http请求 */
public class GroupChatNetHelper {

  /**
   * 创建群聊
   */
  public static <TaskResult extends NWGroupInfoEntity<?>> Observable<RspNvwaDefault<TaskResult>>
      createGroupChat(NWCreateGroupRequest createGroupRequest, Class<TaskResult> taskClz) {
    // Request fields are copied into the snake_case fields the param class declares, so memberIds
    // becomes member_ids and groupName becomes name, while portrait and extra keep their names.
    CreateGroupChatParam createGroupChatParam = new CreateGroupChatParam<TaskResult>();
    createGroupChatParam.member_ids = createGroupRequest.memberIds;
    createGroupChatParam.name = createGroupRequest.groupName;
    createGroupChatParam.portrait = createGroupRequest.portrait;
    // request_id falls back to IdGenerator.generate() when uid is null or empty. Otherwise it is
    // the current time in milliseconds joined as text with uid: a clock of 1000 ms and a uid of
    // "42" give "100042". Two calls in the same millisecond with the same uid therefore produce
    // the same request_id.
    createGroupChatParam.request_id = TextUtils.isEmpty(createGroupRequest.uid) ? IdGenerator.generate() : System.currentTimeMillis() + createGroupRequest.uid;
    createGroupChatParam.extra = createGroupRequest.extra;

    // The null and (byte) 0 arguments are identical in all six methods here, so only the param
    // object and the result class differ from one request to another.
    return HttpWorkerWrapper.post(
        createGroupChatParam, new RspNvwaDefault<TaskResult>(taskClz), null, (byte) 0);
  }

  /**
   * 加入群聊
   */
  public static <TaskResult extends NWRspjoinGroupEntity<?>> Observable<RspNvwaDefault<TaskResult>>
      joinGroupChat(NWJoinGroupRequest rsqJoinGroupEntity, Class<TaskResult> taskClz) {
    // inviter is a list of ids passed through unchanged, and groupId goes into target_id, the
    // field every param class below uses for the group.
    JoinGroupChatParam joinGroupChatParam = new JoinGroupChatParam<TaskResult>();
    joinGroupChatParam.inviter = rsqJoinGroupEntity.inviter;
    joinGroupChatParam.target_id = rsqJoinGroupEntity.groupId;
    joinGroupChatParam.extra = rsqJoinGroupEntity.extra;
    return HttpWorkerWrapper.post(
        joinGroupChatParam, new RspNvwaDefault<TaskResult>(taskClz), null, (byte) 0);
  }

  /**
   * 退出群聊
   */
  public static <TaskResult extends NWRspQuitGroupEntity<?>> Observable<RspNvwaDefault<TaskResult>>
      quitGroupChat(NWQuitGroupRequest rspQuitGroupEntity, Class<TaskResult> taskClz) {
    // Only the group and extra are sent; nothing identifies which member is leaving.
    QuitGroupChatParam quitGroupChatParam = new QuitGroupChatParam<TaskResult>();
    quitGroupChatParam.target_id = rspQuitGroupEntity.groupId;
    quitGroupChatParam.extra = rspQuitGroupEntity.extra;
    return HttpWorkerWrapper.post(
        quitGroupChatParam, new RspNvwaDefault<TaskResult>(taskClz), null, (byte) 0);
  }

  /**
   * 踢出群聊
   */
  public static <TaskResult extends NWRspKickoutGroupEntity<?>> Observable<RspNvwaDefault<TaskResult>>
      kickOutGroupChat(
          NWKickoutGroupRequest rspKickOutGroupEntity, Class<TaskResult> taskClz) {
    // One member per call: member_id is a single long, unlike the list-valued member_ids of create
    // and inviter of join.
    KickOutGroupChatParam kickOutGroupChatParam = new KickOutGroupChatParam<TaskResult>();
    kickOutGroupChatParam.target_id = rspKickOutGroupEntity.groupId;
    kickOutGroupChatParam.member_id = rspKickOutGroupEntity.memberId;
    kickOutGroupChatParam.extra = rspKickOutGroupEntity.extra;
    return HttpWorkerWrapper.post(
        kickOutGroupChatParam, new RspNvwaDefault<TaskResult>(taskClz), null, (byte) 0);
  }

  /**
   * 解散群聊
   */
  public static <TaskResult extends NWRspDismissGroupEntity<?>> Observable<RspNvwaDefault<TaskResult>>
      dismissGroupChat(
          NWDismissGroupRequest rspDismissGroupEntity, Class<TaskResult> taskClz) {
    DismissGroupChatParam dismissGroupChatParam = new DismissGroupChatParam<TaskResult>();
    dismissGroupChatParam.target_id = rspDismissGroupEntity.groupId;
    dismissGroupChatParam.extra = rspDismissGroupEntity.extra;
    return HttpWorkerWrapper.post(
        dismissGroupChatParam, new RspNvwaDefault<TaskResult>(taskClz), null, (byte) 0);
  }

  /**
   * 获取群成员
   */
  public static <TaskResult extends NWRspGroupMemberListEntity<?, ?>>
      Observable<RspNvwaDefault<TaskResult>> getGroupMembers(
          NWGetGroupMemberListRequest rspDismissGroupEntity, Class<TaskResult> taskClz) {

    // cursor is copied as it is, so whatever the caller supplies, null included, reaches the
    // request unchanged.
    MembersGroupChatParam membersGroupChatParam = new MembersGroupChatParam<TaskResult>();
    membersGroupChatParam.target_id = rspDismissGroupEntity.groupId;
    membersGroupChatParam.cursor = rspDismissGroupEntity.cursor;
    membersGroupChatParam.extra = rspDismissGroupEntity.extra;

    return HttpWorkerWrapper.post(
        membersGroupChatParam, new RspNvwaDefault<TaskResult>(taskClz), null, (byte) 0);
  }

  /**
   * Each nested param class binds exactly one urlKey through this annotation, and the request
   * carries its public fields together with extra inherited from NvwaExtraParamEntity.
   */
  @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_CREATE_GROUP")
  public static class CreateGroupChatParam<E> extends NvwaExtraParamEntity<E> {
    public List<Long> member_ids;
    public String name;
    public String portrait;
    public String request_id;
  }

  /**
   * Here and in the classes below, target_id is a primitive long, so it always has a value and
   * stays 0 if a method never assigns it.
   */
  @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_JOIN_GROUP")
  public static class JoinGroupChatParam<E> extends NvwaExtraParamEntity<E> {
    public List<Long> inviter;
    public long target_id;
  }

  @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_QUIT_GROUP")
  public static class QuitGroupChatParam<E> extends NvwaExtraParamEntity<E> {
    public long target_id;
  }

  @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_KICKOUT_GROUP")
  public static class KickOutGroupChatParam<E> extends NvwaExtraParamEntity<E> {
    public long target_id;
    public long member_id;
  }

  /**
   * The dismiss and member-list keys put GROUP before the action (GROUP_DISMISS, GROUP_MEMBERS),
   * unlike the create, join, quit and kickout keys.
   */
  @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_GROUP_DISMISS")
  public static class DismissGroupChatParam<E> extends NvwaExtraParamEntity<E> {
    public long target_id;
  }

  @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_GROUP_MEMBERS")
  public static class MembersGroupChatParam<E> extends NvwaExtraParamEntity<E> {
    public long target_id;
    public String cursor;
  }
}
