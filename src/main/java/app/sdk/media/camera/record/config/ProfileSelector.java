/*
 * Picks a CamcorderProfile for the camera in the given CameraInfo. If quality ids were passed to
 * the constructor, it tries each in order and falls back to QUALITY_HIGH. With no ids, it tries
 * 480P, then 720P, then QUALITY_HIGH, each checked with hasProfile, and ends with a QUALITY_HIGH
 * get that is not checked. select stores the CameraInfo in a field, and selectProfile reads that
 * field, so select must run first.
 */
package app.sdk.media.camera.record.config;

import android.media.CamcorderProfile;

import app.sdk.media.camera.base.Selector;
import app.sdk.media.camera.device.CameraInfo;

import java.util.List;

/**
 * Select a proper camcorder profile.
 */
public class ProfileSelector implements Selector<CamcorderProfile> {

    public int[] profileIds;
    public CameraInfo cameraInfo;

    public ProfileSelector(int... profileIds) {
        this.profileIds = profileIds;
    }

    @Override
    public CamcorderProfile select(List<CamcorderProfile> candidates, CameraInfo fixedInfo) {
        // selectProfile reads this field instead of taking the camera as an argument, so it must
        // be set before that call.
        this.cameraInfo = fixedInfo;

        if (profileIds != null && profileIds.length > 0) {
            return selectProfile(profileIds);
        } else {
            // All four arguments are evaluated before firstAvailable runs. The last one skips the
            // hasProfile check, so it is the result whenever the three checked qualities are all
            // missing.
            return firstAvailable(getProfile(fixedInfo, CamcorderProfile.QUALITY_480P),
                    getProfile(fixedInfo, CamcorderProfile.QUALITY_720P),
                    getProfile(fixedInfo, CamcorderProfile.QUALITY_HIGH),
                    CamcorderProfile.get(fixedInfo.getCameraId(), CamcorderProfile.QUALITY_HIGH));
        }
    }

    /**
     * Returns null instead of calling get when the camera lacks this quality.
     */
    private CamcorderProfile getProfile(CameraInfo info, int quality) {
        if (CamcorderProfile.hasProfile(info.getCameraId(), quality)) {
            return CamcorderProfile.get(info.getCameraId(), quality);
        } else {
            return null;
        }
    }

    public CamcorderProfile selectProfile(int... profileIds) {
        if (profileIds == null || profileIds.length == 0) {
            return null;
        }

        for (int i = 0; i < profileIds.length; ++i) {
            CamcorderProfile profile = getProfile(cameraInfo, profileIds[i]);
            if (profile != null) {
                return profile;
            }
        }

        // Reached only when none of the requested ids exists for this camera.
        return CamcorderProfile.get(cameraInfo.getCameraId(), CamcorderProfile.QUALITY_HIGH);
    }

    public CamcorderProfile firstAvailable(CamcorderProfile... profiles) {
        if (profiles == null || profiles.length == 0) {
            return null;
        }

        for (int i = 0; i < profiles.length; ++i) {
            if (profiles[i] != null) {
                return profiles[i];
            }
        }

        return null;
    }
}
