/*
 * The map reference is final but its contents can change. LinkedHashMap keeps fields in the order
 * they were put.
 */
package com.quavatro.ingkee.log.upload.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** The form fields the token reply gives for an upload, by name. */
public class UploadUrlFormEntity {
    public final Map<String, String> map = new LinkedHashMap<>();
}
