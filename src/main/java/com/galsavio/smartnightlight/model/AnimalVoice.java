/*
 * Describes an animal by its image, color, name and raw sound resources, with each Animal constant
 * holding those ids and building a content URI for its sound from one shared base. Implementations
 * expose a single constant through the getter methods.
 */
package com.galsavio.smartnightlight.model;

import android.content.ContentResolver;
import android.net.Uri;

import com.galsavio.smartnightlight.R;

import java.io.File;

/**
 * Encapsulates data about animal voice and their sounds.
 * Raw resources must be add in /res/raw directory before adding here
 */

public interface AnimalVoice {
    String baseUri = buildBaseUri();

    enum Animal {
        LION  ("animal_voice_lion",     R.drawable.lion,    R.color.colorLion,      R.string.lion),
        BEAR  ("animal_voice_bear",     R.drawable.bear,    R.color.colorBear,      R.string.bear),
        ELEPHANT("animal_voice_elephant",R.drawable.elephant,R.color.colorElephant,  R.string.elephant),
        GIRAFFE("animal_voice_girraffe",R.drawable.giraffe, R.color.colorGiraffe,   R.string.giraffe),
        HIPPO   ("animal_voice_hippo",  R.drawable.hippo,   R.color.colorHippo,     R.string.hippo),
        ZEBRA   ("animal_voice_zebra",  R.drawable.zebra,   R.color.colorZebra,     R.string.zebra),
        DONKEY  ("animal_voice_donkey", R.drawable.donkey,  R.color.colorDonkey,    R.string.donkey),
        FROG    ("animal_voice_frog",   R.drawable.frog,    R.color.colorFrog,      R.string.frog);

        private String resourceName;
        private int    imageResId;
        /**
         * Kept boxed, so getColorResId returns an Integer that implementations of the interface
         * unbox to int.
         */
        private Integer colorResId;
        private int    nameResId;

        /**
         * The resource name must match a file under res/raw, because it becomes the last segment
         * of the sound URI.
         */
        Animal(String resourceName, int imageResId, int colorResId, int nameResId) {
            this.resourceName = resourceName;
            this.imageResId = imageResId;
            this.colorResId = colorResId;
            this.nameResId = nameResId;
        }

        private Uri buildUri(String resourceName) {
            return Uri.parse(baseUri + resourceName);
        }
        public int getImageResId() {
            return imageResId;
        }
        public Integer getNameResId() {
            return nameResId;
        }
        public Integer getColorResId() {
            return colorResId;
        }
        /**
         * Built anew on each call by appending the resource name to the base, so LION gives
         * ".../raw/animal_voice_lion".
         */
        public Uri getUri() {
            return buildUri(getResourceName());
        }
        public String getResourceName() {
            return resourceName;
        }
    }

    Animal getAnimal();
    int     getNameResId();
    int     getColorResId();
    Uri     getUri();
    int     getImageResId();

    /**
     * For the URI to resolve, its authority must be the package that owns the raw resources.
     */
    private static String buildBaseUri() {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + File.pathSeparator
                + File.separator + File.separator
                + "com.galsavio.smartnightlight/raw/";
    }
}
