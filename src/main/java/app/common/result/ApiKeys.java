/*
 * Gathers string keys grouped loosely by feature: user relationships, live rooms and replays, shop
 * and mall goods, merchant and anchor wallets and withdrawals, H5 pages, uploads, certification,
 * logout and push registration. Every field is a public static final String whose value repeats
 * its identifier, and the class holds no state and no methods. IMAGE_SCALE carries the same text
 * as ImageUrlBuilder.IMAGE_SCALE_KEY. That builder passes this text to
 * ServiceInfoManager.getServiceUrl to look up the image scaling address.
 */
package app.common.result;

/**
 * Api常量
 * <p/>
 */

public class ApiKeys {

    /**
     * These are compile-time constants, so classes compiled against them embed the text itself.
     * Editing a value means rebuilding those callers as well, not only this class.
     */
    public static final String SG_USER_INFO = "SG_USER_INFO";
    /**
     * Renaming a field in an IDE leaves its literal untouched. The key text seen at runtime
     * therefore stays the same unless the string on the right is edited too.
     */
    public static final String EOS_UPDATE_USER_PROFILE = "EOS_UPDATE_USER_PROFILE";
    public static final String USER_RELATIONSHIP_FOLLOW = "USER_RELATIONSHIP_FOLLOW";
    public static final String USER_RELATIONSHIP_UNFOLLOW = "USER_RELATIONSHIP_UNFOLLOW";
    public static final String USER_RELATIONSHIP_NUMS = "USER_RELATIONSHIP_NUMS";
    public static final String USER_RELATIONSHIP_RELATIONS = "USER_RELATIONSHIP_RELATIONS";
    public static final String USER_RELATIONSHIP_LIST_FOLLOW = "USER_RELATIONSHIP_LIST_FOLLOW";
    public static final String USER_RELATIONSHIP_LIST_FANS = "USER_RELATIONSHIP_LIST_FANS";
    public static final String EOS_SHOP_GOODS_LIST = "EOS_SHOP_GOODS_LIST";
    public static final String EOS_MEDIA_LIVE_PREPARE_FE = "EOS_MEDIA_LIVE_PREPARE_FE";
    public static final String EOS_LIVING_CREATE_PRE = "EOS_LIVING_CREATE_PRE";
    /**
     * The identifier and the value both end in a lowercase l. The value, not the identifier, is
     * the key text, so the two must be kept matching exactly if either is edited.
     */
    public static final String EOS_LIVING_PRE_DETAIl = "EOS_LIVING_PRE_DETAIl";
    public static final String EOS_LIVING_LIST = "EOS_LIVING_LIST";
    public static final String EOS_LIVING_PRE_DEL = "EOS_LIVING_PRE_DEL";
    public static final String EOS_LIVE_REPLAY_LIST = "EOS_LIVE_REPLAY_LIST";
    public static final String EOS_LIVE_REPLAY_DEL = "EOS_LIVE_REPLAY_DEL";
    public static final String EOS_SHOP_DISPLAY_GOODS_OP = "EOS_SHOP_DISPLAY_GOODS_OP";
    public static final String EOS_SHOP_TOP_GOODS_OP = "EOS_SHOP_TOP_GOODS_OP";
    public static final String EOS_SHOP_SET_OWEN_GOODS = "EOS_SHOP_SET_OWEN_GOODS";
    public static final String EOS_MEDIA_LIVE_CLOSEINFO_FE = "EOS_MEDIA_LIVE_CLOSEINFO_FE";
    public static final String IM_CENTER_ROOM_FORBID_LIST_GET = "IM_CENTER_ROOM_FORBID_LIST_GET";
    public static final String EOS_MERCHANT_STATUS = "EOS_MERCHANT_STATUS";
    public static final String EOS_MERCHANT_PROFILE_ADD = "EOS_MERCHANT_PROFILE_ADD";
    public static final String CERT_DETAILS = "CERT_DETAILS";
    public static final String CERT_TICKET = "CERT_TICKET";

    public static final String EOS_APPRENTICE_SHARE_URL_GET = "EOS_APPRENTICE_SHARE_URL_GET";

    public static final String EOS_SHARE_POSTER_APP_GET = "EOS_SHARE_POSTER_APP_GET";

    public static final String EOS_MERCHANT_GOODS_CATEGARY = "EOS_MERCHANT_GOODS_CATEGARY";

    public static final String IMAGE_UPLOAD = "IMAGE_UPLOAD";

    public static final String USER_PROFILE_LOC_UPDATE = "USER_PROFILE_LOC_UPDATE";

    //获取主播收益
    public static final String EOS_USER_ANCHOR_WALLET = "EOS_USER_ANCHOR_WALLET";
    //商家获取钱包信息
    public static final String EOS_MER_GET_WALLET = "EOS_MER_GET_WALLET";
    // 获取用户资产流水
    public static final String EOS_USER_WALLET_DETAIL = "EOS_USER_WALLET_DETAIL";
    // 商家提现列表
    public static final String EOS_MER_WITHDRAW_LIST = "EOS_MER_WITHDRAW_LIST";
    // 主播提现金额
    public static final String EOS_ANCHOR_WITHDRAW_AMOUNT = "EOS_ANCHOR_WITHDRAW_AMOUNT";
    // 商家提现详情
    public static final String EOS_MER_DETAIL_GET = "EOS_MER_DETAIL_GET";
    // 主播申请提现
    public static final String EOS_ANCHOR_APPLY_WITHDRAW = "EOS_ANCHOR_APPLY_WITHDRAW";
    // 商家提现创建
    public static final String EOS_MER_PAYMENT_CREATE = "EOS_MER_PAYMENT_CREATE";

    //H5-关于我们；
    public static final String EOS_H5_ABOUT_ME = "EOS_H5_ABOUT_ME";
    //H5-常见问题；
    public static final String EOS_H5_QUESTION = "EOS_H5_QUESTION";
    //H5-用户隐私；
    public static final String EOS_H5_POLICY = "EOS_H5_POLICY";
    //H5-用户协议；
    public static final String EOS_H5_USER_AGREE = "EOS_H5_USER_AGREE";
    //H5-主播注册协议；
    public static final String EOS_H5_JOINAPPLY = "EOS_H5_JOINAPPLY";

    //商户端 充值
    public static final String EOS_MER_CREATE_DEPOSIT = "EOS_MER_CREATE_DEPOSIT";

    public static final String CERT_NOTICE = "CERT_NOTICE";
    public static final String AUDIO_UPLOAD_IM = "AUDIO_UPLOAD_IM";
    public static final String IMAGE_UPLOAD_AVATAR = "IMAGE_UPLOAD_AVATAR";
    //支付详情
    public static final String EOS_PAYMENT_DETAIL_GET = "EOS_PAYMENT_DETAIL_GET";
    //获取 token
    public static final String EOS_USER_TOKEN_GET = "EOS_USER_TOKEN_GET";
    public static final String EOS_SHOP_NAME_GET = "EOS_SHOP_NAME_GET";
    //用户协议
    public static final String EOS_USER_AGREEMENT = "EOS_USER_AGREEMENT";
    //店主协议
    public static final String EOS_H5_STORE_AGREEMENT = "EOS_H5_STORE_AGREEMENT";
    //图片缩放服务
    public static final String IMAGE_SCALE = "IMAGE_SCALE";
    //银行卡信息
    public static final String EOS_WITHDRAW_BANK_INFO = "EOS_WITHDRAW_BANK_INFO";
    //提现区域列表
    public static final String EOS_RESOURCE_WITHDRAW_REGION_LIST = "EOS_RESOURCE_WITHDRAW_REGION_LIST";
    //添加银行卡
    public static final String EOS_ADD_WITHDRAW_BANK_INFO = "EOS_ADD_WITHDRAW_BANK_INFO";
    //提现银行列表
    public static final String EOS_RESOURCE_WITHDRAW_BANK_LIST = "EOS_RESOURCE_WITHDRAW_BANK_LIST";
    //商城Banner
    public static final String EOS_MALL_BANERR = "EOS_MALL_BANERR";
    //商城列表
    public static final String EOS_MALL_LIST = "EOS_MALL_LIST";
    //商城其他列表
    public static final String EOS_MALL_OTHER_LIST = "EOS_MALL_OTHER_LIST";
    //商品详情
    public static final String EOS_H5_GOODS_DETAIL = "EOS_H5_GOODS_DETAIL";
    //店铺商品操作
    public static final String EOS_SHOP_MANU_GOODS_OP = "EOS_SHOP_MANU_GOODS_OP";
    //店铺导入商品列表
    public static final String EOS_SHOP_IMPORTS_GOODS_LIST = "EOS_SHOP_IMPORTS_GOODS_LIST";
    //我的主页关注、粉丝、喜爱、足迹
    public static final String EOS_USER_PROFILE_REALATIONS = "EOS_USER_PROFILE_REALATIONS";
    //登出接口
    public static final String EOS_USER_LOGOUT = "EOS_USER_LOGOUT";
    //登出原因
    public static final String EOS_USER_LOGOUT_REASON = "EOS_USER_LOGOUT_REASON";
    //推送注册
    public static final String EOS_PUSH_REGISTER = "EOS_PUSH_REGISTER";
    //个人主页商品列表
    public static final String EOS_SHOP_OWNER_GOODS_LIST = "EOS_SHOP_OWNER_GOODS_LIST";
}
