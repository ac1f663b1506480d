package com.quavatro.ingkee.base.utils;

/**
 * Marker for classes whose names and members must survive code shrinking (models read by
 * reflection or Parcel, such as JSON entities).
 */
public interface ProguardKeep {
}
