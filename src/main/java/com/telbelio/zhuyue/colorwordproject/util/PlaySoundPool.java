package com.telbelio.zhuyue.colorwordproject.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Wraps a SoundPool with up to five simultaneous streams on the music stream. soundPoolMap holds
 * ID to loaded sample ID, and streamMap holds ID to the stream that its last play started.
 */
public class PlaySoundPool {

    private static volatile PlaySoundPool instance;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private HashMap<Integer, Integer> streamMap;
    public int status = 0;
    private Context context;

    public PlaySoundPool(Context context) {
        this.context = context;
        initSounds();
    }

    /**
     * Double-checked lazy singleton. The volatile field keeps other threads from seeing a
     * half-built instance. Only the first caller's context is kept.
     */
    public static PlaySoundPool getInstance(Context context) {

        if (instance == null) {
            synchronized (PlaySoundPool.class) {
                if (instance == null) {
                    instance = new PlaySoundPool(context);
                }
            }
        }

        return instance;
    }

    public void initSounds() {

        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 50);

        soundPoolMap = new HashMap<Integer, Integer>();
        streamMap = new HashMap<Integer, Integer>();
    }

    /**
     * The sample loads asynchronously, so playing it right after loading may produce silence.
     */
    public void loadSfx(int raw, int ID) {
        try {
            soundPoolMap.put(ID, soundPool.load(context, raw, ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is ignored. The value returned is the status set by pause (1), stop (3) or
     * release (4), and it starts at 0.
     */
    public int getSound(int sound) {
        return status;
    }

    public void play(int soundNum, int loop) {
        try {
            // Both channels play at full volume, 1 on SoundPool's 0 to 1 scale, which the stream
            // volume then scales. The sound number is also used as the priority.
            int streamId = soundPool.play(soundPoolMap.get(soundNum), 1.0F, 1.0F, soundNum, loop, 1.0F);
            // 音效2保存其播放流ID
            if (soundNum == 2) {
                streamMap.put(soundNum, streamId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void pause(int soundNum) {
        try {
            // An unmapped number throws NullPointerException while unboxing, which is caught here.
            // The status still changes afterward.
            soundPool.pause(streamMap.get(soundNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        status = 1;

    }

    public void resume(int soundNum) {
        try {
            soundPool.resume(streamMap.get(soundNum));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stop(int soundNum) {
        try {
            soundPool.stop(streamMap.get(soundNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        status = 3;

    }

    public void release() {
        try {
            soundPool.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        status = 4;
    }

}
