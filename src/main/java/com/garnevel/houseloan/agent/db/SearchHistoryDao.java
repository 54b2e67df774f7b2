/*
 * Stores and reads search history in the search_history table. The constructor opens a writable
 * database once, and every method then uses it. saveSearch writes a name as the newest row,
 * getHistory returns up to ten names newest first, and clearHistory deletes every row.
 */
package com.garnevel.houseloan.agent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garnevel.houseloan.agent.bean.SearchDataBean;

import java.util.ArrayList;

public class SearchHistoryDao {

    /**
     * Opened in the constructor and kept for the DAO's whole life; nothing here closes it.
     */
    private SQLiteDatabase db;

    public SearchHistoryDao(Context context) {
        SearchDatabaseHelper helper = new SearchDatabaseHelper(context);
        db = helper.getWritableDatabase();
    }

    /**
     * 添加历史记录
     *
     * @param name
     */
    public void saveSearch(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // A repeated name replaces its earlier rows, so it comes first again when reading.
        db.delete("search_history", "name = ?", new String[]{name});
        db.insert("search_history", null, values);
    }

    /**
     * 返回最近的搜索历史，按名称去重，最多10条
     *
     * @return
     */
    public ArrayList<SearchDataBean> getHistory() {
        // Runs a distinct query, grouped by name, ordered by id desc and limited to 10. Because
        // saveSearch removes earlier copies, each name has one row. For example, saving a, b, then
        // a leaves ids b=2 and a=3, so the result is a, then b.
        Cursor cursor = db.query(true, "search_history", new String[]{"id","name"}, null, null,
                "name", null, "id desc", "10");
        ArrayList<SearchDataBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Both columns are in the query's projection, so getColumnIndex finds them.
            String name = cursor.getString(cursor.getColumnIndex("name"));
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            SearchDataBean bean = new SearchDataBean();
            bean.setId(id);
            bean.setName(name);
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    /**
     * 清空历史数据
     */
    public void clearHistory() {
        // A null where clause deletes every row, and AUTOINCREMENT ids keep rising after the clear
        // rather than restarting.
        db.delete("search_history", null, null);
    }

}
