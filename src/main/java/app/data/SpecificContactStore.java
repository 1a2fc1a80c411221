/*
 * Tracks users marked with the Secret type in one page's SpecificContactDao and mirrors them in
 * idMap, which maps each user id to the value stored alongside it. idMap starts null, so load or
 * clear must run before deleteSecret, insertSecret or deleteByUser with clearMap true, or those
 * calls throw NullPointerException. Every change writes to the DAO first and then to the map.
 */
package app.data;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.Models.SpecificContactDao;
import evvator.Vidofilm.Models.TimedRecord;

import java.util.HashMap;
import java.util.List;

public class SpecificContactStore {
    private static volatile SpecificContactStore[] Instance = new SpecificContactStore[12];
    private final SpecificContactDao specificContactDao;
    private HashMap idMap;
    private SpecificContactStore(int page) {
        specificContactDao = AppLoader.getDaoSession(page).getSpecificContactDao();
    }
    public static SpecificContactStore getInstance(int page) {
        SpecificContactStore SpecificContactStore = Instance[page];
        if (SpecificContactStore == null) {
            synchronized (SpecificContactStore.class) {
                SpecificContactStore = Instance[page];
                if (SpecificContactStore == null) {
                    Instance[page] = SpecificContactStore = new SpecificContactStore(page);
                }
            }
        }
        return SpecificContactStore;
    }

    public void clear() {
        specificContactDao.f();
        idMap = new HashMap();
    }

    /**
     * Returns the live map, so callers see later changes and may alter it. It is null before load
     * or clear has run.
     */
    public HashMap getMap() {
        return idMap;
    }

    public enum SpecificContactType {
        Secret
    }

    public void load() {
        idMap = new HashMap();
        List<TimedRecord> secrets = specificContactDao.s();
        for (TimedRecord item : secrets) {
            idMap.put(item.getUserId(), item.getId());
        }
    }

    public void deleteSecret() {
        specificContactDao.A().p(SpecificContactDao.Properties.Type.a(SpecificContactType.Secret.name())).d().e();
        idMap.clear();
    }

    public void deleteByUser(long id, boolean clearMap) {
        specificContactDao.A().p(SpecificContactDao.Properties.UserId.a(id)).d().e();
        // With clearMap false, the map keeps a stale entry for this user.
        if (clearMap) {
            idMap.remove(id);
        }
    }

    public void insertSecret(long id) {
        TimedRecord entry = new TimedRecord(id, SpecificContactType.Secret.name(), null);
        // The map value is whatever the DAO's o call returns for the new entry.
        long secretId = specificContactDao.o(entry);
        idMap.put(id, secretId);
    }

}
