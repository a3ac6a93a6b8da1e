/*
 * Keeps a list of document items with select flags and tells listeners about changes through an
 * action code and positions, in the same way as the collect manager. getInstance hands out one
 * manager through a WeakReference, so the same instance comes back only while some caller still
 * holds it strongly. Once it is collected, the next call builds a fresh manager with an empty list
 * and no listeners. The public constructor also makes separate managers that share nothing with
 * the cached one.
 */
package com.fenlatec.media.dialog2;

import android.content.Context;

import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.DocumentFileBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectDocumentManager {
    private static final String TAG = "DocumentFileManager";
    private List<DocumentFileBean> items;
    /**
     * Held weakly so the cache does not keep the manager alive; only the callers' strong
     * references do.
     */
    private static WeakReference<SelectDocumentManager> instanceRef;
    private Context context;
    private static SelectDocumentManager instance;
    private List<SelectionListener> listeners=new ArrayList<>();

    public static final int ACTION_ADD=0;
    public static final int ACTION_REMOVE=1;
    public static final int ACTION_CHANGE=2;

    public interface SelectionListener{
        public void onItemsChanged(int action,int... position);
    }
    public void addItems(List<DocumentFileBean> newItems){
        getItems().addAll(newItems);

        // Position 0 is reported whatever the list size was before the add.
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
    public SelectDocumentManager(Context context) {
        // Keeps the application context rather than the one passed in, so the manager holds no
        // reference to an Activity given here.
        this.context = context.getApplicationContext();
    }

    public static SelectDocumentManager getInstance(Context context){
        // get() returns null once the referent has been collected; that case and the first call
        // both fall through to creating a new manager.
        SelectDocumentManager manager=instanceRef==null?null:instanceRef.get();
        if (manager==null){
            manager=new SelectDocumentManager(context);
            instanceRef=new WeakReference<SelectDocumentManager>(manager);
        }
        return manager;
    }

    public boolean removeSelected(String filter){

        boolean result=false;
        if(items==null||items.size()==0){

            return result;
        }
        for(int i=0;i<items.size();i++){
            // Stops after the first selected item, so at most one item goes per call; returns
            // false when nothing is selected or the list is null or empty.
            if(items.get(i).isSelect()){


                result=items.remove(items.get(i));

                // Reports the index that was removed.
                notifyListeners(ACTION_REMOVE,i);
                break;

            }

        }
        return result;
    }
    public final List<DocumentFileBean> getItems(){
        if(items==null){
            // The null check is repeated under the class lock, so concurrent first calls create
            // only one list.
            synchronized (SelectDocumentManager.class){
                if(items==null){

                items=new ArrayList<>();

                }

            }


        }
        return items;
    }
    private void notifyListeners(int action,int... positions){

        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onItemsChanged(action, positions);
        }

    }

    public boolean isAllSelected(){

        boolean result=false;
        List<DocumentFileBean> documentFileBeens=getItems();
        if(documentFileBeens.size()==0){

            return result;
        }

        for(int i=0;i<documentFileBeens.size();i++){
            if(!documentFileBeens.get(i).isSelect()){
                return result;
            }
        }
        result=true;

        return result;
    }
    public void selectAll(){
        List<DocumentFileBean> documentFileBeens=getItems();

        for(int i=0;i<documentFileBeens.size();i++){
            DocumentFileBean documentFileBean=documentFileBeens.get(i);
            if(!documentFileBean.isSelect()){
                documentFileBean.setSelect(true);
            }

        }
        notifyListeners(ACTION_CHANGE);


    }
    public void deselectAll(){
        Logger.logDebug(TAG, "1111cancelAll");
        List<DocumentFileBean> documentFileBeens=getItems();
        for(int i=0;i<documentFileBeens.size();i++){
            DocumentFileBean documentFileBean=documentFileBeens.get(i);
            if(documentFileBean.isSelect()){
                documentFileBean.setSelect(false);
            }

        }
        notifyListeners(ACTION_CHANGE);

    }
    public void deleteSelected(){
        List<DocumentFileBean> documentFileBeens = getItems();
        // Iterates from the last index down, so removing element i does not shift the items still
        // to be visited: [a*, b*, c] becomes [c].
        for (int i = documentFileBeens.size() - 1; i >= 0; i--) {
            DocumentFileBean documentFileBean = documentFileBeens.get(i);
            if (documentFileBean.isSelect()) {
                documentFileBeens.remove(i);
            }
        }
        // Carries no positions, so listeners cannot tell which indexes were removed and should
        // reload everything.
        notifyListeners(ACTION_REMOVE);
    }
    public void setSelected(int position,boolean isSelected){
        List<DocumentFileBean> documentFileBeens = getItems();
        // No listener is notified, and a bad position throws IndexOutOfBoundsException.
        documentFileBeens.get(position).setSelect(isSelected);
    }

    public List<DocumentFileBean> getSelectedItems(){
        List<DocumentFileBean> result=new ArrayList<>();
        List<DocumentFileBean> documentFileBeens=getItems();
        for(int i=0;i<documentFileBeens.size();i++){

            DocumentFileBean documentFileBean=documentFileBeens.get(i);
            if(documentFileBean.isSelect()){
                result.add(documentFileBean);
            }

        }
        return result;
    }
}
