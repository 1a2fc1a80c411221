/*
 * Robolectric tests of per-account storage: the greenDAO session each account gets, and the two
 * settings classes SharedPreferencesManager and AppSettings. The two classes are expected to read
 * and write the same stored values. freshSettings runs before every test, so the settings objects
 * of an earlier test are dropped.
 */
package evvator.Vidofilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import evvator.Vidofilm.Models.DaoSession;
import evvator.Vidofilm.Models.PendingRequest;
import evvator.Vidofilm.Models.SyncState;
import evvator.Vidofilm.Models.UserInfo;
import evvator.Vidofilm.Models.UserInfo2;
import n2.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @org.junit.Before
    public void freshSettings() {
        org.telegram.ui.HostTestSupport.freshSettings();
    }

    @Test
    public void eachAccountGetsItsOwnDatabaseWithEveryTable() {
        // Two account numbers through the two entry points (AppLoader and n2.AppContext) must give
        // different sessions. Asking AppLoader for account 2 again must return the identical
        // object, so sessions are kept per account.
        DaoSession first = AppLoader.getDaoSession(2);
        DaoSession second = n2.AppContext.getDaoSession(3);
        assertNotSame(first, second);
        assertTrue(first == AppLoader.getDaoSession(2));

        Set<String> tables = new HashSet<>();
        // Lists the tables actually created in account 3's SQLite file. Each DAO's table must be
        // among them, and the session must register exactly 20 DAOs.
        try (Cursor cursor = second.getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        for (org.greenrobot.greendao.AbstractDao<?, ?> dao : second.getAllDaos()) {
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
        }
        assertEquals(20, second.getAllDaos().size());
    }

    @Test
    public void aSettingWrittenByOneSettingsClassIsReadByTheOther() {
        // Account 5 is written through one class and read through the other, in both directions,
        // for booleans, the user info object and tokens.
        SharedPreferencesManager.getInstance(5).setBlockVidogramChannel(true);
        assertTrue(AppSettings.getAccountInstance(5).isBlockVidogramChannel());

        AppSettings.getAccountInstance(5).setAutoSwitchProxyEnable(true);
        assertTrue(SharedPreferencesManager.getInstance(5).isAutoSwitchProxyEnable());

        UserInfo2 info = new UserInfo2();
        info.setUsername("neo");
        info.setTelegramUsername("neo_tg");
        info.setPremium(true);
        // The info is written as UserInfo2 and read back as UserInfo. A field never set, the birth
        // date, comes back null.
        SharedPreferencesManager.getInstance(5).setUserInfo(info);
        UserInfo read = AppSettings.getAccountInstance(5).getUserInfo();
        assertEquals("neo", read.getUsername());
        assertEquals("neo_tg", read.getTelegramUsername());
        assertTrue(read.getPremium());
        assertNull(SharedPreferencesManager.getInstance(5).getUserInfo().getBirthDate());

        AppSettings.getAccountInstance(5).setToken("tok");
        assertEquals("tok", SharedPreferencesManager.getInstance(5).getFullToken());
        // Once a device token is stored, getToken joins the two with an underscore: tok and dev
        // give tok_dev, while getFullToken before that gave just tok.
        SharedPreferencesManager.getInstance(5).setDeviceToken("dev");
        assertEquals("tok_dev", AppSettings.getAccountInstance(5).getToken());
    }

    @Test
    public void proxySettingsKeepTheirFieldsAcrossBothClasses() {
        // Fills some SyncState fields and leaves locked and items unset. The read-back then checks
        // the stored values and the defaults: locked false, items null, and the nested
        // PendingRequest kept as an object.
        SyncState state = new SyncState();
        state.setTitle("list");
        state.setCount(4);
        state.setHidden(true);
        state.setPeriod(30);
        PendingRequest request = new PendingRequest();
        request.setType(2);
        state.setRequest(request);
        SharedPreferencesManager.getDefaultInstance().setProxyConfig(state);

        SyncState read = AppSettings.getDefaultInstance().getProxyConfig();
        assertEquals("list", read.getTitle());
        assertEquals(4, read.getCount());
        assertTrue(read.getHidden());
        assertTrue(!read.getLocked());
        assertNull(read.getItems());
        assertEquals(30, SharedPreferencesManager.getDefaultInstance().getProxyConfig().getPeriod());
        assertTrue(read.getRequest() != null);
    }
}
