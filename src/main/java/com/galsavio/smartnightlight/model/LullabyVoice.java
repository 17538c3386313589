/*
 * Describes a lullaby tune as a raw resource paired with a display name, building its playback URI
 * the same way the animal sounds do. Implementations wrap one Lullaby constant.
 */
package com.galsavio.smartnightlight.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;

public interface LullabyVoice {
    String baseUri = buildBaseUri();

    enum Lullaby {
        LULLABY_1   ("lullaby_tune_1",  "lullaby_1"),
        LULLABY_2   ("lullaby_tune_2",  "lullaby_2"),
        LULLABY_3   ("lullaby_tune_3",  "lullaby_3"),
        LULLABY_4   ("lullaby_tune_4",  "lullaby_4"),
        LULLABY_5   ("lullaby_tune_5",  "lullaby_5"),
        /**
         * Unlike the other entries, this one names no raw resource of its own, only the display
         * name "all".
         */
        LULLABY_ALL ("",                "all");

        private String resourceName;
        private String displayName;

        Lullaby(String resourceName, String displayName) {
            this.resourceName = resourceName;
            this.displayName = displayName;
        }

        private Uri buildUri(String resourceName) {
            return Uri.parse(baseUri + resourceName);
        }
        public String getResourceName() {
            return resourceName;
        }
        /**
         * Appends the resource name to the base on each call, so LULLABY_1 gives
         * ".../raw/lullaby_tune_1".
         */
        public Uri getUri() {
            return buildUri(getResourceName());
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    String getDisplayName();
    Lullaby getLullaby();
    Uri     getUri();

    private static String buildBaseUri() {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + File.pathSeparator
                + File.separator + File.separator
                + "com.galsavio.smartnightlight/raw/";
    }
}
