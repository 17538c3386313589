/*
 * Adapts a single Lullaby constant to the LullabyVoice interface, passing display-name and URI
 * requests straight to that constant.
 */
package com.galsavio.smartnightlight.model;

import android.net.Uri;

public class LullabyVoiceImpl implements LullabyVoice {
    private Lullaby lullaby;

    public LullabyVoiceImpl(Lullaby lullaby) {
        this.lullaby = lullaby;
    }

    @Override
    public String getDisplayName() {
        return lullaby.getDisplayName();
    }

    @Override
    public Lullaby getLullaby() {
        return lullaby;
    }

    @Override
    public Uri getUri() {
        return lullaby.getUri();
    }
}
