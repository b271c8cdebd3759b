/*
 * Wraps the SQLite database holding the table of candidate names. open() builds the helper and a
 * writable handle, the query, insert and delete methods use that handle, and close() releases it.
 * open() must run before any other call, since sqlDb_ stays null until then. Most methods hold the
 * class-wide lock, but insertName and hasThisName run without it.
 */
package com.raltelin.analysis.babyname.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raltelin.analysis.babyname.bean.nameBean;

import java.io.Serializable;

/**
 * 数据库管理器,负责操作数据库.
 */

public class DbSources implements Serializable {
    private static final long serialVersionUID = 1844432105550141458L;
    /**
     * Static, so every DbSources instance in the process serializes its locked operations on this
     * one monitor.
     */
    static final Object lock = new Object();
    static final String DATABASE_NAME = "babyname.db";
    static final int DATABASE_VERSION = 1;
    static final String NAME4CHOOSE = "nametochoice";
    private Context context_;
    private DataBase db_;
    private SQLiteDatabase sqlDb_;

    private static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * Runs only when the database file is first created. The column order id, xing, name,
         * birthday, birthday_type, gender, score is what DbTools.queryAllName reads by index.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // 待选的名字
            db.execSQL("CREATE TABLE IF NOT EXISTS " + NAME4CHOOSE + "("
                    + "id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "xing varchar not null,"
                    + "name varchar not null,"
                    + "birthday varchar,"
                    + "birthday_type integer,"
                    + "gender varchar not null default 'boy',"
                    + "score integer" + " )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DbSources(Context context) {
        context_ = context;
    }

    /**
     * 打开数据库
     *
     * @return
     * @throws SQLException
     */
    public DbSources open() throws SQLException {

        synchronized (lock) {
            db_ = new DataBase(context_, DATABASE_NAME, null, DATABASE_VERSION);
            // On a new file this first call triggers onCreate, which builds the table.
            sqlDb_ = db_.getWritableDatabase();
        }
        return this;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        synchronized (lock) {
            db_.close();
        }
    }

    /**
     * 清除全部已保存的名字
     *
     * @return
     */
    public boolean delAllName() {
        // Returns true only when at least one row was removed, so clearing an already empty table
        // reports false.
        synchronized (lock) {
            sqlDb_.beginTransaction();
            long ret = sqlDb_.delete(NAME4CHOOSE, null, null);
            sqlDb_.setTransactionSuccessful();
            sqlDb_.endTransaction();
            return ret > 0;
        }
    }


    /**
     * 插入名字, 已存在返回1, 插入失败返回2, 成功返回3
     *
     * @return
     */
    public int insertName(nameBean person) {
        ContentValues values = new ContentValues();
        long dec_ = 0;
        int ret = 0;

        // Duplicates are judged by the name column alone, so a name stored under another surname
        // or gender counts as existing and is not inserted.
        if (hasThisName(person)) {
            ret = 1;
        } else {
            sqlDb_.beginTransaction();
            values.put("name", person.name_);
            values.put("gender", person.gender_);
            values.put("score", person.score_);
            values.put("xing", person.xingshi);
            values.put("birthday", person.birthday_);
            values.put("birthday_type", person.birth_type);

            dec_ = sqlDb_.insert(NAME4CHOOSE, null, values);
            sqlDb_.setTransactionSuccessful();
            sqlDb_.endTransaction();
            // insert returns the new row id, or -1 when SQLite rejects the row, which becomes
            // result 2.
            if (dec_ > 0)
                ret = 3;
            else
                ret = 2;
        }
        return ret;
    }

    /**
     * 查询所有的名字
     *
     * @return
     */
    public Cursor queryAllName() {
        synchronized (lock) {
            // The caller owns the returned cursor and must close it; rows come with the highest
            // score first.
            return sqlDb_.query(NAME4CHOOSE, null, null, null, null, null, " score desc");
        }
    }


    /**
     * 查询是否已存在该名字
     *
     * @return
     */
    public boolean hasThisName(nameBean person) {
        boolean flag = false;
        // Any failure in the query makes the name count as absent, so insertName then goes on to
        // attempt the insert.
        try {
            Cursor mCursor = sqlDb_.query(NAME4CHOOSE, null,
                    "name=?",
                    new String[]{person.name_}, null, null, null);
            if (mCursor != null) {
                if (mCursor.getCount() > 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                mCursor.close();
            }

        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * 根据id删除名字
     *
     * @return
     */
    public boolean delNameById(String personId) {
        synchronized (lock) {
            // personId is bound as a parameter against the id column; the result is true only when
            // a matching row was removed.
            long ret = sqlDb_.delete(NAME4CHOOSE, "id=?",
                    new String[]{personId});
            return ret > 0 ? true : false;
        }
    }
}
