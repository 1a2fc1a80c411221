/*
 * Tracks one account's contact rows tagged with a type, with one instance per account id from 0 to
 * 5. It mirrors them in an in-memory map from user id to row id. The map starts null, so loadIdMap
 * or clearAll must run before deleteSecret, deleteUser or addSecret, which otherwise throw
 * NullPointerException. Each write changes the table first and then the map; nothing here locks
 * the map.
 */
package app.db.cache;

import n2.AppContext;

import evvator.Vidofilm.Models.TimedRecord;
import evvator.Vidofilm.Models.SpecificContactDao;

import java.util.HashMap;
import java.util.List;

public class SpecificContactCache {
    public enum SecretType{
        Secret
    }
    /**
     * loadIdMap fills this from all rows, not only Secret ones, and getIdMap returns the same
     * object, so callers see later changes.
     */
    private HashMap<Long,Long> idMap;
    private static volatile SpecificContactCache[] instances = new SpecificContactCache[6];

    private final SpecificContactDao dao;
    private SpecificContactCache(int accountId) {
        dao = AppContext.getDaoSession(accountId).getSpecificContactDao();
    }

    public static SpecificContactCache getInstance(int accountId) {
        SpecificContactCache instance = instances[accountId];
        if (instance == null) {
            synchronized (SpecificContactCache.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instances[accountId] = instance = new SpecificContactCache(accountId);
                }
            }
        }
        return instance;
    }

    public void clearAll(){
        dao.deleteAll();
        idMap = new HashMap<>();
    }

    public HashMap<Long, Long> getIdMap() {
        return idMap;
    }

    public void loadIdMap() {
        idMap = new HashMap<>();
        List<TimedRecord> lstRes = dao.loadAll();
        for (TimedRecord specificContact : lstRes) {
            // A user with several rows keeps only the id of the last row loaded.
            idMap.put(specificContact.getUserId(), specificContact.getId());
        }
    }
    public void deleteSecret(){
        dao.queryBuilder().where(SpecificContactDao.Properties.Type.eq(SecretType.Secret.name())).buildDelete().executeDeleteWithoutDetachingEntities();
        // The whole map is emptied, not only the entries for the deleted rows.
        idMap.clear();
    }
    public void deleteUser(long userId,boolean isContact){
        dao.queryBuilder().where(SpecificContactDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
        // The rows are deleted either way; the map entry is dropped only when isContact is true.
        if(isContact)
            idMap.remove(userId);
    }
    public void addSecret(long userId){
        TimedRecord tt = new TimedRecord(userId,SpecificContactCache.SecretType.Secret.name(),null);
        // insert returns the new row id, which becomes the map value for this user.
        long id = dao.insert(tt);
        idMap.put(userId,id);
    }
}
