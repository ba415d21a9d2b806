/*
 * Plays numbered sounds. On first use each id's asset is copied to the cache folder. Effects are
 * loaded into the SoundPool once per path and then replayed from that id, while one MediaPlayer at
 * a time plays music. pause and resume stop and restart both kinds together, and both volumes
 * start from the stored preferences.
 */
package com.pelvilia.game.motoracing.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;

/**
 * Sound effects through a SoundPool and music through a MediaPlayer. Each id plays the asset
 * sound_<id>.wav, copied once to the activity's cache folder so both players can open it by path.
 */
public class SoundManager {
	private static SoundManager instance;

	/**
	 * At most 8 effects sound at once, on the music stream.
	 */
	private final SoundPool effects = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Maps a cache path to its SoundPool sound id, so each file is loaded only on its first play.
	 */
	private final Map<String, Integer> loadedEffects = new HashMap<String, Integer>();
	private MediaPlayer music;
	private float soundVolume;
	private float musicVolume;

	private SoundManager() {
		// Preferences.load must have run first, and a stored value must be a Float, as putValue
		// keeps floats, or the cast fails.
		soundVolume = ((Float) Preferences.getInstance().getValue("soundVolume", 1f)).floatValue();
		musicVolume = ((Float) Preferences.getInstance().getValue("musicVolume", 1f)).floatValue();
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	private String soundPath(int id) {
		Context context = CCDirector.sharedDirector().getActivity();
		String name = String.format("sound_%d.wav", id);
		File file = new File(context.getCacheDir(), name);
		if (!file.exists()) {
			try (InputStream in = context.getAssets().open(name);
					OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				throw new IllegalStateException("no sound " + name, e);
			}
		}
		return file.getPath();
	}

	public void playEffect(int id) {
		String path = soundPath(id);
		Integer sound = loadedEffects.get(path);
		if (sound == null) {
			sound = effects.load(path, 1);
			loadedEffects.put(path, sound);
		}
		// Plays on both channels at soundVolume with priority 1, no loop and normal rate; a
		// changed sound volume affects only plays made after it.
		effects.play(sound, soundVolume, soundVolume, 1, 0, 1f);
	}

	public void playMusic(int id, boolean loop) {
		if (music != null) {
			music.release();
		}
		music = new MediaPlayer();
		try {
			music.setDataSource(soundPath(id));
			music.setLooping(loop);
			music.setVolume(musicVolume, musicVolume);
			music.prepare();
			music.start();
		} catch (IOException e) {
			// When opening or preparing fails, music is left null, so pause, resume and
			// setMusicVolume do nothing until the next playMusic.
			music.release();
			music = null;
		}
	}

	public void pause() {
		effects.autoPause();
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	public void resume() {
		effects.autoResume();
		if (music != null) {
			music.start();
		}
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
	}

	public void setMusicVolume(float volume) {
		musicVolume = volume;
		if (music != null) {
			music.setVolume(volume, volume);
		}
	}
}
