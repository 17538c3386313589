/*
 * Reports audio-output events from the moment it is created until release is called. The
 * constructor registers a broadcast receiver for headset plug, Bluetooth SCO state and
 * becoming-noisy intents, and an AudioManager device callback. Each event goes to at most one
 * listener of its kind, which the matching setter installs or replaces. An event whose listener is
 * null is dropped. The speakerphone switch passes straight through to AudioManager.
 */
package com.galsavio.smartnightlight.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.Arrays;
import java.util.List;

/**
 * Watches the audio output from {@link #create} until {@link #release}: the wired headset,
 * Bluetooth SCO, the loss of the output (becoming noisy) and the list of devices.
 */
public class AudioRouter {

    public interface AudioStateListener {
        void onAudioStateChanged(boolean audioIsAvailable, boolean isDeviceChanged);
    }

    public interface HeadsetListener {
        void onHeadsetChanged(boolean wiredAvailable);
    }

    public interface BluetoothScoListener {
        void onBluetoothScoChanged(boolean scoConnectionAvailable);
    }

    public interface DeviceListener {
        void onDeviceChanged(AudioDeviceInfo device, List<AudioDeviceInfo> newListOfDevices);
    }

    private final Context context;
    private final AudioManager audioManager;
    /**
     * Each listener field holds at most one listener; a null field means that kind of event is not
     * reported.
     */
    private AudioStateListener audioStateListener;
    private HeadsetListener headsetListener;
    private BluetoothScoListener bluetoothScoListener;
    private DeviceListener deviceListener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A sticky broadcast repeats an old state on registration: it is no change.
            if (isInitialStickyBroadcast()) return;
            String action = intent.getAction();
            // The headset intent's "state" extra is 1 when plugged; any other value, or a missing
            // extra (defaulting to 0), is reported as unplugged.
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                if (headsetListener != null) {
                    headsetListener.onHeadsetChanged(intent.getIntExtra("state", 0) == 1);
                }
            } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                // A missing state extra defaults to SCO_AUDIO_STATE_ERROR, which the test below
                // then ignores.
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
                // Only CONNECTED and DISCONNECTED reach the listener; intermediate states such as
                // CONNECTING, and errors, are not reported.
                if (bluetoothScoListener != null && (state == AudioManager.SCO_AUDIO_STATE_CONNECTED
                        || state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED)) {
                    bluetoothScoListener.onBluetoothScoChanged(state == AudioManager.SCO_AUDIO_STATE_CONNECTED);
                }
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                // Losing the output is reported as audio unavailable with the device changed:
                // (false, true).
                if (audioStateListener != null) audioStateListener.onAudioStateChanged(false, true);
            }
        }
    };

    /**
     * Additions and removals are handled alike: the listener cannot tell them apart from the call
     * itself and has to compare against the fresh list it receives.
     */
    private final AudioDeviceCallback deviceCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            notifyDevices(addedDevices);
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            notifyDevices(removedDevices);
        }
    };

    private AudioRouter(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Registration happens here, so both watchers are live as soon as create returns. Every
        // create therefore needs a matching release, or the receiver and callback stay registered
        // with the context.
        context.registerReceiver(receiver, filter);
        audioManager.registerAudioDeviceCallback(deviceCallback, null);
    }

    public static AudioRouter create(Context context) {
        return new AudioRouter(context);
    }

    /**
     * The current outputs are read once per batch. Each changed device then gets its own call with
     * that same list; for example, two devices added at once give two calls sharing one list.
     */
    private void notifyDevices(AudioDeviceInfo[] devices) {
        if (deviceListener == null) return;
        List<AudioDeviceInfo> newListOfDevices = Arrays.asList(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
        for (AudioDeviceInfo device : devices) {
            deviceListener.onDeviceChanged(device, newListOfDevices);
        }
    }

    public void setSpeakerphoneOn(boolean on) {
        audioManager.setSpeakerphoneOn(on);
    }

    public void setAudioStateListener(AudioStateListener listener) {
        audioStateListener = listener;
    }

    public void setHeadsetListener(HeadsetListener listener) {
        headsetListener = listener;
    }

    public void setBluetoothScoListener(BluetoothScoListener listener) {
        bluetoothScoListener = listener;
    }

    public void setDeviceListener(DeviceListener listener) {
        deviceListener = listener;
    }

    /**
     * Unregisters every listener: after this nothing is reported.
     */
    public void release() {
        // Unregistering a receiver that is not registered throws, so release must run exactly once
        // per create.
        context.unregisterReceiver(receiver);
        audioManager.unregisterAudioDeviceCallback(deviceCallback);
    }
}
