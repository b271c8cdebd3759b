/*
 * Static helpers that each open a fresh DbSources, run one operation and close it again, so
 * callers never hold a connection. Rows read back are copied into nameBean objects with their row
 * id, which delName needs to find the row.
 */
package com.raltelin.analysis.babyname.util;

import android.content.Context;
import android.database.Cursor;

import com.raltelin.analysis.babyname.bean.nameBean;

import java.util.ArrayList;

public class DbTools {
    /**
     * 插入名字
     * @param bean
     * @param mContext
     * @return
     */
    static public int insertName(nameBean bean, Context mContext) {
        // If open() throws, the exception reaches the caller and nothing is left open to close.
        DbSources db = new DbSources(mContext);
        db.open();
        int flag = db.insertName(bean);
        db.close();
        return flag;
    }

    /**
     * 删除所有名字
     * @param mContext
     * @return
     */
    static public boolean delAllName(Context mContext) {
        DbSources db = new DbSources(mContext);
        db.open();
        boolean flag = db.delAllName();
        db.close();
        return flag;
    }

    /**
     * 从数据库中获取所有名字
     * @param mContext
     * @return
     */
    static public ArrayList<nameBean> queryAllName(Context mContext) {
        // Columns are read by position, so this must follow the CREATE TABLE order in DbSources.
        // The list is null only if the query returns no cursor.
        DbSources db = new DbSources(mContext);
        db.open();
        Cursor cursor = db.queryAllName();
        ArrayList<nameBean> list = null;
        if (cursor != null) {
            list = new ArrayList<nameBean>();
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                nameBean _bean = new nameBean();
                _bean.id_ = cursor.getInt(0);
                _bean.xingshi = cursor.getString(1);
                _bean.name_ = cursor.getString(2);
                _bean.birthday_ = cursor.getString(3);
                _bean.birth_type = cursor.getInt(4);
                _bean.gender_ = cursor.getString(5);
                _bean.score_ = cursor.getInt(6);
                list.add(_bean);
                cursor.moveToNext();
            }
            cursor.close();
        }

        db.close();
        return list;
    }

    /**
     * 从数据库中删除名字
     * @param mContext
     * @param bean
     */
    static public void delName(Context mContext, nameBean bean) {
        DbSources db = new DbSources(mContext);
        db.open();
        // Only id_ is used, so the bean must come from queryAllName for its id to match a
        // row.
        db.delNameById(bean.id_ + "");
        db.close();
    }
}
