/*
 * Names the tracking log categories and maps each one to a lowercase label; getName looks the
 * label up in type2NameMap, so Quality gives "quality".
 */
package com.quavatro.inke.base.track;

import app.prefs.CollectionUtils;

import java.io.Serializable;
import java.util.Map;

public enum LogType implements Serializable {

    Click,
    Visit,
    Basic,
    Quality,
    Action, Batch, Other;

    public static String getName(LogType type) {
        return type2NameMap.get(type);
    }

    /**
     * Each of the seven constants has one entry, so a new constant needs an entry too, or getName
     * finds no label for it.
     */
    public static final Map<LogType, String> type2NameMap = CollectionUtils.toMap(
            CollectionUtils.pairOf(LogType.Click, "click"),
            CollectionUtils.pairOf(LogType.Visit, "visit"),
            CollectionUtils.pairOf(LogType.Basic, "basic"),
            CollectionUtils.pairOf(LogType.Quality, "quality"),
            CollectionUtils.pairOf(LogType.Action, "action"),
            CollectionUtils.pairOf(LogType.Batch, "batch"),
            CollectionUtils.pairOf(LogType.Other, "other"));

}
