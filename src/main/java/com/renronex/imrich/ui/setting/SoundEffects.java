package com.renronex.imrich.ui.setting;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.renronex.imrich.utils.LocalStorageUtils;

import java.io.IOException;

/**
 * Singleton for the short sound effects: 1 a window opens, 2 income arrives, 3 a mission is
 * done, 4 a department is upgraded. Each is read at init from the asset sound/effect_<n>.mp3;
 * an effect without its file stays silent. The volume is the saved "CLICKVOLUME" fraction.
 */
public class SoundEffects {
	private static final SoundEffects INSTANCE = new SoundEffects();
	private static final int EFFECT_COUNT = 4;

	private SoundPool _pool;
	/** Effect number to SoundPool sample id. */
	private SparseIntArray _samples = new SparseIntArray();
	private float _volume = 1f;

	private SoundEffects() {
	}

	public static SoundEffects getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		String str = LocalStorageUtils.GetString("CLICKVOLUME");
		_volume = str == null ? 1f : Float.valueOf(str);
		if (_pool != null) {
			return;
		}
		_pool = new SoundPool(EFFECT_COUNT, AudioManager.STREAM_MUSIC, 0);
		for (int i = 1; i <= EFFECT_COUNT; i++) {
			try {
				AssetFileDescriptor afd = context.getAssets().openFd("sound/effect_" + i + ".mp3");
				_samples.put(i, _pool.load(afd, 1));
				afd.close();
			} catch (IOException e) {
				// no file: this effect stays silent
			}
		}
	}

	public void playSound(int effect) {
		if (_pool == null || _volume <= 0) {
			return;
		}
		int sample = _samples.get(effect, 0);
		if (sample != 0) {
			_pool.play(sample, _volume, _volume, 1, 0, 1f);
		}
	}

	/**
	 * Volume from a seek bar progress of 0-100.
	 */
	public void SetEffectVolume(int progress) {
		if (progress >= 0 && progress <= 100) {
			_volume = 0.01f * progress;
		}
	}
}
