/*
 * Links a sort order and a type to one NotificationSettings row by settingsId, and loads that row
 * lazily through an attached DaoSession. attachSession must be called before the first
 * getSettings, or it throws DaoException. The loaded object is cached together with the key it
 * came from, so changing settingsId through its setter makes the next getSettings reload.
 */
package evvator.Vidofilm.Models;

import org.greenrobot.greendao.DaoException;

public class SettingsRelation {

  private transient DaoSession session;
  private Long id;
  private NotificationSettings settings;
  private long settingsId;
  private long sortOrder;
  private int type;
  /**
   * Holds the settingsId that the cached settings were loaded for, and is null until the first
   * load.
   */
  private transient Long loadedSettingsId;

  public SettingsRelation(Long id, long sortOrder, int type, long settingsId) {
    this.id = id;
    this.sortOrder = sortOrder;
    this.type = type;
    this.settingsId = settingsId;
  }

  public SettingsRelation() {
  }

  public void attachSession(DaoSession session) {
    this.session = session;
  }

  public long getSortOrder() {
    return sortOrder;
  }

  public Long getId() {
    return id;
  }

  public long getSettingsId() {
    return settingsId;
  }

  public int getType() {
    return type;
  }

  /** To-one relationship, resolved on first access. */
  public NotificationSettings getSettings() {
    long __key = this.settingsId;
    // Reloads only when nothing is cached yet or settingsId has changed, so after caching key 5,
    // setSettingsId(7) forces a fresh load of 7.
    if (loadedSettingsId == null || !loadedSettingsId.equals(__key)) {
      if (session == null) {
        throw new DaoException("Entity is detached from DAO context");
      }

      // Returns null when no row has this key, and that null is cached too, so later calls return
      // null without querying again until settingsId changes.
      NotificationSettings settingsNew = session.getSpecialContactDao().load(__key);
      // Writes both fields under one lock, so the cached object and its key are updated together.
      synchronized (this) {
        settings = settingsNew;
        loadedSettingsId = __key;
      }
    }
    return settings;
  }

  public void setSortOrder(long sortOrder) {
    this.sortOrder = sortOrder;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setSettingsId(long settingsId) {
    this.settingsId = settingsId;
  }

  public void setType(int type) {
    this.type = type;
  }

}
