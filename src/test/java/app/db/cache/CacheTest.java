/*
 * Robolectric tests for the app's database caches, all but one used through their instance 4:
 * hidden chats, special contacts and their actions, playlists and their changes, saved messages,
 * and the per-user generated image store. Most tests first empty the caches they use, because
 * these are shared instances, then insert rows, read them back and check order, mapping and
 * deletion.
 */
package app.db.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.data.LanvoVioImageStore;
import evvator.Vidofilm.Models.GeneratedImage;
import evvator.Vidofilm.Models.NotificationSettings;
import evvator.Vidofilm.Models.Playlist;
import evvator.Vidofilm.Models.PlaylistChange;
import evvator.Vidofilm.Models.SettingsRelation;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void hiddenChatsAreAddedMappedAndDeleted() {
        SpecificContactCache cache = SpecificContactCache.getInstance(4);
        cache.clearAll();
        cache.addSecret(100L);
        cache.addSecret(200L);
        // The id map is reloaded after each change before it is read.
        cache.loadIdMap();
        assertEquals(2, cache.getIdMap().size());
        assertTrue(cache.getIdMap().get(100L) != null);

        cache.deleteUser(100L, true);
        cache.loadIdMap();
        assertEquals(1, cache.getIdMap().size());
        // deleteSecret removes the remaining entry, which leaves the map empty.
        cache.deleteSecret();
        cache.loadIdMap();
        assertTrue(cache.getIdMap().isEmpty());
    }

    @Test
    public void specialContactsAndTheirActionsNewestFirst() {
        SpecialContactCache contacts = SpecialContactCache.getInstance(4);
        SpecialContactActionCache actions = SpecialContactActionCache.getInstance(4);
        contacts.deleteAll();
        actions.deleteAll();
        NotificationSettings contact = new NotificationSettings();
        contact.setContactId(77L);
        contact.setImportance(3);
        contacts.insert(contact);
        NotificationSettings read = contacts.getById(77L);
        assertEquals(3, read.getImportance());
        // An id that was never inserted reads as null, not as an empty record.
        assertNull(contacts.getById(78L));

        actions.insert(new SettingsRelation(null, 1000L, 0, read.getId()));
        actions.insert(new SettingsRelation(null, 3000L, 1, read.getId()));
        actions.insert(new SettingsRelation(null, 2000L, 2, read.getId()));
        // This action belongs to another settings id and must not appear in the list for this
        // contact.
        actions.insert(new SettingsRelation(null, 9000L, 2, read.getId() + 1));
        List<SettingsRelation> list = actions.getActions(read.getId());
        // Actions come back by sort order, highest first: 3000, 2000, 1000, whatever order they
        // were inserted in.
        assertEquals(Arrays.asList(3000L, 2000L, 1000L), Arrays.asList(list.get(0).getSortOrder(), list.get(1).getSortOrder(), list.get(2).getSortOrder()));
        // Each action carries the contact settings it points to.
        assertEquals(77L, list.get(0).getSettings().getContactId());

        actions.deleteActions(read.getId());
        assertTrue(actions.getActions(read.getId()).isEmpty());
        contacts.deleteById(read.getId());
        assertTrue(contacts.getAll().isEmpty());
    }

    @Test
    public void playlistsKeepTheirListsAndOrder() {
        PlaylistCache playlists = PlaylistCache.getInstance(4);
        PlaylistChangeCache changes = PlaylistChangeCache.getInstance(4);
        playlists.deleteAll();
        changes.deleteAll();
        playlists.insert(new Playlist(5L, "second", 1L, 2L, 1, Arrays.asList(7, 8)));
        playlists.insert(new Playlist(6L, "first", 1L, 2L, 0, Arrays.asList()));
        List<Playlist> all = playlists.getAll();
        // "first" is inserted after "second" and is still read first, so getAll does not return
        // rows in insert order.
        assertEquals("first", all.get(0).getName());
        assertEquals(Arrays.asList(7, 8), playlists.getById(5L).getMessageIds());
        // An empty message id list comes back as an empty list, not as null.
        assertTrue(playlists.getById(6L).getMessageIds().isEmpty());

        changes.insert(new PlaylistChange(null, 2, 5L, "second", 1L, 0, 2L, Arrays.asList(6L, 5L)));
        PlaylistChange change = changes.getAll().get(0);
        // The order list of longs comes back in its stored order.
        assertEquals(Arrays.asList(6L, 5L), change.getOrderList());
        changes.deleteById(change.getId());
        assertTrue(changes.getAll().isEmpty());
        playlists.deleteById(5L);
        assertEquals(1, playlists.getAll().size());
    }

    @Test
    public void savedMessagesPackTheSecondIdAndDeleteByChat() {
        SavedMessagesCache cache = SavedMessagesCache.getInstance(4);
        cache.deleteAll();
        cache.insertMessage(1L, 50L, 5L, 3L);
        assertEquals(50L, cache.getMessage(1L, 5L, 3L).getSavedMessageId());
        // The message id packs the fourth argument into the high 32 bits and the third into the
        // low bits, so 3 << 32 | 5 gives 12884901893.
        assertEquals((3L << 32) | 5L, cache.getMessage(1L, 5L, 3L).getMessageId());
        // A different high part gives a different key, so the lookup misses.
        assertNull(cache.getMessage(1L, 5L, 0L));
        cache.deleteMessage(1L, 50L);
        assertNull(cache.getMessage(1L, 5L, 3L));
    }

    @Test
    public void aiImagesAreUpsertedPerUserNewestFirst() {
        LanvoVioImageStore store = LanvoVioImageStore.getInstance();
        // Upserts are keyed by user and URL: the third call updates the row of the first, so user
        // 90009 ends with two images.
        store.upsertImage(90009L, "/a.jpg", "http://x/a");
        store.upsertImage(90009L, "/b.jpg", "http://x/b");
        store.upsertImage(90009L, "/a2.jpg", "http://x/a");
        store.upsertImage(90008L, "/c.jpg", "http://x/c");
        List<GeneratedImage> images = store.getImagesByUser(90009L);
        assertEquals(2, images.size());
        // "/b.jpg" comes before the updated "/a2.jpg", so the update keeps the row's original
        // place in the order.
        assertEquals("/b.jpg", images.get(0).getPath());
        assertEquals("/a2.jpg", images.get(1).getPath());
        assertEquals("http://x/a", images.get(1).getUrl());

        // Deletion is per user, so "/c.jpg" of user 90008 is untouched.
        store.deleteImages(90009L, Arrays.asList("/b.jpg", "/c.jpg"));
        assertEquals(1, store.getImagesByUser(90009L).size());
        assertEquals(1, store.getImagesByUser(90008L).size());
    }
}
