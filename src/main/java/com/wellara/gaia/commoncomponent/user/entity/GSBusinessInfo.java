/*
 * Nested model that splits a user's business data into financial, game and social sections, each a
 * static inner class. Nothing assigns defaults, so any section, the game record or the rank list
 * stays null until it is filled, and readers must check for that before going deeper.
 */
package com.wellara.gaia.commoncomponent.user.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

import java.util.List;

/**
 * 用户附着服务业务接口 Model
 */
public class GSBusinessInfo implements ProguardKeep {

    public FinancialEntity financial;
    public GameEntity game;
    public SocialEntity social;

    public static class FinancialEntity implements ProguardKeep {
        /**
         * A float defaults to 0 when unset.
         */
        public float gold;
    }

    public static class GameEntity implements ProguardKeep {
        // 游戏战绩
        public RecordEntity game_record;
        // 游戏状态
        public String game_status;
        // 游戏状态类型
        public int game_status_type;
        //游戏房间号
        public long room_id;

        /**
         * Every figure, the win percentage included, is a String, so any arithmetic or comparison
         * needs parsing first.
         */
        public static class RecordEntity implements ProguardKeep {
            // 总场次
            public String total_num;
            // 胜场次
            public String win_num;
            // 胜率
            public String win_percent;
        }
    }

    public static class SocialEntity implements ProguardKeep {
        // 人气值
        public int popularity;
        /**
         * Null until assigned; it is never an empty list by default.
         */
        public List<TopRankListEntity> top_rank_list;

        public static class TopRankListEntity implements ProguardKeep {
            public String portrait;
            /**
             * Boxed Long, so uid can be null, and unboxing it into a long without a check throws
             * NullPointerException.
             */
            public Long uid;

            public String getPortrait() {
                return portrait;
            }

            public Long getUid() {
                return uid;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public void setUid(Long uid) {
                this.uid = uid;
            }
        }
    }


}
