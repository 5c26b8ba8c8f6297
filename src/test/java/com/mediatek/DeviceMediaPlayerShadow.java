package com.mediatek;

import android.media.MediaPlayer;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A test-only shadow of the platform player that answers the device extensions sent through
 * MediaPlayer.invoke as a device would, and records what it is sent.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayerShadow extends ShadowMediaPlayer {

    static final List<Integer> requests = new ArrayList<>();
    static final List<Map<String, String>> headers = new ArrayList<>();
    /** Written as the reply to the track-info request (1): type, MIME type, language. */
    static final List<String[]> tracks = new ArrayList<>();
    private static int playMode = 100000;

    static void reset() {
        requests.clear();
        headers.clear();
        tracks.clear();
        playMode = 100000;
    }

    @Implementation
    protected int native_invoke(Parcel request, Parcel reply) {
        request.setDataPosition(0);
        request.enforceInterface("android.media.IMediaPlayer");
        int code = request.readInt();
        requests.add(code);
        switch (code) {
            case 1:
                reply.writeInt(tracks.size());
                for (String[] track : tracks) {
                    reply.writeInt(1);
                    reply.writeInt(Integer.parseInt(track[0]));
                    reply.writeString(track[1]);
                    reply.writeString(track[2]);
                }
                break;
            case 12289:
                // The DivX DRM info of a title, in its type's layout: basic 3 ints, registration
                // 13, UI help 1, deactivation 9.
                request.readInt();
                int size = new int[] {3, 13, 1, 9}[request.readInt()];
                for (int i = 1; i <= size; i++) {
                    reply.writeInt(i);
                }
                break;
            case 8192:
                playMode = request.readInt();
                reply.writeInt(1);
                break;
            case 8201:
                reply.writeInt(playMode);
                break;
            default:
                reply.writeInt(0);
                break;
        }
        return 0;
    }

    @Implementation
    @Override
    protected void setDataSource(String path, Map<String, String> headers) throws java.io.IOException {
        DeviceMediaPlayerShadow.headers.add(headers);
        super.setDataSource(path, headers);
    }
}
