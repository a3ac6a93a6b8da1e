/*
 * Holds one shared list of the user's lives with their selection flags, and tells registered
 * listeners after most changes. Callers reach it through getInstance, and the list is created
 * lazily by getLives. Each change passes a TYPE_ADD, TYPE_REMOVE or TYPE_CHANGE code, plus zero or
 * more positions, to onChanged.
 */
package com.fenlatec.media.dialog2;

import com.fenlatec.media.data.bean.MyLiveList;

import java.util.ArrayList;
import java.util.List;

public class MyLiveListManager {

    public static final int TYPE_ADD = 0;
    public static final int TYPE_REMOVE = 1;
    public static final int TYPE_CHANGE = 2;
    private static MyLiveListManager instance;
    private List<MyLiveList.MyLive> lives;
    private List<ListChangeListener> listeners = new ArrayList<>();

    public MyLiveListManager() {
    }

    /**
     * Appends to the end of the list but reports position 0, not the index of the first added
     * item.
     */
    public void addLives(List<MyLiveList.MyLive> myLiveList) {
        getLives().addAll(myLiveList);
        notifyListeners(TYPE_ADD, 0);
    }
    /**
     * Neither this method nor setSelected notifies listeners.
     */
    public void clearLives() {
        getLives().clear();
    }

    public void addListener(ListChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ListChangeListener listener) {
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }
    /**
     * Creates the instance lazily, with a double check under the class lock; the public
     * constructor can still make separate instances.
     */
    public static MyLiveListManager getInstance() {
        if (instance == null) {
            synchronized (MyLiveListManager.class) {
                if (instance == null) {
                    instance = new MyLiveListManager();
                }
            }
        }
        return instance;
    }

    public void removeLive(int i) {
        getLives().remove(i);
        notifyListeners(TYPE_REMOVE, i);
    }
    /**
     * Removes only the first selected item and reports its index. Returns false when the list is
     * empty or nothing is selected.
     */
    public boolean removeSelectedLive(String pwdKey) {
        boolean isFound = false;
        if(lives ==null || lives.size()==0) {
            return isFound;
        }
        List<MyLiveList.MyLive> list = getLives();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                isFound = list.remove(list.get(i));
                notifyListeners(TYPE_REMOVE, i);
                break;
            }
        }
        return isFound;
    }


    public final  List<MyLiveList.MyLive> getLives() {
        if(lives == null) {
            lives = new ArrayList<>();
        }
        return lives;
    }

    private void notifyListeners(int type, int... position) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onChanged(type, position);
        }
    }

    /**
     * An empty list counts as not all selected.
     */
    public boolean isAllSelected() {
        boolean isAllSelect = false;
        List<MyLiveList.MyLive> list = getLives();
        if (list.size() != 0) {
            isAllSelect = true;
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isSelect()) {
                    isAllSelect = false;
                    break;
                }
            }
        }

        return isAllSelect;
    }

    public void selectAll() {
        List<MyLiveList.MyLive> list = getLives();
        for (int i = 0; i < list.size(); i++) {
            MyLiveList.MyLive live = list.get(i);
            if (!live.isSelect()) {
                live.setSelect(true);
            }
        }
        notifyListeners(TYPE_CHANGE);
    }

    public void deselectAll() {
        List<MyLiveList.MyLive> list = getLives();
        for (int i = 0; i < list.size(); i++) {
            MyLiveList.MyLive live = list.get(i);
            if (live.isSelect()) {
                live.setSelect(false);
            }
        }
        notifyListeners(TYPE_CHANGE);
    }

    /**
     * Walks backwards so that removing an item does not shift the ones still to visit. With items
     * 1 and 2 selected in a list of four, index 2 is removed first, then index 1. Listeners get
     * TYPE_REMOVE with no positions.
     */
    public void deleteSelected() {
        List<MyLiveList.MyLive> list = getLives();
        for (int i = list.size() - 1; i >= 0; i--) {
            MyLiveList.MyLive live = list.get(i);
            if (live.isSelect()) {
                list.remove(i);
            }
        }
        notifyListeners(TYPE_REMOVE);
    }

    public void setSelected(int pos, boolean select) {
        List<MyLiveList.MyLive> list = getLives();
        MyLiveList.MyLive live = list.get(pos);
        live.setSelect(select);
    }

    public List<MyLiveList.MyLive> getSelectedLives() {
        List<MyLiveList.MyLive> result = new ArrayList<>();
        List<MyLiveList.MyLive> list = getLives();
        for (int i = 0; i < list.size(); i++) {
            MyLiveList.MyLive live = list.get(i);
            if (live.isSelect()) {
                result.add(live);
            }
        }
        return result;
    }

    /**
     * position may be empty: TYPE_ADD and single removals pass one index, while bulk select,
     * deselect and delete pass none.
     */
    public  interface ListChangeListener {
        void onChanged(int type, int... position);
    }
}
