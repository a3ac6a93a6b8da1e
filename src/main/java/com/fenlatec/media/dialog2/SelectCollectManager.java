/*
 * Holds one shared list of collect items, each with a select flag, and tells registered listeners
 * about changes through an action code plus optional positions. getInstance creates the single
 * manager lazily and getItems creates its list lazily, so every caller shares both. Adding,
 * selecting all, deselecting all and deleting all notify listeners. clearItems and setSelected
 * change state without notifying, so callers must refresh their views after using them.
 */
package com.fenlatec.media.dialog2;

import com.fenlatec.media.data.bean.MyCollectList;

import java.util.ArrayList;
import java.util.List;

public class SelectCollectManager {
    private List<MyCollectList.MyCollect> collectList;

    private static SelectCollectManager instance;

    private List<SelectionListener> listeners=new ArrayList<>();

    public static final int ACTION_ADD=0;
    public static final int ACTION_REMOVE=1;
    public static final int ACTION_CHANGE=2;

    public interface SelectionListener{
        /**
         * action is one of ACTION_ADD, ACTION_REMOVE or ACTION_CHANGE; position may be empty, as
         * in the select-all and bulk-delete notices.
         */
        public void onItemsChanged(int action,int... position);
    }
    public void addItems(List<MyCollectList.MyCollect> newItems){
        getItems().addAll(newItems);
        // Reports position 0 whatever the list size was before the add.
        notifyListeners(ACTION_ADD,0);
    }
    public void clearItems(){
        getItems().clear();

    }
    public void addListener(SelectionListener listener){
        listeners.add(listener);
    }
    public void removeListener(SelectionListener selectionListener){
        if (listeners.contains(selectionListener)) {
            listeners.remove(selectionListener);
        }
    }


    public static SelectCollectManager getInstance(){

        // Checked again inside the lock, so two threads that both pass the first check still
        // create only one manager.
        if(instance==null){
            synchronized (SelectCollectManager.class){
                if(instance==null){
                    instance=new SelectCollectManager();

                }

            }

        }
        return instance;
    }
    public void removeItem(int position){

        // A position outside 0..size-1 throws IndexOutOfBoundsException before any listener is
        // told.
        getItems().remove(position);
        notifyListeners(ACTION_REMOVE,position);
    }
    public boolean removeSelected(String filter){

        boolean result=false;
        if(collectList==null||collectList.size()==0){

            return result;
        }
        List<MyCollectList.MyCollect> myCollectList=getItems();
        // Removes only the first selected item and reports its index. With [a, b*, c*] it removes
        // b, notifies position 1, returns true and leaves c; with nothing selected it returns
        // false.
        for(int i=0;i<myCollectList.size();i++){
            if(myCollectList.get(i).isSelect()){


                result=myCollectList.remove(myCollectList.get(i));

                notifyListeners(ACTION_REMOVE,i);
                break;

            }

        }
        return result;
    }
    public final List<MyCollectList.MyCollect> getItems(){
        if(collectList==null){

            collectList=new ArrayList<>();
        }
        return collectList;
    }
    private void notifyListeners(int action,int... positions){

        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onItemsChanged(action, positions);
        }

    }

    public boolean isAllSelected(){

        boolean result=false;
        List<MyCollectList.MyCollect> myCollectList=getItems();
        if(myCollectList.size()==0){

            return result;
        }

        for(int i=0;i<myCollectList.size();i++){
            if(!myCollectList.get(i).isSelect()){
                return result;
            }
        }
        result=true;

        return result;
    }
    public void selectAll(){
        List<MyCollectList.MyCollect> myCollectList=getItems();

        for(int i=0;i<myCollectList.size();i++){
            MyCollectList.MyCollect collect=myCollectList.get(i);
            if(!collect.isSelect()){
                collect.setSelect(true);
            }

        }
        notifyListeners(ACTION_CHANGE);


    }
    public void deselectAll(){
        List<MyCollectList.MyCollect> myCollectList=getItems();
        for(int i=0;i<myCollectList.size();i++){
            MyCollectList.MyCollect collect=myCollectList.get(i);
            if(collect.isSelect()){
                collect.setSelect(false);
            }

        }
        notifyListeners(ACTION_CHANGE);

    }
    public void deleteSelected(){
        List<MyCollectList.MyCollect> myCollectLists = getItems();
        // Walking from the end keeps the indexes not yet visited valid after each removal. With
        // [a*, b, c*], index 2 drops c, index 1 keeps b and index 0 drops a, which leaves [b].
        for (int i = myCollectLists.size() - 1; i >= 0; i--) {
            MyCollectList.MyCollect collect = myCollectLists.get(i);
            if (collect.isSelect()) {
                myCollectLists.remove(i);
            }
        }
        // Sent with no positions, so listeners must reload the whole list.
        notifyListeners(ACTION_REMOVE);
    }
    public void setSelected(int position,boolean isSelected){
        List<MyCollectList.MyCollect> myCollectList = getItems();
        myCollectList.get(position).setSelect(isSelected);
    }

    /**
     * Returns a new list holding the same item objects, so changing their flags changes the
     * managed items.
     */
    public List<MyCollectList.MyCollect> getSelectedItems(){
        List<MyCollectList.MyCollect> result=new ArrayList<>();
        List<MyCollectList.MyCollect> myCollectList=getItems();
        for(int i=0;i<myCollectList.size();i++){

            MyCollectList.MyCollect collect=myCollectList.get(i);
            if(collect.isSelect()){
                result.add(collect);
            }

        }
        return result;
    }
}
