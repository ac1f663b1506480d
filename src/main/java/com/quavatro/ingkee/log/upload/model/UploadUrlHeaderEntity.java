/*
 * The map reference is final but its contents can change. LinkedHashMap keeps headers in the order
 * they were put.
 */
package com.quavatro.ingkee.log.upload.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** The headers an upload must carry, by name. */
public class UploadUrlHeaderEntity {
    public final Map<String, String> map = new LinkedHashMap<>();
}
