package app.user2

/**
 * Closed set of user states: every subclass is declared in this file, so a `when` over UserState
 * can be exhaustive without an else branch.
 */
sealed class UserState {

    /**
     * 用户信息
     * @param id 用户id（长整型）
     * @param name 用户名（字符串）
     * @param birthday 用户生日（字符串）
     * @param phone 用户手机号（字符串）
     * @param isBindPhone 用户是否绑定手机号。true：已绑定手机号，false：未绑定手机号
     * @param url 用户头像url（字符串）
     * @param auditUrl 头像是否正在审核中。true：审核中，false：审核通过
     * @param bigUrl 用户形象照url（字符串）
     * @param gender 用户性别（整型）
     * @param signature 用户签名（字符串）
     * @param height 身高（字符串）
     * @param monthlyIncome 月收入（字符串）
     * @param education 学历（字符串）
     * @param todayNum 今日数量（双精度浮点型）
     * @param historyNum 历史数量（双精度浮点型）
     * @param accountNum 账户数量（双精度浮点型）
     * @param isCert 用户是否认证
     * @param isOnline 用户是否在线。true：在线，false：不在线
     * @param age 用户年龄
     * @param photo 用户相册
     * @param voice_status 语音状态（整型）
     */
    data class Info(val id: Long, val name:String, val birthday:String,
                    val phone:String, val isBindPhone:Boolean, val url:String, val auditUrl:Boolean,
                    val bigUrl:String, val gender:Int,
                    val signature:String,
                    val height:String,val monthlyIncome:String,val education:String,val todayNum:Double,val historyNum:Double,val accountNum:Double,
                    val isCert:Boolean,val isOnline:Boolean,
                    val age:Int, val photo: List<String>, val voice_status: Int):UserState()


    /**
     * Level snapshot with display URL, numeric level, Long value and a tip text.
     */
    data class UserLevel(val userLevelUrl:String,val userLevel:Int,val userValue:Long,val tip:String):UserState()


    /**
     * Wraps a full Info rather than copying its fields; as data classes, equality and copy()
     * compare and duplicate the nested Info and its photo list reference too.
     */
    data class HomePageInfo(val userInfo:Info,val isBuddy:Boolean,val isBlack:Boolean,val isMe:Boolean):UserState()

}
