/*
 * Turns IM SDK conversation and message entities into the models the chat screens display.
 * convertConversations maps each conversation to one model with a preview line chosen by the last
 * message's content type. convertMessages walks the messages in list order: it adds each one
 * through addMessageItem and calls addTimeTipIfGap between each pair of neighbours, so a time tip
 * always sits just before the message it dates. addMessageItem picks a model class from the sender
 * flag, the content type and, for received messages, the conversation type. The only shared state
 * is imageSizePx, which fitImageSize reads.
 */
package app.dalmelia.converter

import app.message.ListUtils
import app.chat.audio.AudioChatItem
import app.chat.audio.AudioChatMessage
import app.chat.gift.GiftImageItem
import app.chat.gift.GiftImageMessage
import app.chat.image.ImageChatItem
import app.chat.image.ImageChatMessage
import app.chat.model.ChatModel
import app.chat.model.ChatModelWithExtra
import app.chat.model.audio.ChatAudioModel
import app.chat.model.gift.GiftImgModelTwo
import app.chat.model.image.ChatImgModel
import app.chat.model.system.ChatServerSystemModel
import app.chat.model.text.ChatTextModel
import app.chat.model.video.ChatVideoModel
import app.chat.other.OtherChatMessage
import app.chat.system.SystemChatMessage
import app.chat.text.TextChatItem
import app.chat.text.TextChatMessage
import app.chat.video.VideoChatItem
import app.chat.video.VideoChatMessage
import app.image2.DensityUtil
import app.recycler.item.Item
import app.user.AppUserSdk
import app.util2.TimeHelper
import app.util3.AppEnv
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import com.wellara.gaia.imbizcomponent.entity.ConversationItemEntity
import com.wellara.gaia.imbizcomponent.messagecontent.AudioContent
import com.wellara.gaia.imbizcomponent.messagecontent.GiftContent
import com.wellara.gaia.imbizcomponent.messagecontent.SystemServiceContent
import com.wellara.gaia.imbizcomponent.messagecontent.VideoContent
import com.wellara.gaia.imbizcomponent.model.BaseImChatAudioModel
import com.wellara.gaia.imbizcomponent.model.BaseImChatImgModel
import com.wellara.gaia.imbizcomponent.model.BaseImChatServerSystemModel
import com.wellara.gaia.imbizcomponent.model.BaseImChatTextModel
import com.wellara.gaia.imbizcomponent.model.BaseImChatVideoModel
import com.wellara.gaia.imbizcomponent.model.BaseImGiftImgModel
import com.wellara.gaia.imbizcomponent.model.chat.BaseImChatModel
import com.obronix.common.newimcomponent.net.model.NWImageContent

/**
 * Converts SDK entities (ConversationItemEntity, ChatMessageItemEntity) to UI Items.
 */
object MessageListConverter {

    /**
     * Equals 300,000. Two neighbouring messages whose createTime values differ by at least this
     * much get a time tip between them.
     */
    const val TIME_GAP_MS = 5 * 60 * 1000
    /**
     * Image base size is the screen width scaled by 113/375, so a 1080 px wide screen gives 1080 *
     * 113 / 375f = 325.44, used as 325 after toInt. It is computed once, when the object is first
     * touched, so AppEnv must already hold a context then, and later changes in screen width are
     * not picked up.
     */
    private val imageSizePx: Float = DensityUtil.getScreenWidth(AppEnv.getContext()) * 113 / 375f

    /** 会话列表：SDK → 会话列表 Item */
    fun convertConversations(conversationList: List<ConversationItemEntity>): List<BaseImChatModel> {
        // The output has exactly one model per input entity, in the same order.
        val data = ArrayList<BaseImChatModel>(conversationList.size)
        for (entity in conversationList) {
            val chatModelBase: BaseImChatModel
            // Only type 1 takes the single-chat branch; every other value, including unexpected
            // ones, is built as a group conversation.
            if (entity.conversationType == 1) {
                // C2C 单聊
                val c2c = ChatModel(entity.targetId.toString() + AppUserSdk.getInstance().uid + entity.conversationType)
                c2c.portrait = entity.conversationPortrait
                c2c.name = entity.conversationName
                when (entity.lastMsgContentType) {
                    // These content types show the stored content text as it is, with no prefix.
                    1, 21, 30, 31, 32, 33, 34, 123 -> c2c.lastMessage = entity.lasMsgContent.content
                    2 -> c2c.lastMessage = "[图片]"
                    22 -> c2c.lastMessage = "[礼物]"
                    121 -> c2c.lastMessage = "[语音]"
                    // A video-call preview appends the content text after the label, so "00:32"
                    // gives "[视频通话]00:32". Both a null and the literal text "null" become empty,
                    // leaving just the label.
                    122 -> {
                        var c = entity.lasMsgContent.content
                        if (c == null) c = ""
                        if ("null" == c) c = ""
                        c2c.lastMessage = "[视频通话]$c"
                    }
                    else -> c2c.lastMessage = "[未知消息类型]"
                }
                c2c.conversationType = entity.conversationType
                c2c.lastMessageType = entity.lastMsgContentType
                c2c.time = entity.updateTime
                c2c.unReadCount = entity.unreadCount
                c2c.targetId = entity.targetId
                chatModelBase = c2c
            } else {
                // GROUP 群聊
                val group = ChatModelWithExtra(
                    entity.targetId.toString() + AppUserSdk.getInstance().uid + entity.conversationType
                )
                group.portrait = entity.conversationPortrait
                group.name = entity.conversationName
                group.conversationType = entity.conversationType
                when (entity.lastMsgContentType) {
                    // Group previews for user messages put the sender nickname and a colon first.
                    // Type 21 and types 30 to 34 are notices, so they show the content alone.
                    // Unlike the single-chat branch, type 123 is not listed here and gets the
                    // unknown-type preview.
                    1 -> group.lastMessage = entity.lastMsgNickName + ":" + entity.lasMsgContent.content
                    2 -> group.lastMessage = entity.lastMsgNickName + ":[图片]"
                    21 -> group.lastMessage = entity.lasMsgContent.content
                    22 -> group.lastMessage = entity.lastMsgNickName + ":[礼物]"
                    121 -> group.lastMessage = entity.lastMsgNickName + ":[语音]"
                    30, 31, 32, 33, 34 -> group.lastMessage = entity.lasMsgContent.content
                    else -> group.lastMessage = entity.lastMsgNickName + ":[未知消息类型]"
                }
                group.lastMessageType = entity.lastMsgContentType
                // The group model also keeps the last sender's nickname as its extra data.
                group.setExtraData(entity.lastMsgNickName)
                group.time = entity.updateTime
                group.unReadCount = entity.unreadCount
                group.targetId = entity.targetId
                chatModelBase = group
            }
            data.add(chatModelBase)
        }
        return data
    }

    /** SDK 消息 → 消息列表 Item，相邻消息间隔达到 TIME_GAP_MS 时插入时间提示 */
    fun convertMessages(chatMessageList: List<ChatMessageItemEntity>?, isHistory: Boolean = true): List<Item> {
        val itemProducts: MutableList<Item> = ArrayList()
        // A mutable copy of the input, or null when the input is null. The body below runs only
        // when ListUtils.isEmpty reports the list as non-empty, and that check is what the !! uses
        // rely on.
        val list = chatMessageList?.toMutableList()

        if (!ListUtils.isEmpty(list)) {
            // A leading time tip is added only for history loads and only when the first message
            // is not type 21. A type 21 notice at the top therefore stands without a time tip
            // above it.
            if (list!![0].contentType != 21) {
                if (isHistory) {
                    addTimeTip(list!![0], itemProducts)
                }
            }
            // Each step adds message i and then checks the gap to message i+1. With createTimes 0,
            // 100000 and 400000 the result is m0, m1, tip(400000), m2, because 400000 - 100000 =
            // 300000 meets the limit. The subtraction is next minus previous, so tips appear only
            // when the list runs oldest first.
            for (i in 0 until list!!.size - 1) {
                addMessageItem(list!![i], itemProducts)
                addTimeTipIfGap(list!![i], list!![i + 1], itemProducts)
            }
            // The last message is added after the loop, because the loop stops one short so it can
            // read i+1. A one-element list skips the loop and comes straight here.
            addMessageItem(list!!.last(), itemProducts)
        }
        return itemProducts
    }

    /**
     * The tip's id and its label both come from the message's createTime.
     */
    private fun addTimeTip(entity: ChatMessageItemEntity, itemProducts: MutableList<Item>) {
        val otherChatMessage = OtherChatMessage(entity.createTime)
        otherChatMessage.label = TimeHelper.formatDateTime(entity.createTime)
        itemProducts.add(otherChatMessage)
    }

    /**
     * Supplies the gift recipient wording. In single chat it depends on whether the current user
     * sent the gift, group chat (2) always gets the same text, and any other conversation type
     * gets an empty string.
     */
    private fun toWhomLabel(entity: ChatMessageItemEntity): String {
        when (entity.conversationType) {
            1 -> return if (entity.isSender) "为Ta" else "为你"
            2 -> return "为Ta"
        }
        return ""
    }

    /**
     * Only the orientation of the source image is used, not its real aspect ratio. The short side
     * is set to imageSizePx and the long side to 1.77 times that. With a base of 325, a landscape
     * image gets height 325 and width (325 * 1.77 = 575.25) → 575, and a portrait image gets the
     * same numbers the other way round. Square images, and images with a zero width or height,
     * become 325 by 325.
     */
    fun fitImageSize(imageContent: NWImageContent, msgModel: BaseImChatImgModel) {
        if (imageContent.width != 0 && imageContent.height != 0) {
            if (imageContent.width > imageContent.height) {
                msgModel.setHeight(imageSizePx.toInt())
                msgModel.setWidth((msgModel.getHeight() * 1.77).toInt())
            } else if (imageContent.width < imageContent.height) {
                msgModel.setWidth(imageSizePx.toInt())
                msgModel.setHeight((msgModel.getWidth() * 1.77).toInt())
            } else {
                msgModel.setWidth(imageSizePx.toInt())
                msgModel.setHeight(imageSizePx.toInt())
            }
        } else {
            msgModel.setWidth(imageSizePx.toInt())
            msgModel.setHeight(imageSizePx.toInt())
        }
    }

    /**
     * Public so that a caller appending a single new message can apply the same five-minute rule
     * against the previous message. The tip is dated with the later message's time.
     */
    fun addTimeTipIfGap(preMsgEntity: ChatMessageItemEntity, nextMsgEntity: ChatMessageItemEntity, itemProducts: MutableList<Item>) {
        if ((nextMsgEntity.createTime - preMsgEntity.createTime) >= TIME_GAP_MS) {
            val otherChatMessage: OtherChatMessage = OtherChatMessage(nextMsgEntity.createTime)
            otherChatMessage.label = TimeHelper.formatDateTime(nextMsgEntity.createTime)
            itemProducts.add(otherChatMessage)
        }
    }

    /** 列表为空时补一条当前时间的时间提示 */
    fun addTimeTipIfEmpty(itemProducts: MutableList<Item>) {
        if (itemProducts.isEmpty()) {
            // The id and the label come from two separate clock reads, so they can differ by a few
            // milliseconds.
            val otherChatMessage = OtherChatMessage(System.currentTimeMillis())
            otherChatMessage.label = TimeHelper.formatDateTime(System.currentTimeMillis())
            itemProducts.add(otherChatMessage)
        }
    }

    /**
     * Sent messages use one model class whatever the conversation type, and they carry sequenceId
     * as localId plus the send status. Received messages pick a single-chat class for conversation
     * type 1 and a group class for type 2. Some branches return early, while others simply fall to
     * the end of the chain.
     */
    private fun addMessageItem(entity: ChatMessageItemEntity, itemProducts: MutableList<Item>) {
        if (entity.isSender && entity.contentType == 1) {
            val textChatMessage = TextChatMessage(entity.messageId)
            run {
                textChatMessage.localId = entity.sequenceId
                run { textChatMessage.status = entity.status }
                textChatMessage.setText(entity.content.content)
                textChatMessage.setCreateTime(entity.createTime)
                textChatMessage.setUserMModel(entity.userInfo)
                textChatMessage.setTargetId(entity.targetId)
                textChatMessage.setConversationType(entity.conversationType)
                itemProducts.add(textChatMessage)
            }
            return
        } else if (!entity.isSender && entity.contentType == 1) {
            var baseImChatTextModel: BaseImChatTextModel? = null
            when (entity.conversationType) {
                1 -> baseImChatTextModel = TextChatItem(entity.messageId)
                2 -> baseImChatTextModel = ChatTextModel(entity.messageId)
            }
            // A received text message in a conversation type other than 1 or 2 adds no item, so it
            // disappears from the list.
            if (baseImChatTextModel == null) return
            baseImChatTextModel.setText(entity.content.content)
            baseImChatTextModel.setCreateTime(entity.createTime)
            baseImChatTextModel.setUserMModel(entity.userInfo)
            baseImChatTextModel.setTargetId(entity.targetId)
            baseImChatTextModel.setConversationType(entity.conversationType)
            itemProducts.add(baseImChatTextModel)
        } else if (entity.isSender && entity.contentType == 2) {
            val imageChatMessage: ImageChatMessage = ImageChatMessage(entity.messageId)
            run {
                imageChatMessage.localId = entity.sequenceId
                run { imageChatMessage.status = entity.status }
                imageChatMessage.setImg(entity.content.content)
                imageChatMessage.setCreateTime(entity.createTime)
                imageChatMessage.setUserMModel(entity.userInfo)
                imageChatMessage.setTargetId(entity.targetId)
                imageChatMessage.setConversationType(entity.conversationType)
                // The content must be an NWImageContent; the hard cast throws ClassCastException
                // for any other content class.
                fitImageSize(entity.content as NWImageContent, imageChatMessage)
                itemProducts.add(imageChatMessage)
            }
            return
        } else if (!entity.isSender && entity.contentType == 2) {
            var baseImChatImgModel: BaseImChatImgModel? = null
            when (entity.conversationType) {
                1 -> baseImChatImgModel = ImageChatItem(entity.messageId)
                2 -> baseImChatImgModel = ChatImgModel(entity.messageId)
            }
            // As with text, any conversation type other than 1 or 2 drops the received image.
            if (baseImChatImgModel == null) return
            baseImChatImgModel.setImg(entity.content.content)
            baseImChatImgModel.setCreateTime(entity.createTime)
            baseImChatImgModel.setUserMModel(entity.userInfo)
            baseImChatImgModel.setTargetId(entity.targetId)
            baseImChatImgModel.setConversationType(entity.conversationType)
            fitImageSize(entity.content as NWImageContent, baseImChatImgModel)
            itemProducts.add(baseImChatImgModel)
        } else if (entity.isSender && entity.contentType == 22) {
            val giftImageMessage = GiftImageMessage(entity.messageId)
            val giftContent = entity.content as? GiftContent
            // The gift parts list must have at least three entries. With two or fewer, or with
            // missing content, giftSize stays at most 2 and no item is added, so the gift message
            // is dropped.
            val giftSize = if (giftContent != null && giftContent.getC() != null) giftContent.getC().size else 0
            if (giftSize > 2) { // 礼物消息依次为标题、接收人、魅力三段
                giftImageMessage.setTitle(giftContent?.getC()?.get(0)?.getMsg())
                giftImageMessage.setReceiveName(giftContent?.getC()?.get(1)?.getMsg())
                giftImageMessage.setCharm(giftContent?.getC()?.get(2)?.getMsg())
                giftImageMessage.setColor1(giftContent?.getC()?.get(0)?.getCl())
                giftImageMessage.setColor2(giftContent?.getC()?.get(1)?.getCl())
                giftImageMessage.setColor3(giftContent?.getC()?.get(2)?.getCl())
                // The gift count shown is always 1, whatever the content holds.
                giftImageMessage.setNum(1)
                giftImageMessage.setToWhom(toWhomLabel(entity))
                giftImageMessage.setGiftImg(giftContent?.getGift_icon_2x())
                giftImageMessage.setTargetId(entity.targetId)
                giftImageMessage.setUserMModel(entity.userInfo)
                giftImageMessage.setCreateTime(entity.createTime)
                giftImageMessage.setConversationType(entity.conversationType)
                itemProducts.add(giftImageMessage)
            }
            // Returns whether or not the gift was added, so nothing else in the chain runs for
            // this message.
            return
        } else if (!entity.isSender && entity.contentType == 22) {
            val giftContent = entity.content as? GiftContent
            var baseImGiftImgModel: BaseImGiftImgModel? = null
            when (entity.conversationType) {
                1 -> baseImGiftImgModel = GiftImageItem(entity.messageId)
                2 -> baseImGiftImgModel = GiftImgModelTwo(entity.messageId)
            }
            if (baseImGiftImgModel == null) return
            // Same three-part rule as for sent gifts. A received gift with too few parts is
            // dropped even though its model was already created.
            val giftSize = if (giftContent != null && giftContent.getC() != null) giftContent.getC().size else 0
            if (giftSize > 2) { // 礼物消息依次为标题、接收人、魅力三段
                baseImGiftImgModel.setTitle(giftContent?.getC()?.get(0)?.getMsg())
                baseImGiftImgModel.setReceiveName(giftContent?.getC()?.get(1)?.getMsg())
                baseImGiftImgModel.setCharm(giftContent?.getC()?.get(2)?.getMsg())
                baseImGiftImgModel.setColor1(giftContent?.getC()?.get(0)?.getCl())
                baseImGiftImgModel.setColor2(giftContent?.getC()?.get(1)?.getCl())
                baseImGiftImgModel.setColor3(giftContent?.getC()?.get(2)?.getCl())
                baseImGiftImgModel.setNum(1)
                baseImGiftImgModel.setToWhom(toWhomLabel(entity))
                baseImGiftImgModel.setGiftImg(giftContent?.getGift_icon_2x())
                baseImGiftImgModel.setTargetId(entity.targetId)
                baseImGiftImgModel.setUserMModel(entity.userInfo)
                baseImGiftImgModel.setCreateTime(entity.createTime)
                baseImGiftImgModel.setConversationType(entity.conversationType)
                itemProducts.add(baseImGiftImgModel)
            }
            return
        } else if (entity.isSender && entity.contentType == 121) {
            // A safe cast, so content of another class gives null duration, URL and file on the
            // model instead of throwing.
            val audioContent = entity.content as? AudioContent
            val audioChatMessage = AudioChatMessage(entity.messageId)
            audioChatMessage.localId = entity.sequenceId
            audioChatMessage.status = entity.status
            audioChatMessage.setTargetId(entity.targetId)
            audioChatMessage.setUserMModel(entity.userInfo)
            audioChatMessage.setCreateTime(entity.createTime)
            audioChatMessage.setDuration(audioContent?.getDuration())
            audioChatMessage.setAudioUrl(audioContent?.getAudioUrl())
            audioChatMessage.setAudioFile(audioContent?.getAudioFile())
            audioChatMessage.setConversationType(entity.conversationType)
            itemProducts.add(audioChatMessage)
        } else if (!entity.isSender && entity.contentType == 121) {
            val audioContent = entity.content as? AudioContent
            // Received audio in a conversation type other than 1 or 2 adds no item.
            var baseImChatAudioModel: BaseImChatAudioModel? = null
            when (entity.conversationType) {
                1 -> baseImChatAudioModel = AudioChatItem(entity.messageId)
                2 -> baseImChatAudioModel = ChatAudioModel(entity.messageId)
            }
            if (baseImChatAudioModel == null) return
            baseImChatAudioModel.setTargetId(entity.targetId)
            baseImChatAudioModel.setUserMModel(entity.userInfo)
            baseImChatAudioModel.setCreateTime(entity.createTime)
            baseImChatAudioModel.setDuration(audioContent?.getDuration())
            baseImChatAudioModel.setAudioUrl(audioContent?.getAudioUrl())
            baseImChatAudioModel.setAudioFile(audioContent?.getAudioFile())
            baseImChatAudioModel.setConversationType(entity.conversationType)
            itemProducts.add(baseImChatAudioModel)
        } else if (entity.isSender && entity.contentType == 122) {
            val videoContent = entity.content as? VideoContent
            val videoChatMessage = VideoChatMessage(entity.messageId)
            run {
                videoChatMessage.localId = entity.sequenceId
                // For video, the entity status goes into the send status. setStatus below receives
                // the call status from the content, falling back to 0 when the content is missing.
                run { videoChatMessage.setSendStatus(entity.status) }
                videoChatMessage.setTargetId(entity.targetId)
                videoChatMessage.setUserMModel(entity.userInfo)
                videoChatMessage.setCreateTime(entity.createTime)
                videoChatMessage.setDuration(if ((videoContent != null)) videoContent.getDuration() else null)
                videoChatMessage.setStatus(if (videoContent != null) videoContent.getStatus() else 0)
                videoChatMessage.setConversationType(entity.conversationType)
                itemProducts.add(videoChatMessage)
            }
            return
        } else if (!entity.isSender && entity.contentType == 122) {
            val videoContent = entity.content as? VideoContent
            var baseImChatVideoModel: BaseImChatVideoModel? = null
            when (entity.conversationType) {
                1 -> baseImChatVideoModel = VideoChatItem(entity.messageId)
                2 -> baseImChatVideoModel = ChatVideoModel(entity.messageId)
            }
            if (baseImChatVideoModel == null) return
            baseImChatVideoModel.setTargetId(entity.targetId)
            baseImChatVideoModel.setUserMModel(entity.userInfo)
            baseImChatVideoModel.setCreateTime(entity.createTime)
            baseImChatVideoModel.setDuration(if ((videoContent != null)) videoContent.getDuration() else null)
            // Unlike the sent branch, a missing video content gives a null call status here rather
            // than 0.
            baseImChatVideoModel.setStatus(if (videoContent != null) videoContent.getStatus() else null)
            baseImChatVideoModel.setConversationType(entity.conversationType)
            itemProducts.add(baseImChatVideoModel)
        } else if (!entity.isSender && entity.contentType == 123) {
            // Only received type 123 messages are handled here. A sent type 123 message matches no
            // branch above and ends in the final else as unknown-type text.
            val systemServiceContent = entity.content as? SystemServiceContent
            var baseImChatServerSystemModel: BaseImChatServerSystemModel? = null
            when (entity.conversationType) {
                1 -> baseImChatServerSystemModel = SystemChatMessage(entity.messageId)
                2 -> baseImChatServerSystemModel = ChatServerSystemModel(entity.messageId)
            }
            if (baseImChatServerSystemModel == null) return
            baseImChatServerSystemModel.setTargetId(entity.targetId)
            baseImChatServerSystemModel.setUserMModel(entity.userInfo)
            baseImChatServerSystemModel.setSystemContent(systemServiceContent?.system_content)
            baseImChatServerSystemModel.setContentUrl(systemServiceContent?.content_url)
            baseImChatServerSystemModel.setCreateTime(entity.createTime)
            baseImChatServerSystemModel.setConversationType(entity.conversationType)
            itemProducts.add(baseImChatServerSystemModel)
        } else if (entity.contentType == 30
            || entity.contentType == 31
            || entity.contentType == 32
            || entity.contentType == 34
            || entity.contentType == 33
            || entity.contentType == 21
        ) {
            // Notice types become plain tip rows whether sent or received. Their localId is the
            // createTime rather than the sequenceId.
            val otherChatMessage = OtherChatMessage(entity.messageId)
            // A null content leaves the tip with a null label.
            otherChatMessage.label = if (entity.content != null) entity.content.content else null
            otherChatMessage.localId = entity.createTime
            itemProducts.add(otherChatMessage)
        } else {
            // Any content type not matched above, when sent by the current user, shows the upgrade
            // prompt as an ordinary sent text bubble.
            if (entity.isSender) {
                val textChatMessage = TextChatMessage(entity.messageId)
                run {
                    textChatMessage.localId = entity.sequenceId
                    run { textChatMessage.status = entity.status }
                    textChatMessage.setText("[未知消息类型，请升级后查看]")
                    textChatMessage.setCreateTime(entity.createTime)
                    textChatMessage.setUserMModel(entity.userInfo)
                    textChatMessage.setTargetId(entity.targetId)
                    textChatMessage.setConversationType(entity.conversationType)
                    itemProducts.add(textChatMessage)
                }
            } else {
                // A received unknown message in a conversation type other than 1 or 2 matches
                // neither case, so no item is added.
                when (entity.conversationType) {
                    1 -> {
                        // 单聊备用文案
                        if ((entity.userInfo as GSProfile?)?.uid == 100L
                            || (entity.userInfo as GSProfile?)?.uid == 200L
                        ) { // uid 为 100 或 200 时以提示条展示
                            val go = OtherChatMessage(entity.messageId)
                            go.label = "[未知消息类型，请升级后查看]"
                            go.localId = entity.createTime
                            itemProducts.add(go)
                            return
                        }
                        // All other senders in single chat get the prompt as a received text
                        // bubble.
                        val tgo = TextChatItem(entity.messageId)
                        tgo.setText("[未知消息类型，请升级后查看]")
                        tgo.setCreateTime(entity.createTime)
                        tgo.setUserMModel(entity.userInfo)
                        tgo.setTargetId(entity.targetId)
                        tgo.setConversationType(entity.conversationType)
                        itemProducts.add(tgo)
                        return
                    }
                    2 -> {
                        // 群聊备用文案
                        if ((entity.userInfo as GSProfile?)?.uid == 100L
                            || (entity.userInfo as GSProfile?)?.uid == 200L
                        ) { // uid 为 100 或 200 时以提示条展示
                            // Same prompt-strip rule as in single chat, with createTime as the
                            // localId.
                            val go = OtherChatMessage(entity.messageId)
                            go.label = "[未知消息类型，请升级后查看]"
                            go.localId = entity.createTime
                            itemProducts.add(go)
                            return
                        }
                        // Group chat uses the group text model for the fallback bubble.
                        val gtgo = ChatTextModel(entity.messageId)
                        gtgo.setText("[未知消息类型，请升级后查看]")
                        gtgo.setCreateTime(entity.createTime)
                        gtgo.setUserMModel(entity.userInfo)
                        gtgo.setTargetId(entity.targetId)
                        gtgo.setConversationType(entity.conversationType)
                        itemProducts.add(gtgo)
                        return
                    }
                }
            }
        }
    }
}
