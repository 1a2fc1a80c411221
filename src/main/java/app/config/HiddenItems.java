/*
 * Per-account wrapper over SpecificContactCache for a set of hidden ids. Construction loads the
 * cache's id map, adding, removing and clearing delegate to the cache, and contains looks up the
 * absolute id. There are six slots, 0 to 5; any other index throws.
 */
package app.config;

import app.db.cache.SpecificContactCache;

import java.util.HashMap;

public class HiddenItems {
	private static volatile HiddenItems[] Instance = new HiddenItems[6];
	private final int account;

	private HiddenItems(int account) {
		this.account = account;
		init();
	}

	public static HiddenItems getInstance(int num) {
		HiddenItems localInstance = Instance[num];
		if (localInstance == null) {
			synchronized (HiddenItems.class) {
				localInstance = Instance[num];
				if (localInstance == null) {
					Instance[num] = localInstance = new HiddenItems(num);
				}
			}
		}
		return localInstance;
	}

	private void init() {
		SpecificContactCache.getInstance(account).loadIdMap();
	}

	public void addItem(long id) {
		SpecificContactCache.getInstance(account).addSecret(id);
	}

	public HashMap<Long, Long> getItems() {

		return SpecificContactCache.getInstance(account).getIdMap();
	}

	/**
	 * Math.abs makes a negative id match the same entry: contains(-123) looks up 123.
	 */
	public boolean contains(long id) {
		return getItems().get(Math.abs(id)) != null;
	}

	public void clear() {
		SpecificContactCache.getInstance(account).deleteSecret();
	}

	public void removeItem(long id) {
		SpecificContactCache.getInstance(account).deleteUser(id, true);
	}
}
