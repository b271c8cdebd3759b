/*
 * Parses a JSON object whose "result" array holds one object per name, mapping each element
 * through nameBeanObject.createObjFromJsonObj into a list in array order.
 */
package com.raltelin.analysis.babyname.object;

import com.raltelin.analysis.babyname.bean.nameBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameListObject {
    static public ArrayList<nameBean> createObjectFromJson(String jsonData) throws JSONException {
        ArrayList<nameBean> _nameList = new ArrayList<nameBean>();

        JSONObject _jsonObj = new JSONObject(jsonData.trim());

        // A missing "result" key returns an empty list rather than null, while a null jsonData
        // fails at trim() with a NullPointerException.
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
