/*
 * Turns a possibly null GSUserInfo into the app's UserState models, putting a fixed default in
 * every field that is missing. toUserModel and toDisplayModel have identical bodies and return a
 * full UserState.Info. toViewerModel builds the same Info with the money fields set to zero, then
 * wraps it in a HomePageInfo. The phone fields come from the AppUserSdk singleton, not from the
 * passed info. So every model carries that SDK's phone state, whichever user the info describes.
 */
package app.user2

import app.user.AppUserSdk
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo

object UserInfoMapper {
    fun toUserModel(info: GSUserInfo?): UserState.Info {
        // A null info or a null profile gives uid 0L and empty strings here. Gender and age
        // default to 0, and birthday defaults to the string "0".
        val userId = info?.profile?.uid ?: 0L
        val nick = info?.profile?.nick ?: ""
        val head = info?.profile?.portrait ?: ""
        val avatar = info?.profile?.portrait ?: ""
        val gender = info?.profile?.gender ?: 0
        val birthday = info?.profile?.birthday ?: "0"
        val age = info?.profile?.age ?: 0

        // Taken from the SDK instance rather than from info. When it is true, the SDK phone string
        // needs at least two characters for the substring(2) on the next line.
        val isPhoneBind = AppUserSdk.getInstance().isPhoneBind
        // the first two characters of the bound phone number are left out
        val phone = if (isPhoneBind) AppUserSdk.getInstance().phone.substring(2) else ""
        val description = info?.profile?.sign ?: ""

        val height = info?.profile?.stature ?: ""
        val income = info?.profile?.salary ?: ""
        val education = info?.profile?.education ?: ""

        var coin: Double = 0.0
        var todayIncome: Double = 0.0
        var totalIncome: Double = 0.0
        // Every entry is scanned without stopping early, so the last "point" entry wins. For
        // example, entries with today_num 3.0 and then 5.0 leave todayIncome at 5.0. With no
        // match, both stay 0.0.
        info?.incomes?.forEach { income ->
                if (income.coin_kind == "point") {
                    todayIncome = income.today_num
                    totalIncome = income.total_num
                }
            }

        // As with incomes, the last "gold_coin" balance wins, and coin stays 0.0 when none is
        // present.
        info?.balance_infos?.forEach { balance ->
                if (balance.coin_kind == "gold_coin") {
                    coin = balance.num
                }
            }

        // Comparing a nullable value with == 1 gives false when cert_info, online_info or their
        // fields are null, so neither flag can be null.
        val isIdCard: Boolean = info?.cert_info?.is_cert == 1
        val isOnline: Boolean = info?.online_info?.status == 1
        val photos: List<String> = info?.profile?.photo ?: arrayListOf()
        // A missing voice_status becomes 2, not 0.
        val voiceStatus: Int = info?.voice_status ?: 2

        // The arguments are positional, so their order must match the UserState.Info constructor.
        // The seventh argument is always false here.
        return UserState.Info(
            userId,
            nick,
            birthday,
            phone,
            isPhoneBind,
            head,
            false,
            avatar,
            gender,
            description,
            height,
            income,
            education,
            todayIncome,
            totalIncome,
            coin,
            isIdCard,
            isOnline,
            age,
            photos,
            voiceStatus
        )
    }

    /**
     * Same steps and defaults as toUserModel, so a change to the mapping has to be made in both
     * methods to keep them in step.
     */
    fun toDisplayModel(info: GSUserInfo?): UserState.Info {
        val userId = info?.profile?.uid ?: 0L
        val nick = info?.profile?.nick ?: ""
        val head = info?.profile?.portrait ?: ""
        val avatar = info?.profile?.portrait ?: ""
        val gender = info?.profile?.gender ?: 0
        val birthday = info?.profile?.birthday ?: "0"
        val age = info?.profile?.age ?: 0

        val isPhoneBind = AppUserSdk.getInstance().isPhoneBind
        // the first two characters of the bound phone number are left out
        val phone = if (isPhoneBind) AppUserSdk.getInstance().phone.substring(2) else ""
        val description = info?.profile?.sign ?: ""

        val height = info?.profile?.stature ?: ""
        val income = info?.profile?.salary ?: ""
        val education = info?.profile?.education ?: ""

        var coin: Double = 0.0
        var todayIncome: Double = 0.0
        var totalIncome: Double = 0.0
        info?.incomes?.forEach { income ->
            if (income.coin_kind == "point") {
                todayIncome = income.today_num
                totalIncome = income.total_num
            }
        }

        info?.balance_infos?.forEach { balance ->
            if (balance.coin_kind == "gold_coin") {
                coin = balance.num
            }
        }

        val isIdCard: Boolean = info?.cert_info?.is_cert == 1
        val isOnline: Boolean = info?.online_info?.status == 1
        val photos: List<String> = info?.profile?.photo ?: arrayListOf()
        val voiceStatus: Int = info?.voice_status ?: 2

        return UserState.Info(
            userId,
            nick,
            birthday,
            phone,
            isPhoneBind,
            head,
            false,
            avatar,
            gender,
            description,
            height,
            income,
            education,
            todayIncome,
            totalIncome,
            coin,
            isIdCard,
            isOnline,
            age,
            photos,
            voiceStatus
        )
    }

    fun toViewerModel(viewerId: Long, info: GSUserInfo?): UserState.HomePageInfo {
        val userId = info?.profile?.uid ?: 0L

        // A null info or profile gives userId 0, so isMe is true whenever viewerId is also 0.
        val isMe: Boolean = userId == viewerId

        val nick = info?.profile?.nick ?: ""
        val head = info?.profile?.portrait ?: ""
        val avatar = info?.profile?.portrait ?: ""
        val gender = info?.profile?.gender ?: 0
        val birthday = info?.profile?.birthday ?: "0"
        val age = info?.profile?.age ?: 0

        val isPhoneBind = AppUserSdk.getInstance().isPhoneBind
        // the first two characters of the bound phone number are left out
        val phone = if (isPhoneBind) AppUserSdk.getInstance().phone.substring(2) else ""
        val description = info?.profile?.sign ?: ""

        val height = info?.profile?.stature ?: ""
        val income = info?.profile?.salary ?: ""
        val education = info?.profile?.education ?: ""

        val isIdCard: Boolean = info?.cert_info?.is_cert == 1
        val isOnline: Boolean = info?.online_info?.status == 1
        val photos: List<String> = info?.profile?.photo ?: arrayListOf()
        val voiceStatus: Int = info?.voice_status ?: 2

        // Incomes and balances are not read here, so todayIncome, totalIncome and coin are passed
        // as 0.0.
        val userModel = UserState.Info(
            userId,
            nick,
            birthday,
            phone,
            isPhoneBind,
            head,
            false,
            avatar,
            gender,
            description,
            height,
            income,
            education,
            0.0,
            0.0,
            0.0,
            isIdCard,
            isOnline,
            age,
            photos,
            voiceStatus
        )

        // The two middle flags are always false, and only isMe depends on the input.
        return UserState.HomePageInfo(
            userModel,
            false,
            false,
            isMe,
        )
    }
}
