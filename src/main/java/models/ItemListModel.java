package models;

import java.util.ArrayList;

import app.vod.VodItem;

/**
 * Load state of one catalogue list: the items shown and the paging flags.
 */
public class ItemListModel {
    public ArrayList<VodItem> items = new ArrayList<>();
    public ArrayList<VodItem> extraItems = new ArrayList<>();
    public int[] maxIds = new int[2];
    public boolean[] endReached = new boolean[2];
    public boolean loading;
    public boolean[] flags = new boolean[2];
}
