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

    /**
     * Parses a response whose "result" array holds name objects; a missing "result" gives an empty
     * list, while malformed JSON or a non-array "result" throws JSONException.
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
