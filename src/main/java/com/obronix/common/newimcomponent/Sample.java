package com.obronix.common.newimcomponent;

import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.api.model.NWConversationEntity;
import com.obronix.common.newimcomponent.api.model.NWRspDeleteConversationEntity;
import com.obronix.common.newimcomponent.api.model.NWRspMarkConversationReadEntity;
import com.obronix.common.newimcomponent.api.model.NWRspTotalUnReadCountEntity;
import com.obronix.common.newimcomponent.api.model.RequestExtra;
import com.wellara.gaia.imbizcomponent.entity.RspExtra;
import com.obronix.common.newimcomponent.api.model.response.NWGroupInfoEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspDismissGroupEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspGroupMemberListEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspKickoutGroupEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspQuitGroupEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspjoinGroupEntity;

/**
 * Shows how callers fix the generic parameters of the response entities before passing them as the
 * Class argument to NvwaImService.
 */
public class Sample {
 /**
  * Concrete subclasses give the Class tokens a fixed generic argument, since a Class object cannot
  * carry type arguments.
  */
 public class ConversationListRspEntity extends NWConversationEntity{}
 public class RspDeleteConversationEntity extends NWRspDeleteConversationEntity<RspExtra>{}
 public class RspTotalUnReadCountEntity extends NWRspTotalUnReadCountEntity<RspExtra>{}
 public class RspMarkConversationReadEntity extends NWRspMarkConversationReadEntity<RspExtra>{}
 /**
  * Message entities take a content type parameter; here it is filled with a class that has no
  * fields.
  */
 public class RspSendMessageEntity extends NWChatMessageEntity<PlaceholderType>{}
 public class GroupInfoEntity extends NWGroupInfoEntity<RequestExtra>{}
 public class RspQuitGroupEntity extends NWRspQuitGroupEntity<RspExtra>{}
 public class RspjoinGroupEntity extends NWRspjoinGroupEntity<RspExtra>{}
 public class RspKickoutGroupEntity extends NWRspKickoutGroupEntity<RspExtra>{}
 public class RspDismissGroupEntity extends NWRspDismissGroupEntity<RspExtra>{}
 /**
  * Member list entities take two parameters, the extra type first and the member type second.
  */
 public class RspGroupMemberListEntity extends NWRspGroupMemberListEntity<RspExtra,PlaceholderType>{}
 /**
  * A public no-argument constructor is present so reflective builders can make an instance.
  */
 private class PlaceholderType{
  public PlaceholderType() {}
 }
}
