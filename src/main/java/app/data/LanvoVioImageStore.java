/*
 * Keeps generated-image records, each tying a user id to a local path and a source URL, in the DAO
 * taken from DAO session 0. A single lazily created instance is shared. upsertImage adds a record
 * or repaths an existing one, deleteImages removes records by path, and getImagesByUser reads them
 * back. Every method swallows its exceptions, so a failure returns nothing to the caller, or an
 * empty list from the read.
 */
package app.data;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.Models.GeneratedImage;
import evvator.Vidofilm.Models.LanvoVioImageDao;

import java.util.ArrayList;
import java.util.List;

public class LanvoVioImageStore {
    private static volatile LanvoVioImageStore Instance;
    private LanvoVioImageDao lanvoVioImageDao;
    private LanvoVioImageStore() {
        lanvoVioImageDao = AppLoader.getDaoSession(0).getLanvoVioImageDao();
    }
    /**
     * Double-checked locking: the first unsynchronized read skips the lock once the instance
     * exists. The second read inside the lock stops two threads that both saw null from each
     * building their own instance.
     */
    public static LanvoVioImageStore getInstance() {
        LanvoVioImageStore LanvoVioImageStore = Instance;
        if (LanvoVioImageStore == null) {
            synchronized (LanvoVioImageStore.class) {
                LanvoVioImageStore = Instance;
                if (LanvoVioImageStore == null) {
                    Instance = LanvoVioImageStore = new LanvoVioImageStore();
                }
            }
        }
        return LanvoVioImageStore;
    }

    public void upsertImage(long userId, String path, String originalUrl) {
        // A zero user id or a null URL is a silent no-op, while a null path is still accepted.
        if (userId == 0 || originalUrl == null) {
            return;
        }
        try {
            List<GeneratedImage> list = lanvoVioImageDao.queryBuilder()
                    .where(LanvoVioImageDao.Properties.UserId.eq(userId),
                            LanvoVioImageDao.Properties.ImageUrl.eq(originalUrl))
                    .list();
            // Matching on user and URL makes the URL the key. If more than one row matches, only
            // the first gets the new path.
            if (list != null && !list.isEmpty()) {
                GeneratedImage existing = list.get(0);
                existing.setPath(path);
                lanvoVioImageDao.update(existing);
                return;
            }
            GeneratedImage image = new GeneratedImage();
            image.setUserId(userId);
            image.setPath(path);
            image.setImageUrl(originalUrl);
            lanvoVioImageDao.insert(image);
        } catch (Exception ignore) {
        }
    }

    public void deleteImages(long userId, List paths) {
        try {
            if (userId == 0 || paths == null || paths.isEmpty()) {
                return;
            }
            // The raw list is read as strings. A non-String element throws ClassCastException,
            // which the outer catch swallows, so the paths after it are not deleted.
            for (String path : (List<String>) paths) {
                if (path == null) {
                    continue;
                }
                lanvoVioImageDao.queryBuilder()
                        .where(LanvoVioImageDao.Properties.UserId.eq(userId),
                                LanvoVioImageDao.Properties.Path.eq(path))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception ignore) {
        }
    }

    public List getImagesByUser(long userId) {
        try {
            List<GeneratedImage> list = lanvoVioImageDao.queryBuilder()
                    .where(LanvoVioImageDao.Properties.UserId.eq(userId))
                    .orderDesc(LanvoVioImageDao.Properties.Id)
                    .list();
            // Rows come highest id first, and a failure gives a fresh empty list, never null.
            return list != null ? list : new ArrayList<>();
        } catch (Exception ignore) {
            return new ArrayList<>();
        }
    }
}
