/*
 * Wraps the PlaylistChangeDao of one page's DAO session, offering insert, clear, id listing and
 * delete by id. Instances are cached per page index from 0 to 11. Every DAO call is wrapped so
 * that an exception is reported to Firebase Crashlytics instead of reaching the caller.
 */
package app.data;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.Models.PlaylistChange;
import evvator.Vidofilm.Models.PlaylistChangeDao;

import java.util.List;

public class PlaylistChangeStore {
    private static volatile PlaylistChangeStore[] Instance = new PlaylistChangeStore[12];
    private final PlaylistChangeDao playlistChangeDao;
    private PlaylistChangeStore(int page) {
        playlistChangeDao = AppLoader.getDaoSession(page).getPlaylistChangeDao();
    }
    public static PlaylistChangeStore getInstance(int page) {
        PlaylistChangeStore PlaylistChangeStore = Instance[page];
        if (PlaylistChangeStore == null) {
            synchronized (PlaylistChangeStore.class) {
                PlaylistChangeStore = Instance[page];
                if (PlaylistChangeStore == null) {
                    Instance[page] = PlaylistChangeStore = new PlaylistChangeStore(page);
                }
            }
        }
        return PlaylistChangeStore;
    }

    public void insert(PlaylistChange item) {
        // A null item is ignored and nothing is reported.
        if (item != null) {
            try {
                playlistChangeDao.q(item);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    public void clear() {
        try {
            playlistChangeDao.f();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public List getAllIds() {
        try {
            return playlistChangeDao.A()
                    .p(PlaylistChangeDao.Properties.Id.d())
                    .m(PlaylistChangeDao.Properties.Id)
                    .l();

        } catch (Exception ex) {
            // Callers get null, not an empty list, when the query fails, so they must check before
            // iterating.
            FirebaseCrashlytics.getInstance().recordException(ex);
            return null;
        }
    }


    public void deleteById(long id) {
        try {
            playlistChangeDao.A()
                    .p(PlaylistChangeDao.Properties.Id.a(id))
                    .d()
                    .e();
        } catch (Exception ex) {
            // A failed delete is only reported, so the caller gets no signal and cannot tell it
            // from success.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
