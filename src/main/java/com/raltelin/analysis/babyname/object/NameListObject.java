package com.raltelin.analysis.babyname.object;

import com.raltelin.analysis.babyname.bean.nameBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameListObject {
    /**
     * Same parsing as the detail list: each "result" element becomes a nameBean in order, and an
     * absent "result" key yields an empty list.
     */
    static public ArrayList<nameBean> createObjectFromJson(String jsonData) throws JSONException {
        String temp = jsonData.trim();
        ArrayList<nameBean> _videoList = new ArrayList<nameBean>();

        JSONObject _videoObj = new JSONObject(temp);

        if (_videoObj.has("result")) {
            JSONArray _videoListObj = _videoObj.getJSONArray("result");
            for (int i = 0; i < _videoListObj.length(); i++) {
                JSONObject _singleVideoObj = _videoListObj.getJSONObject(i);
                nameBean _video = nameBeanObject.createObjFromJsonObj(_singleVideoObj);
                _videoList.add(_video);
            }
        } else {
            return _videoList;
        }

        return _videoList;
    }
}
