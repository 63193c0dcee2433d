/*
 * Persists a draggable view's position in a private SharedPreferences file: which side it sits on,
 * and its vertical offset, kept separately for the ordinary case and the landscape case. Each
 * getter opens the file and returns the stored value, or a default when none is stored (right side
 * true, offsets 0). Each setter writes one key and commits it before returning. initPosition
 * resets all three keys to exactly those defaults.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.srpaas.base.util.EnContext;

public class DragViewPositionSpUtil {

    public static final String GRAG_VIEW_POSITION_SP_NAME = "GRAG_VIEW_POSITION_SP_NAME";
    public static final String GRAG_VIEW_POSITION_X = "GRAG_VIEW_POSITION_X";
    public static final String GRAG_VIEW_POSITION_Y = "GRAG_VIEW_POSITION_Y";
    public static final String GRAG_VIEW_POSITION_Y_LAND = "GRAG_VIEW_POSITION_Y_LAND";
    public static final String GRAG_VIEW_POSITION_BOOLEAN_RIGHT="GRAG_VIEW_POSITION_BOOLEAN_RIGHT";//右边

    public static void initPosition(){
        setDragViewPositionRight(true);
        setDragViewPositionY(0);
        setDragViewPositionLandY(0);
    }

    public static int getDragViewPositionLandY(){
        SharedPreferences preferences = null;
        preferences = EnContext.get().getSharedPreferences(GRAG_VIEW_POSITION_SP_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(GRAG_VIEW_POSITION_Y_LAND, 0);
    }

    public static void setDragViewPositionLandY(int positionY){
        SharedPreferences.Editor editor = EnContext.get().getSharedPreferences(GRAG_VIEW_POSITION_SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(GRAG_VIEW_POSITION_Y_LAND, positionY);
        // commit writes synchronously, so the new value is stored by the time this method returns,
        // and a call on the UI thread waits for that write.
        editor.commit();
    }

    public static int getDragViewPositionY(){
        SharedPreferences preferences = null;
        preferences = EnContext.get().getSharedPreferences(GRAG_VIEW_POSITION_SP_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(GRAG_VIEW_POSITION_Y, 0);
    }

    public static void setDragViewPositionY(int positionY){
        SharedPreferences.Editor editor = EnContext.get().getSharedPreferences(GRAG_VIEW_POSITION_SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(GRAG_VIEW_POSITION_Y, positionY);
        editor.commit();
    }

    public static boolean isDragViewPositionRight(){
        SharedPreferences preferences = null;
        preferences = EnContext.get().getSharedPreferences(GRAG_VIEW_POSITION_SP_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so a view with no saved side starts on the right, the same value
        // initPosition writes.
        return preferences.getBoolean(GRAG_VIEW_POSITION_BOOLEAN_RIGHT, true);
    }

    /**
     * The argument is stored as the right-side flag, where true means the right side.
     */
    public static void setDragViewPositionRight(boolean positionY){
        SharedPreferences.Editor editor = EnContext.get().getSharedPreferences(GRAG_VIEW_POSITION_SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(GRAG_VIEW_POSITION_BOOLEAN_RIGHT, positionY);
        editor.commit();
    }
}
