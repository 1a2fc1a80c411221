/*
 * Wraps the PlaylistDao of one page's DAO session: insert, clear, single lookup by id, an ordered
 * listing and delete by id. One instance is cached per page index from 0 to 11. Each DAO failure
 * is sent to Firebase Crashlytics and turned into a no-op or a null result.
 */
package app.data;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.Models.Playlist;
import evvator.Vidofilm.Models.PlaylistDao;

import java.util.List;

public class PlaylistStore {
    private static volatile PlaylistStore[] Instance = new PlaylistStore[12];
    private final PlaylistDao playlistDao;
    private PlaylistStore(int page) {
        playlistDao = AppLoader.getDaoSession(page).getPlaylistDao();
    }
    /**
     * The local variable shares the class name. Inside synchronized, PlaylistStore.class still
     * names the type, so the lock is the class object that all pages have in common.
     */
    public static PlaylistStore getInstance(int page) {
        PlaylistStore PlaylistStore = Instance[page];
        if (PlaylistStore == null) {
            synchronized (PlaylistStore.class) {
                PlaylistStore = Instance[page];
                if (PlaylistStore == null) {
                    Instance[page] = PlaylistStore = new PlaylistStore(page);
                }
            }
        }
        return PlaylistStore;
    }

    /**
     * A null item is skipped silently.
     */
    public void insert(Playlist item) {
        if (item != null) {
            try {
                playlistDao.q(item);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    public void clear() {
        try {
            playlistDao.f();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public Playlist getById(long id) {
        try {
            List<Playlist> list = playlistDao.A()
                    .p(PlaylistDao.Properties.Id.a(id))
                    .k(1)
                    .l();
            // A playlist is returned only when the result holds exactly one item. An empty or
            // failed lookup gives null, so null does not tell a missing id apart from an error.
            if (list != null && list.size() == 1) {
                return list.get(0);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return null;
    }

    /**
     * Returns null on failure rather than an empty list, unlike
     * LanvoVioImageStore.getImagesByUser.
     */
    public List getAllOrdered() {
        try {
            return playlistDao.A()
                    .p(PlaylistDao.Properties.Id.d())
                    .m(PlaylistDao.Properties.Order)
                    .l();

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return null;
        }
    }


    public void deleteById(long id) {
        try {
            playlistDao.A()
                    .p(PlaylistDao.Properties.Id.a(id))
                    .d()
                    .e();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
