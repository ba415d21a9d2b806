package com.pelvilia.game.motoracing.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's stored settings and progress, kept in SharedPreferences.
 */
public class Preferences {
	private static Preferences instance;
	private SharedPreferences store;

	public static Preferences getInstance() {
		if (instance == null) {
			instance = new Preferences();
		}
		return instance;
	}

	public void load(Context context) {
		// load must run before any get or put, because store is null until then.
		store = context.getSharedPreferences("motoracing", Context.MODE_PRIVATE);
	}

	/** The stored value, or the default when nothing is stored under the key. */
	public Object getValue(String key, Object defaultValue) {
		// getAll returns the type that was put, so the caller's cast must match it; an Integer
		// read as a Float fails.
		Object value = store.getAll().get(key);
		return value != null ? value : defaultValue;
	}

	/** Stores an Integer or Float (anything else as its string) and persists it. */
	public void putValue(String key, Object value) {
		SharedPreferences.Editor editor = store.edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		// commit writes at once and waits until the write is done.
		editor.commit();
	}
}
