/*
 * Supplies one shared video setting for the mediation plug-in's full-screen ads.
 */
package com.dravitia.sdk.plugins.toutiao_mediation.addons.tools;

import com.bytedance.msdk.api.TTVideoOption;

public class VideoOptionUtil {
    /**
     * The video option for full-screen ads: with sound, at full volume.
     */
    public static TTVideoOption getTTVideoOption() {
        // Each call builds a fresh option from a new builder.
        return new TTVideoOption.Builder()
                .setMuted(false)//是否静音
                .setAdmobAppVolume(1f)//调整视频素材音量
                .build();
    }
}
