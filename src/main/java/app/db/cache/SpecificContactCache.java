package app.db.cache;

import n2.AppContext;

import evvator.Vidofilm.Models.SpecificContact;
import evvator.Vidofilm.Models.SpecificContactDao;

import java.util.HashMap;
import java.util.List;

/**
 * Per-account store of contacts marked by type, alongside an in-memory map from user id to row id.
 */
public class SpecificContactCache {
    public enum SecretType{
        Secret
    }
    /**
     * Stays null until loadIdMap or clearAll runs. Before then, deleteSecret, addSecret and
     * deleteUser with isContact true throw NullPointerException.
     */
    private HashMap<Long,Long> idMap;
    private static volatile SpecificContactCache[] instances = new SpecificContactCache[6];

    private SpecificContactDao dao;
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
        dao.f();
        idMap = new HashMap<>();
    }

    /**
     * Returns the live map, so callers see later changes and can also modify it.
     */
    public HashMap<Long, Long> getIdMap() {
        return idMap;
    }

    public void loadIdMap() {
        idMap = new HashMap<>();
        List<SpecificContact> lstRes = dao.s();
        for (SpecificContact specificContact : lstRes) {
            // A repeated userId keeps the id of the last row seen.
            idMap.put(specificContact.getUserId(), specificContact.getId());
        }
    }
    public void deleteSecret(){
        dao.A().p(SpecificContactDao.Properties.Type.a(SecretType.Secret.name())).d().d();
        // Empties the whole map, not only the secret entries.
        idMap.clear();
    }
    public void deleteUser(long userId,boolean isContact){
        dao.A().p(SpecificContactDao.Properties.UserId.a(userId)).d().d();
        // The map entry is removed only when isContact is true.
        if(isContact)
            idMap.remove(userId);
    }
    public void addSecret(long userId){
        SpecificContact tt = new SpecificContact(userId,SpecificContactCache.SecretType.Secret.name(),null);
        long id = dao.o(tt);
        idMap.put(userId,id);
    }
}
