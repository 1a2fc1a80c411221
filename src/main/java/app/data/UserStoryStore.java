/*
 * Keeps an int per id in storyMap and mirrors it in UserStoryDao, with one cached instance per
 * page index from 0 to 11. The constructor fills the map from every entry the DAO's s call
 * returns, keyed by timestamp. After that, getValue reads only the map, and setValue writes the
 * map before the DAO.
 */
package app.data;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.Models.TimedEntry;
import evvator.Vidofilm.Models.UserStoryDao;

import java.util.HashMap;
import java.util.List;

public class UserStoryStore {
    private static volatile UserStoryStore[] Instance = new UserStoryStore[12];
    private final UserStoryDao userStoryDao;
    private HashMap storyMap;
    private UserStoryStore(int page) {
        storyMap = new HashMap();
        userStoryDao = AppLoader.getDaoSession(page).getUserStoryDao();
        List<TimedEntry> list = userStoryDao.s();
        if (list != null) {
            for (TimedEntry item : list) {
                storyMap.put(item.getTimestamp(), item.getPosition());
            }
        }
    }

    public static UserStoryStore getInstance(int page) {
        UserStoryStore UserStoryStore = Instance[page];
        if (UserStoryStore == null) {
            synchronized (UserStoryStore.class) {
                UserStoryStore = Instance[page];
                if (UserStoryStore == null) {
                    Instance[page] = UserStoryStore = new UserStoryStore(page);
                }
            }
        }
        return UserStoryStore;
    }

    private TimedEntry findStory(long id) {
        List<TimedEntry> logs = userStoryDao.A().p(UserStoryDao.Properties.UserId.a(id)).l();
        // Entries are found by the UserId property, while a new entry gets the id as its
        // timestamp, which is also the map key.
        if (logs.size() > 0) {
            return logs.get(0);
        }
        return null;
    }

    public void clear() {
        userStoryDao.f();
        storyMap = new HashMap();
    }

    public int getValue(long id) {
        if (storyMap.get(id) != null) {
            return (int) storyMap.get(id);
        }
        // A return of -1 means no value was set for this id.
        return -1;
    }

    public void setValue(long id, int value) {
        storyMap.put(id, value);
        TimedEntry entry = findStory(id);
        if (entry == null) {
            entry = new TimedEntry();
            entry.setTimestamp(id);
        }
        entry.setPosition(value);
        userStoryDao.q(entry);
    }


}
