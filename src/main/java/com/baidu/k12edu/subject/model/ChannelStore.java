/*
 * Stores the subject channel lists in a database through a ChannelDao and builds the built-in
 * defaults. Rows are told apart by selected (1 or 0) and by orderId: -1 for ordered mode, 0 or
 * more for default mode. Load the selected list before the unselected one: on empty storage it
 * saves the defaults and sets hasLocalData, so the unselected load then returns an empty list
 * instead of saving them again. A static ChannelSet built at class load backs filterOtherChannels.
 */
package com.baidu.k12edu.subject.model;

import com.baidu.k12edu.R;
import com.baidu.k12edu.subject.channel.ChannelDao;
import com.baidu.k12edu.subject.channel.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelStore {
    /**
     * Each mode is also the orderId written onto a row; the load methods treat any value other
     * than -1 as the default mode.
     */
    public static final int MODE_ORDERED = -1;
    public static final int MODE_DEFAULT = 0;

    public static final int MAX_CHANNEL_COUNT = 9;

    public static ChannelStore instance;
    /**
     * Built in default mode at class load, so its other list starts empty until
     * filterOtherChannels fills it.
     */
    public static ChannelSet channelSet = createDefaultChannelSet(MODE_DEFAULT);

    /**
     * my selected channels
     */
    public static ArrayList<ChannelItem> mySubjects = channelSet.mySubjects;
    /**
     * my other channels
     */
    public static ArrayList<ChannelItem> otherSubjects = channelSet.otherSubjects;

    private ChannelDao dao;

    /**
     * Private, so instances come only from getInstance; dao is always null at this point, so each
     * instance builds its DAO once from the manager's helper.
     */
    private ChannelStore(DatabaseManager manager) {
        if (dao == null) {
            dao = new ChannelDao(manager.getHelper());
        }
    }

    /**
     * Returns a new set on each call. allSubjects always holds the same nine subjects, ids 24, 16,
     * 17, 18, 19, 20, 26, 27 and 28. Ordered mode selects only 16 and puts the seven others, but
     * not 24, in the other list with orderId -1 and backgrounds; default mode selects all nine
     * with orderId 0 and marks 24 current; any other type leaves both lists empty.
     */
    public static ChannelSet createDefaultChannelSet(int type) {
        ChannelSet set = new ChannelSet();

        set.allSubjects.add(new ChannelItem(24, "英语", 0, 1, false));
        set.allSubjects.add(new ChannelItem(16, "理数", 0, 1, false));
        set.allSubjects.add(new ChannelItem(17, "文数", 0, 1, false));
        set.allSubjects.add(new ChannelItem(18, "物理", 0, 1, false));
        set.allSubjects.add(new ChannelItem(19, "化学", 0, 1, false));
        set.allSubjects.add(new ChannelItem(20, "生物", 0, 1, false));
        set.allSubjects.add(new ChannelItem(26, "政治", 0, 1, false));
        set.allSubjects.add(new ChannelItem(27, "历史", 0, 1, false));
        set.allSubjects.add(new ChannelItem(28, "地理", 0, 1, false));

        switch (type) {
        case MODE_ORDERED:
            set.mySubjects.add(new ChannelItem(16, "理数", -1, 1, R.drawable.subject_shuxue_selector));

            set.otherSubjects.add(new ChannelItem(17, "文数", -1, 0, R.drawable.subject_wenshu_selector));
            set.otherSubjects.add(new ChannelItem(18, "物理", -1, 0, R.drawable.subject_wuli_selector));
            set.otherSubjects.add(new ChannelItem(19, "化学", -1, 0, R.drawable.subject_huaxue_selector));
            set.otherSubjects.add(new ChannelItem(20, "生物", -1, 0, R.drawable.subject_shengwu_selector));
            set.otherSubjects.add(new ChannelItem(26, "政治", -1, 0, R.drawable.subject_zhengzhi_selector));
            set.otherSubjects.add(new ChannelItem(27, "历史", -1, 0, R.drawable.subject_lishi_selector));
            set.otherSubjects.add(new ChannelItem(28, "地理", -1, 0, R.drawable.subject_dili_selector));
            break;
        case MODE_DEFAULT:
        	set.mySubjects.add(new ChannelItem(24, "英语", MODE_DEFAULT, 1, true));
            set.mySubjects.add(new ChannelItem(16, "理数", MODE_DEFAULT, 1, false));
            set.mySubjects.add(new ChannelItem(17, "文数", MODE_DEFAULT, 1, false));
            set.mySubjects.add(new ChannelItem(18, "物理", MODE_DEFAULT, 1, false));
            set.mySubjects.add(new ChannelItem(19, "化学", MODE_DEFAULT, 1, false));
            set.mySubjects.add(new ChannelItem(20, "生物", MODE_DEFAULT, 1, false));
            set.mySubjects.add(new ChannelItem(26, "政治", MODE_DEFAULT, 1, false));
            set.mySubjects.add(new ChannelItem(27, "历史", MODE_DEFAULT, 1, false));
            set.mySubjects.add(new ChannelItem(28, "地理", MODE_DEFAULT, 1, false));
            break;
        default:
            break;
        }
        return set;
    }

    /**
     * 获取类的实例
     */
    public static ChannelStore getInstance(DatabaseManager manager) {
        // Lazy singleton without locking; the manager is used only on the first call, and later
        // calls return that first instance whatever they pass.
        if (instance == null) {
            instance = new ChannelStore(manager);
        }
        return instance;
    }

    /**
     * clear all saved channels
     */
    public void clearChannels() {
        // Deletes the stored rows through the DAO; hasLocalData keeps its current value.
        dao.clearChannels();
    }

    /**
     * load all selected channels data from sql
     * 
     * @return
     */
    public List<ChannelItem> loadSelectedChannels(int type) {
        List<Map<String, String>> list = null;

        // Ordered mode matches rows with orderId exactly -1; every other mode matches orderId
        // greater than -1, that is default rows with orderId 0.
        if (type == MODE_ORDERED) {
            list = dao.queryChannelList("selected= ? and orderId = ?",
                    new String[] { "1", String.valueOf(MODE_ORDERED) });
        } else {
            list = dao.queryChannelList("selected= ? and orderId > ?",
                    new String[] { "1", String.valueOf(MODE_ORDERED) });
        }
        List<ChannelItem> selectedChannelList = null;

        if (list != null && !list.isEmpty()) {
            hasLocalData = true;
            selectedChannelList = new ArrayList<ChannelItem>();
            int len = list.size();
            for (int i = 0; i < len; ++i) {
                ChannelItem item = new ChannelItem();
                // Each row is a map from column name to string, so id, orderId and selected are
                // parsed back to ints; a missing or non-numeric value throws
                // NumberFormatException.
                int id = Integer.valueOf(list.get(i).get("id")).intValue();
                item.setId(id);
                item.setName(list.get(i).get("name"));
                item.setOrderId(Integer.valueOf(list.get(i).get("orderId"))
                        .intValue());
                item.setSelected(Integer.valueOf(list.get(i).get("selected"))
                        .intValue());
                selectedChannelList.add(item);
            }
        } else {
            // Empty storage: the defaults for this type are saved, both lists, and the selected
            // half is returned; for default mode that is all nine subjects.
            ChannelSet channelSet = createDefaultChannelSet(type);
            saveChannelSet(channelSet, type);
            // The defaults now stand in storage, so loadUnselectedChannels must not save them again.
            hasLocalData = true;
            selectedChannelList = channelSet.mySubjects;
        }

        return selectedChannelList;
    }

    // whether the database holds channels (found there, or the defaults just saved)
    private boolean hasLocalData = false;

    /**
     * load all unselected channels data from sql
     * 
     * @return
     */
    public List<ChannelItem> loadUnselectedChannels(int type) {
        List<ChannelItem> channels = null;

        List<Map<String, String>> list = null;

        // Same row filter as loadSelectedChannels, with selected 0.
        if (type == MODE_ORDERED) {
            list = dao.queryChannelList("selected= ? and orderId = ?",
                    new String[] { "0", String.valueOf(MODE_ORDERED) });
        } else {
            list = dao.queryChannelList("selected= ? and orderId > ?",
                    new String[] { "0", String.valueOf(MODE_ORDERED) });
        }
        channels = new ArrayList<ChannelItem>();

        // Three cases: no rows with nothing stored yet saves the defaults and returns their other
        // list; rows are parsed as in loadSelectedChannels; no rows after data was found or saved
        // gives an empty list, not null.
        if ((list == null || list.isEmpty()) && !hasLocalData) {
            ChannelSet channelSet = createDefaultChannelSet(type);
            saveChannelSet(channelSet, type);
            channels = channelSet.otherSubjects;
        } else if (list != null && !list.isEmpty()) {
            int len = list.size();
            for (int i = 0; i < len; ++i) {
                ChannelItem item = new ChannelItem();
                int id = Integer.valueOf(list.get(i).get("id")).intValue();
                item.setId(id);
                item.setName(list.get(i).get("name"));
                item.setOrderId(Integer.valueOf(list.get(i).get("orderId"))
                        .intValue());
                item.setSelected(Integer.valueOf(list.get(i).get("selected"))
                        .intValue());
                channels.add(item);
            }
        }

        return channels;
    }

    /**
     * save selected channels data
     */
    public void saveSelectedChannels(List<ChannelItem> selectedChannels, int mode) {
        // Changes each item in place, setting orderId to mode and selected to 1 before the DAO
        // add, so the caller's objects hold the stored values afterwards; null entries are skipped
        // and a null list throws.
        for (int i = 0; i < selectedChannels.size(); i++) {
            ChannelItem item = selectedChannels.get(i);
            if (item != null) {
                item.setOrderId(mode);
                item.setSelected(Integer.valueOf(1));
                dao.addChannel(item);
            }
        }
    }

    /**
     * save unselected channels data
     */
    public void saveUnselectedChannels(List<ChannelItem> unSelectedChannels, int mode) {
        for (int i = 0; i < unSelectedChannels.size(); i++) {
            ChannelItem item = unSelectedChannels.get(i);
            if (item != null) {
                item.setOrderId(mode);
                item.setSelected(Integer.valueOf(0));
                dao.addChannel(item);
            }
        }
    }

    /**
     * Passes the type as the mode so the saved orderId matches the filter the load methods later
     * query with.
     */
    private void saveChannelSet(ChannelSet channelSet, int type) {
        saveSelectedChannels(channelSet.mySubjects, type);
        saveUnselectedChannels(channelSet.otherSubjects, type);
    }

    /**
     * Rebuilds the static set's other list in place as allSubjects minus every item whose id
     * appears in the given list, in allSubjects order; the list returned is that shared list
     * itself. Example: selected ids 24 and 16 give 17, 18, 19, 20, 26, 27, 28.
     */
    public static ArrayList<ChannelItem> filterOtherChannels(ArrayList<ChannelItem> mSelectedChannels) {
        ArrayList<ChannelItem> filteredOtherChannels = new ArrayList<ChannelItem>();
        if (channelSet != null) {
            channelSet.otherSubjects.clear();
            for (int i = 0; i < channelSet.allSubjects.size(); i++) {
                boolean found = false;
                for (int j = 0; j < mSelectedChannels.size(); j++) {
                    if (mSelectedChannels.get(j).getId() == channelSet.allSubjects.get(i).getId()) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    channelSet.otherSubjects.add(channelSet.allSubjects.get(i));
                }
            }
            otherSubjects = channelSet.otherSubjects;
            filteredOtherChannels = channelSet.otherSubjects;
        }
        return filteredOtherChannels;
    }
}
