/*
 * Turns a JSON text into a list of nameBean objects. The string is trimmed and parsed as an
 * object. Each element of its "result" array is converted by nameBeanObject.createObjFromJsonObj,
 * in array order. Without a "result" key the list comes back empty, not null. Invalid JSON or a
 * non-object element throws JSONException.
 */
package com.raltelin.analysis.babyname.object;

import com.raltelin.analysis.babyname.bean.nameBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析名字详情列表
 *
 */
public class NameDetailObject {

    static public ArrayList<nameBean> createObjectFromJson(String jsonData) throws JSONException {
        ArrayList<nameBean> _nameList = new ArrayList<nameBean>();

        JSONObject _jsonObj = new JSONObject(jsonData.trim());

        if (_jsonObj.has("result")) {
            JSONArray _nameListObj = _jsonObj.getJSONArray("result");
            for (int i = 0; i < _nameListObj.length(); i++) {
                JSONObject _singleNameObj = _nameListObj.getJSONObject(i);
                nameBean _name = nameBeanObject.createObjFromJsonObj(_singleNameObj);
                _nameList.add(_name);
            }
        } else {
            return _nameList;
        }

        return _nameList;
    }
}
